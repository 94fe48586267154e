package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import com.bumptech.glide.Glide;

/**
 * Shows emoticon images given by uri: "drawable://name" (an app drawable), "assets://path" (an
 * asset file), "file://path" or a web url (loaded through Glide).
 */
public class EmoticonImageLoader {
    private static final String DRAWABLE = "drawable://";
    private static final String ASSETS = "assets://";
    private static final String FILE = "file://";
    private static EmoticonImageLoader instance;

    private Context context;

    private EmoticonImageLoader() {
    }

    /**
     * The shared loader, working with the application of the given context.
     */
    public static synchronized EmoticonImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new EmoticonImageLoader();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Throws IOException when an asset cannot be read.
     */
    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (uri == null) {
            return;
        }
        if (uri.startsWith(DRAWABLE)) {
            String name = uri.substring(DRAWABLE.length());
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (id != 0) {
                imageView.setImageResource(id);
            }
        } else if (uri.startsWith(ASSETS)) {
            InputStream in = context.getAssets().open(uri.substring(ASSETS.length()));
            try {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } else if (uri.startsWith(FILE)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(uri.substring(FILE.length())));
        } else {
            Glide.with(context).load(uri).into(imageView);
        }
    }
}
