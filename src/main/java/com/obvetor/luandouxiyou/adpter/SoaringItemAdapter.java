/*
 * Lays out a flat list of Equipment_Model items as numbered rows of two, each row holding a grid
 * with its own SoaringItemGrdviewAdapter. getCount halves the list size, and getView takes items
 * position*2 and position*2+1 and numbers the row from 1. A fresh list and grid adapter are built
 * on every bind, so the shared fields list_eq and adapter only hold the data of the row bound
 * last.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoaringItemAdapter extends BaseAdapter {
	private SoaringItemGrdviewAdapter adapter;
	private Context context;

	private List<Equipment_Model> list;
	private DisplayImageOptions options;

	private List<Equipment_Model> list_eq = new ArrayList<Equipment_Model>();

	public SoaringItemAdapter(Context context, List<Equipment_Model> list) {
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// Integer division drops an odd last item: 5 items give 2 rows, which cover items 0 to 3.
		return list.size() > 0 ? (list.size() / 2) : 0;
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
		// Each row's grid keeps its own list, so a row bound later does not change it.
		list_eq = new ArrayList<Equipment_Model>();
		model_view holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hero_details_soaring_list_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// Rows are labelled from 1, so position 0 shows 1.
		holder.txt.setText((position + 1) + "");

		// For position 2 this adds items 4 and 5; the halved count keeps position*2+1 inside the
		// list.
		list_eq.add(list.get(position * 2));
		list_eq.add(list.get(position * 2 + 1));
		adapter = new SoaringItemGrdviewAdapter(context, list_eq);
		holder.gridView.setAdapter(adapter);

		return convertView;
	}

	class model_view {
		public TextView txt;
		public GridView gridView;

		public model_view(View vi) {
			txt = (TextView) vi
					.findViewById(R.id.details_soaring_list_item_rank_txt);
			gridView = (GridView) vi
					.findViewById(R.id.gv_details_soaring_gridview);
		}
	}

	public ImageLoader imageLoader = ImageLoader.getInstance();
}
