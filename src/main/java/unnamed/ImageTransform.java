package unnamed;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales a card image to fill its view and crops what overflows, keeping the aspect ratio.
 */
public class ImageTransform extends CenterCrop {

    public ImageTransform(Context context) {
        super(context);
    }
}
