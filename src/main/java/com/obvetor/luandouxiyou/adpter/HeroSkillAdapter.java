/*
 * Lists a hero's skills, one row per entry, writing each entry's name and description into a
 * reused row layout. Its image options are built once in the constructor.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.CardsSkillEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroSkillAdapter extends BaseAdapter {

	List<CardsSkillEntity> list;
	private Context context;

	/**
	 * Placeholder for loading, empty URI and failure, with memory and disk caching.
	 */
	private DisplayImageOptions options;
	
	/** 图片加载类 */
	 public ImageLoader imageLoader = ImageLoader.getInstance();

	public HeroSkillAdapter(List<CardsSkillEntity> list,
			Context context) {
		this.list = list;
		this.context = context;
		// 图片设置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.hero_main_gird_item_load)
				.showImageForEmptyUri(R.drawable.hero_main_gird_item_load)
				.showImageOnFail(R.drawable.hero_main_gird_item_load)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		model_view holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(
					this.context).inflate(R.layout.tuzhu_hero_activity_list_details_item,
							null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// getCount returns list.size(), so any position the list asks for already implies a
		// non-empty list.
		if (list.size()>0) {
		
		holder.title.setText(list.get(position).getName());
		
		holder.contant.setText(list.get(position).getDescription());
		
		}
		return convertView;

	}

	/**
	 * Caches the row's views; the icon is looked up but getView never sets it.
	 */
	class model_view {
		public ImageView icon;
		public TextView title;
		public TextView contant;

		public model_view(View vi) {
			this.icon = (ImageView) vi.findViewById(R.id.iv_list_left);
			this.title = (TextView) vi.findViewById(R.id.tv_list_item_title);
			this.contant = (TextView) vi
					.findViewById(R.id.tv_list_item_contant);
		}

	}
}
