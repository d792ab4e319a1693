/*
 * Adapts a list of Equipment_Model entries into rows, inflating the same item layout and filling
 * it the same way as the grid adapter. Each getView call reuses or inflates a row, sets the row's
 * width from the parent's width, and writes the entry's name, asynchronously loaded icon, type
 * label, colored border and effect text. The type and effect fields are shared across calls rather
 * than kept per row.
 */
package com.obvetor.luandouxiyou.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TuzhuEquipmentListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Equipment_Model> list;
	private String type = null;
	private String effect = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public TuzhuEquipmentListViewAdapter(Context context,
			List<Equipment_Model> list) {
		this.context = context;
		this.list = list;
		// One options object serves every displayImage call. It enables disk caching and honours
		// EXIF orientation.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Returning the position makes each id depend only on where the item sits in the list.
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		model_view holder = null;
		// The holder is created only when a view is inflated and is read back from the tag on
		// reuse. This avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tz_equipment_gridview_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// Row width is half the parent less 10 px, height wrap content. For example, 1080 px
		// gives 530 px.
		int width = parent.getWidth();
		RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.re1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width / 2 - 10, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		itemLayout.setLayoutParams(params);

		holder.name.setText(list.get(position).getName());
		ImageLoader.getInstance().displayImage(
				list.get(position).getIcon(), holder.icon, options);
		// Codes 1 through 5 map to labels. An unmatched code keeps whatever label the shared field
		// held before.
		switch (list.get(position).getType()) {
		case 1:
			type = "武器";
			break;
		case 2:
			type = "头盔";
			break;
		case 3:
			type = "铠甲";
			break;
		case 4:
			type = "靴子";
			break;
		case 5:
			type = "饰品";
			break;
		}
		holder.type.setText(type);

		// Six color codes choose border drawables. An unmatched code leaves the reused view's
		// background unchanged.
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
		effect = list.get(position).getEffect();
		// Splits the effect at each 、 onto its own line; for example "X、Y、Z" shows three lines. A
		// null effect would fail at this call.
		effect = effect.replace("、", "\n");
		holder.discription.setText(effect);
		return convertView;

	}

	/**
	 * Only five of the declared view fields are looked up in the constructor. The fields with a 1
	 * suffix are never set here.
	 */
	class model_view {
		public ImageView icon1, border1,icon, border;
		public TextView name1, type1, discription1, name, type, discription;

		public model_view(View vi) {
			this.icon = (ImageView) vi
					.findViewById(R.id.equipment_item_icon);
			this.name = (TextView) vi
					.findViewById(R.id.equipment_item_name);
			this.type = (TextView) vi
					.findViewById(R.id.equipment_item_type);
			this.discription = (TextView) vi
					.findViewById(R.id.equipment_item_discription);
			this.border = (ImageView) vi
					.findViewById(R.id.equipment_item_icon_border);

		}
	}
}
