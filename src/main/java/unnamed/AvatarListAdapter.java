/*
 * Adapts a list of ContactItem objects for a list widget, showing each contact's avatar resource
 * and name in a row inflated from the layout id given to the constructor. getView reuses recycled
 * rows through a ViewHolder stored in each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class AvatarListAdapter extends ArrayAdapter<ContactItem> {

	private int resourceId;
	private ViewHolder holder;
	private View view;

	public AvatarListAdapter(Context context, int textViewResourceId,
			List<ContactItem> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries the ViewHolder stored when it was first inflated, so the
		// id lookups run once per row rather than once per bind.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			holder = new ViewHolder();
			holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.description = (TextView) view
					.findViewById(R.id.description);
			view.setTag(holder);
		}

		// Every row, new or recycled, is refilled here so a reused row does not keep the previous
		// contact's avatar or name.
		ContactItem item = getItem(position);
		holder.avatar.setImageResource(item.getAvatarResId());
		holder.name.setText(item.getName());
		return view;
	}

	public class ViewHolder {

		public TextView description;

		public ImageView avatar;

		public TextView name;

	}

}
