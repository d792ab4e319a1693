/*
 * Feeds a list of CanalPluginfo entries into a list view, one row per entry, inflating
 * group_list_item and reusing rows through a ViewHolder kept in the view's tag. Each row's label
 * comes from the entry's package name. A fixed set of known package names maps to fixed labels,
 * and any other entry shows its getPlugCanal value. The row icon is the entry's own drawable when
 * it has one.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.CanalPluginfo;

import java.util.List;

public class MyCanalAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference, not copied, so after changing it the caller must
	 * call notifyDataSetChanged for rows to update.
	 */
	private List<CanalPluginfo> mList;
	private Context mContext;

	public MyCanalAdapter(Context mContext, List<CanalPluginfo> moreList) {
		this.mList = moreList;
		this.mContext = mContext;
		// Logs the list under tag One; moreList must not be null, because toString is called on it
		// here.
		Log.i("One",moreList.toString());
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay with an entry when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh inflation creates a holder; a recycled row reuses the holder its tag
		// already carries, which saves a findViewById on every bind.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.group_list_item, null);
			holder = new ViewHolder(convertView);
			// 缓存数据
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		for (int i = 0; i < mList.size(); i++) {
			// Package names are matched exactly with equals, so getCanalPackageName must not be
			// null, and any name not in this chain falls through to getPlugCanal.
			if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.baidu")){
				holder.name.setText("百度");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy")){
				holder.name.setText("网易");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.pps")){
				holder.name.setText("PPS");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.qihoo")){
				holder.name.setText("360");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.mi")){
				holder.name.setText("小米");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.uc")){
				holder.name.setText("9游");
			}else if(mList.get(position).getCanalPackageName().equals("com.tencent.tmgp.ldxy37")){
				holder.name.setText("QQ");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.s360")){
				holder.name.setText("360平台");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.oppo")){
				holder.name.setText("oppo平台");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.huawei")){
				holder.name.setText("华为平台");
			}else if(mList.get(position).getCanalPackageName().equals("com.netease.ldxy.s37wan")){
				holder.name.setText("37玩平台");
			}else{
				holder.name.setText(mList.get(position).getPlugCanal());
			}
		}
             //加载渠道图片
			if(mList.get(position).getAppIcon()!=null){
				// The icon is set only when the entry has one; a null icon leaves the ImageView as
				// it was.
				holder.icon.setImageDrawable(mList.get(position).getAppIcon());
			}
		return convertView;
	}

	/**
	 * Holds the icon and name views, found once for each inflated row; as an inner class, each
	 * instance also references the adapter.
	 */
	public class ViewHolder {
		private ImageView icon;
		private TextView name;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.list_item_popupwindow_icon);
			name = (TextView) view.findViewById(R.id.list_item_popupwindow_name);
		}
	}

}
