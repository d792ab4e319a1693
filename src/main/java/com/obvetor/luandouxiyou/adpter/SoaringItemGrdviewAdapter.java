/*
 * Binds Equipment_Model items to grid cells, one cell per item, each showing the item's name and
 * an icon loaded through Universal Image Loader with disk caching and EXIF orientation applied.
 * SoaringItemAdapter builds one of these for each row and passes it that row's two items.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SoaringItemGrdviewAdapter extends BaseAdapter {
	private Context context;
	private GridView m_gridView;
	/**
	 * Held as passed in, so the count and the cells follow the list's current contents.
	 */
	private List<Equipment_Model> list;
	private DisplayImageOptions options;

	public SoaringItemGrdviewAdapter(Context context,
			List<Equipment_Model> datalist) {
		this.context = context;
		this.list = datalist;
		// Disk caching lets an icon URL that was already fetched load again from disk;
		// considerExifParams rotates images by their EXIF orientation.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		model_view holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hero_details_soaring_gridview_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// getIcon and getName must not be null; an empty string clears the image or the text,
		// which a recycled cell may still hold from another item.
		if (!list.get(position).getIcon().equals("")) {
			// displayImage loads in the background and binds the result to this ImageView,
			// replacing any pending task for it, so a recycled cell ends up with the image of its
			// latest item.
			imageLoader.displayImage(list.get(position).getIcon(), holder.icon,
					options);
		} else {
			// Cancelling first keeps an earlier load for a recycled cell from landing after the
			// image has been cleared.
			imageLoader.cancelDisplayTask(holder.icon);
			holder.icon.setImageDrawable(null);
		}
		if (!list.get(position).getName().equals("")) {
			holder.name.setText(list.get(position).getName());
		} else {
			holder.name.setText("");
		}
		return convertView;
	}

	class model_view {
		public TextView name;
		public ImageView icon;

		public model_view(View vi) {
			name = (TextView) vi
					.findViewById(R.id.details_soaring_gridview_item_name);
			icon = (ImageView) vi
					.findViewById(R.id.details_soaring_gridview_item_icon);
		}
	}

	/**
	 * Field initializers run before the constructor body, so the loader is ready on the first
	 * getView call.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
}
