/*
 * Shows a list of CollectResultModel entries as rows of mycollect_list_item, each with the entry's
 * title and date, and reuses inflated rows through a holder kept in the view tag.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.CollectResultModel;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
	private Context context;
	private List<CollectResultModel> list;
	/**
	 * Leaves context and list null, and getCount and getView dereference both, so an adapter that
	 * is bound needs the two-argument constructor.
	 */
	public MyCollectAdapter() {

	}

	public MyCollectAdapter(Context context, List<CollectResultModel> list) {
		this.context = context;
		this.list = list;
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
		model_view mode;
		if (convertView == null) {
			// With a null parent, the layout params of the root element are not applied, and the
			// list view supplies default ones.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mycollect_list_item, null);
			mode=new model_view(convertView);
			convertView.setTag(mode);
		}else {
			mode=(model_view) convertView.getTag();
		}
		//设置collect_title内容
		String tite = list.get(position).getTitle();
		mode.title.setText(tite);
		//设置collect_date内容
		mode.date.setText(list.get(position).getDate());
		return convertView;
	}
	/**
	 * Caches the title and date views of one row, so a recycled row skips findViewById.
	 */
	class model_view {
		public TextView title;
		public TextView date;
		public model_view(View vi) {
			title=(TextView) vi.findViewById(R.id.collect_title);
			date=(TextView) vi.findViewById(R.id.collect_date);
		}
	}
}
