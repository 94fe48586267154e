/*
 * Draws the image view's drawable clipped to a circle or a rounded rectangle by painting through a
 * BitmapShader. The shape type and corner radius come from XML attributes or the setters. In
 * circle mode onMeasure squares the view and sets the radius, while in round mode onSizeChanged
 * sets the rectangle. Every onDraw rebuilds the shader from the current drawable with a scale
 * suited to the shape.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.mm.michat.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Reused for each shader so that its only transform is the computed uniform scale.
     */
    private Matrix mMatrix;
    private BitmapShader shader;
    private Paint paint;
    /**
     * Side of the square view in circle mode, set in onMeasure and used to scale the bitmap.
     */
    private int mWidth;
    private RectF roundRect;

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;

    /**
     * In dp; the constructor converts it to pixels for the default.
     */
    private static final int DEFAULT_BORDER_RADIUS = 10;

    private int type;
    private int radius;
    /**
     * Held in pixels, both from the XML attribute and from setBorderRadius.
     */
    private int borderRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // The first argument of each getter is an index into R.styleable.RoundImageView; the
        // constants 0 and 1 serve as those indices here. The default of 10dp becomes 30px on a
        // screen with density 3.
        borderRadius = typedArray.getDimensionPixelSize(TYPE_CIRCLE, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        // With the attribute absent, the type defaults to circle.
        type = typedArray.getInt(TYPE_ROUND, TYPE_CIRCLE);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("TAG", "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // The smaller measured side sets the square: a view measured at 200x150 becomes
            // 150x150 with a radius of 75.
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = mWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    /**
     * Without a drawable this returns early and leaves the previous shader on the paint.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Scales the bitmap's shorter side to the view's side. A 300x200 bitmap in a 100px
            // view gets scale 0.5 and becomes 150x100, anchored at the top-left, so the circle
            // shows its left 100px.
            scale = mWidth * 1.0f / bSize;

        } else if (type == TYPE_ROUND) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定>=view的宽高；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        // shader的变换矩阵，我们这里主要用于放大或者缩小
        mMatrix.setScale(scale, scale);
        shader.setLocalMatrix(mMatrix);
        paint.setShader(shader);
    }

    /**
     * drawable转bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable supplies its own bitmap directly; any other drawable is drawn into a
        // new ARGB bitmap at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing at all is drawn, not even the default ImageView drawing.
        if (getDrawable() == null) {
            return;
        }

        // 更新shader数据
        updateShader();

        // roundRect is built in onSizeChanged while the type is round, or here if it is still missing.
        if (type == TYPE_ROUND) {
            if (roundRect == null) {
                roundRect = new RectF(0, 0, getWidth(), getHeight());
            }
            // The same borderRadius value is used for both x and y, so the corners are circular.
            canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);
        } else {
            // The circle is centred at (radius, radius), which is the view centre only because
            // onMeasure made the view square.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND) {
            roundRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * 设置圆角的半径
     *
     * @param borderRadius 圆角半径，单位dp
     */
    public void setBorderRadius(int borderRadius) {
        // The dp argument is converted to pixels before comparing, so only a real change in pixels
        // triggers a redraw.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * 设置图片的类型：圆形或者圆角矩形
     *
     * @param type 图片类型
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Any value other than the two known types falls back to circle.
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }

            // A relayout is requested rather than just a redraw, because circle mode changes the
            // measured size in onMeasure.
            requestLayout();
        }
    }

    /**
     * dp转px
     */
    public int dpToPx(int dpVal) {
        // For example, 10dp at density 2 gives 20px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());
    }
}
