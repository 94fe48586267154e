/*
 * Draws a Glide-loaded bitmap as a rounded rectangle inset by the margin, on an ARGB bitmap of the
 * source's own size; outWidth and outHeight are not used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a loaded image. radius and margin are in dp; the margin is left
 * transparent around the rounded picture.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int radiusDp;
    private final int marginDp;
    private final float radius;
    private final float margin;

    public RoundedCornersTransform(Context context, int radius, int margin) {
        super(context);
        // The dp values are turned into pixels once; e.g. density 2 with radius 8 and margin 4
        // gives 16 and 8 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        this.radiusDp = radius;
        this.marginDp = margin;
        this.radius = radius * density;
        this.margin = margin * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints source pixels at their own positions, so the margin crops the
        // picture's edges rather than shrinking it. For a 100x80 image with an 8 px margin, the
        // rect runs from 8,8 to 92,72.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // A different radius or margin gives a different cache key.
        return "RoundedCornersTransform(radius=" + radiusDp + ", margin=" + marginDp + ")";
    }
}
