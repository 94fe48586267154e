package unnamed;

import android.content.Context;
import android.view.View;

/**
 * des:ViewHolder的上层接口
 */
public interface ItemViewBinder<T> {
   //此方法中创建view
    View createView(Context context);
   //绑定数据 把数据和view绑定起来
    void bindData(Context context, int position, T data);
}
