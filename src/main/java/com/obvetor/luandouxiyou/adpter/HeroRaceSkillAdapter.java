/*
 * Lists the skills of one race as rows, each with the skill's name and description. Rows are
 * reused through a model_view holder. Every row's icon gets the same background drawable, chosen
 * from the raceId passed to the constructor.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.RaceSkillEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroRaceSkillAdapter extends BaseAdapter {

	List<RaceSkillEntity> list;
	private Context context;

	/**
	 * Built in the constructor with one placeholder drawable for loading, empty URI and failure,
	 * and caching in memory and on disk.
	 */
	private DisplayImageOptions options;

	/** 图片加载类 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all rows; 830, 831, 832 and 833 give the xian, fo, yao and mo icons.
	 */
	private int raceId;

	public HeroRaceSkillAdapter(List<RaceSkillEntity> list, int raceId,
			Context context) {
		this.raceId = raceId;
		this.list = list;
		this.context = context;
		// 图片设置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.hero_main_gird_item_load)
				.showImageForEmptyUri(R.drawable.hero_main_gird_item_load)
				.showImageOnFail(R.drawable.hero_main_gird_item_load)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// Logs the race id once per adapter instance.
		Log.i("accp", "raceId:" + raceId);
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
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.tuzhu_hero_activity_list_details_race_item, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}
		// Any other raceId leaves the icon background at its layout default, and because all rows
		// share the id they stay the same.
		switch (raceId) {
		case 830:
			holder.icon
					.setBackgroundResource(R.drawable.detail_raceskill_xian_small);
			break;
		case 831:
			holder.icon
					.setBackgroundResource(R.drawable.detail_raceskill_fo_small);
			break;
		case 832:
			holder.icon
					.setBackgroundResource(R.drawable.detail_raceskill_yao_small);
			break;
		case 833:
			holder.icon
					.setBackgroundResource(R.drawable.detail_raceskill_mo_small);
			break;
		}

		holder.title.setText(list.get(position).getName());

		holder.contant.setText(list.get(position).getDescription());

		return convertView;

	}

	class model_view {
		public ImageView icon;
		public TextView title;
		public TextView contant;

		public model_view(View vi) {
			this.icon = (ImageView) vi.findViewById(R.id.iv_list_left_icon);
			this.title = (TextView) vi.findViewById(R.id.tv_list_item_race_txt);
			this.contant = (TextView) vi
					.findViewById(R.id.tv_list_item_description);
		}

	}
}
