package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of BaseRecyclerAdapter. It inflates its row layout into the list, looks views up in
 * it (typed to the variable they are assigned to) and receives its item through setData.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter that bound this holder last; gives the header count for getDataPosition.
     */
    BaseRecyclerAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates res as a row of parent (not attached; the RecyclerView adds it).
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    /**
     * Same as findView.
     */
    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    /**
     * Same as findView.
     */
    public <V extends View> V f(int id) {
        return findView(id);
    }

    /**
     * Shows the item in the row; called on every bind.
     */
    public void setData(Object data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of the item in the adapter's data, i.e. the adapter position less the headers.
     */
    public int getDataPosition() {
        int position = getAdapterPosition();
        if (ownerAdapter != null && position != RecyclerView.NO_POSITION) {
            position -= ownerAdapter.getHeaderCount();
        }
        return position;
    }
}
