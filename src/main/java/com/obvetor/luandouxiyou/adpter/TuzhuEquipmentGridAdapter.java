/*
 * Renders Equipment_Model items as grid cells of tz_equipment_gridview_item. Each cell shows the
 * item's name and icon, a slot label from its type code, a border from its color code and a
 * multi-line effect text. An optional TuzhuEquipAdapterListener decides for each item whether the
 * new badge can show. The badge appears only for unselected items whose creation date gives a
 * GetTime.getDataTimeDay value of 7 or less. The type and effect fields are reused across getView
 * calls as scratch values, not as per-item state.
 */
package com.obvetor.luandouxiyou.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.utils.GetTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TuzhuEquipmentGridAdapter extends BaseAdapter {
	private Context context;
	private List<Equipment_Model> list;
	/**
	 * Scratch value holding the current cell's slot label, written in getView before it is shown.
	 */
	private String type = null;
	private String effect = null;
	/**
	 * Null by default; while it is null, getView does not touch the badge visibility.
	 */
	private TuzhuEquipAdapterListener listener;

	public TuzhuEquipAdapterListener getListener() {
		return listener;
	}

	public void setListener(TuzhuEquipAdapterListener listener) {
		this.listener = listener;
	}

	private DisplayImageOptions options;

	public TuzhuEquipmentGridAdapter(Context context, List<Equipment_Model> list) {
		this.context = context;
		this.list = list;
		// Same image options as the other equipment adapters: disk cache on and EXIF orientation
		// honoured.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true)
				.build();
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		model_view holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tz_equipment_gridview_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		parent.getWidth();

		// 加载类型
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

		// 加载等级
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

		// 加载名称
		holder.name.setText(list.get(position).getName());
		// 加载图片
		ImageLoader.getInstance().displayImage(list.get(position).getIcon(),
				holder.icon, options);
		// 加载类型
		holder.type.setText(type);
		// 加载描述
		effect = list.get(position).getEffect();
		// getEffect must not be null; each 、 separator becomes a line break, so A、B shows as two
		// lines.
		effect = effect.replace("、", "\n");
		holder.discription.setText(effect);
		
		if(listener!=null){
			// Asks the listener whether this item is already selected; a true answer hides the
			// badge whatever the date.
			boolean ishave = listener.onGetSelectedStaticWithModel(list.get(position));
			if(ishave){
				holder.imgNew.setVisibility(View.GONE);
			}else{
				// An unselected item shows the badge when getDataTimeDay on its creation date
				// returns 7 or less, for example 3, and hides it at 8 or more.
				if(GetTime.getDataTimeDay(list.get(position).getCreated_date())<=7){
					holder.imgNew.setVisibility(View.VISIBLE);
				}else{
					holder.imgNew.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	class model_view {
		public ImageView icon;
		public TextView name;
		public TextView type;
		public TextView discription;
		public ImageView border;

		public ImageView imgNew;

		public model_view(View vi) {
			icon = (ImageView) vi.findViewById(R.id.equipment_item_icon);
			name = (TextView) vi.findViewById(R.id.equipment_item_name);
			type = (TextView) vi.findViewById(R.id.equipment_item_type);
			discription = (TextView) vi
					.findViewById(R.id.equipment_item_discription);
			border = (ImageView) vi.findViewById(R.id.equipment_item_icon_border);
			imgNew = (ImageView) vi.findViewById(R.id.equipment_item_dataup_new);
		}
	}
	
	/**
	 * The owner implements this to report whether a model is already selected; the adapter only
	 * reads the returned boolean.
	 */
	public interface TuzhuEquipAdapterListener {
		boolean onGetSelectedStaticWithModel(Equipment_Model model);
	}
}
