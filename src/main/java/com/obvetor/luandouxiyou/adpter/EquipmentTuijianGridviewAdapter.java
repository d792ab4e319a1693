/*
 * Shows equipment in a grid, reusing cells through a model_view holder in each cell's tag. Each
 * cell loads its icon URL through the shared Universal Image Loader singleton, which caches on
 * disk. The cell's border drawable is chosen from the item's colour grade, 1 to 6.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipmentTuijianGridviewAdapter extends BaseAdapter {

	public ImageLoader imageLoader = ImageLoader.getInstance();
	private List<Equipment_Model> list;
	private Context context;
	private DisplayImageOptions options;

	public EquipmentTuijianGridviewAdapter(Context context,
			List<Equipment_Model> list) {
		this.context = context;
		this.list = list;
		// Caches on disk, not in memory, and applies EXIF orientation when decoding.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		model_view holder = null;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(R.layout.tz_equipment_tuijian_gridview_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}
		// Logs the whole list on every cell bind.
		Log.i("One", list+"list");
		// A null entry binds nothing, so a recycled cell keeps what it showed before.
		if (list.get(position) != null) {
			ImageLoader.getInstance().displayImage(list.get(position).getIcon(),
					holder.icon, options);
			// Grades 1 to 6 map to six border drawables, for example 3 gives mingqi; any other
			// value leaves the border as it was.
			switch (list.get(position).getColor()) {
			case 1:
				holder.border.setBackgroundResource(R.drawable.fanqi);
				break;
			case 2:
				holder.border.setBackgroundResource(R.drawable.liqi);
				break;
			case 3:
				holder.border.setBackgroundResource(R.drawable.mingqi);
				break;
			case 4:
				holder.border.setBackgroundResource(R.drawable.xianqi);
				break;
			case 5:
				holder.border.setBackgroundResource(R.drawable.shenqi);
				break;
			case 6:
				holder.border.setBackgroundResource(R.drawable.shengqi);
				break;
			
			}
		}
		return convertView;

	}

	/**
	 * Caches the icon and border views of one cell.
	 */
	class model_view {
		public ImageView icon;
		public ImageView border;

		public model_view(View vi) {
			this.icon = (ImageView) vi.findViewById(R.id.equipment_tuijian_item_icon);
			this.border = (ImageView) vi.findViewById(R.id.equipment_tuijian_item_border);
		}

	}
}
