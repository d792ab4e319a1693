/*
 * Shows Nav_Resust entries as rows of tz_activity_information_strategy_listitem, each with a
 * title, a date and an icon picked from the entry's tag string. Rows are reused through a static
 * ViewHolder kept in the view tag. Each bind also sets the row padding, with smaller values on
 * older platform versions.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.nav.bean.Nav_Resust;

import java.util.List;

public class StrategyAdapter extends BaseAdapter{
	private Context context;
	private List<Nav_Resust> list;

	public StrategyAdapter(Context context, List<Nav_Resust> navList) {
		this.context = context;
		this.list = navList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows and does not fail.
		return list != null ? list.size() : 0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tz_activity_information_strategy_listitem, null);
			holder = new ViewHolder(convertView);
			// 缓存数据
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置文字内容
		holder.cotent.setText(list.get(position).getTitle());
		holder.myData.setText(list.get(position).getDate());
		
		//根据SDK不同区别加载不同的padding值
		convertView.setPadding(60, 3, 20, 3);
		// Build.VERSION.SDK is the API level as a string. Parsing it and comparing it with
		// HONEYCOMB (API 11) picks 20,3,10,3 for level 10 and below and keeps 60,3,20,3 otherwise.
		if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
			convertView.setPadding(20, 3, 10, 3);			
		}
		// getTag must not be null, because equals is called on it; matching is exact, so a tag
		// with extra spaces gets the fallback icon.
		String tag=list.get(position).getTag();
		//设置图片
		if ((tag).equals("心得")) {
		    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_xinde));			
		}else if ((tag).equals("视频")) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_shipin));	
		}else if ((tag).equals("新手")) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_xinshou));				
		}else if ((tag).equals("英雄")) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_yingxiong));				
		}else if ((tag).equals("活动")) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_huodong));				
		}else {
			// Any tag not matched above, including an empty one, gets this drawable.
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.tz_activity_information_strategy_gonggao));				
		}
		
		// 将convertView返回出去，显示在屏幕上
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; it caches the three views of one row.
	 */
	public static class ViewHolder {
		public ImageView icon;
		public TextView cotent;
		public TextView myData;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.tz_activity_information_strategy_listitem_image);
			cotent = (TextView) view.findViewById(R.id.tz_activity_information_strategy_listitem_title);
			myData = (TextView) view.findViewById(R.id.tz_activity_information_strategy_listitem_time);
		}
	}
}
