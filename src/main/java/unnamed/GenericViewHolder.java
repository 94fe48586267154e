/*
 * Base RecyclerView holder whose subclasses fill their item view from one DATA value through bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class GenericViewHolder<DATA> extends RecyclerView.ViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DATA data);

}
