/*
 * Keeps one process-wide map from an integer index to an ImageView, plus a current index. Callers
 * register views, mark one as current, and later stop that view's frame animation and swap in a
 * still image. resetImage acts only on the view stored under the current index. release empties
 * the map but leaves the current index as it was.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AnimationRegistry {

    private static AnimationRegistry instance = new AnimationRegistry();
    /**
     * A LinkedHashMap keeps views in registration order, and registering an index again replaces
     * its view.
     */
    private HashMap<Integer, ImageView> views = new LinkedHashMap<>();
    private int currentIndex = -1;

    private AnimationRegistry(){}

    public static AnimationRegistry getInstance(){
        return instance;
    }

    public void register(int index, ImageView view){
        views.put(index, view);
    }

    public void setCurrentIndex(int index){
        currentIndex = index;
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    public void resetImage(int resId){
        ImageView view = views.get(currentIndex);
        if(view != null){
            try {
                // If the drawable is null or not an AnimationDrawable, the exception is printed
                // and the image is left unchanged.
                AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
                drawable.stop();
                view.setImageResource(resId);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void remove(int index){
        if(views.size() > 0){
            views.remove(index);
        }
    }

    public void release(){
        views.clear();
    }


}
