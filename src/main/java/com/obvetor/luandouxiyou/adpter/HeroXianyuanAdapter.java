/*
 * Lists card groups. Each row shows the group's card cover and title, the group's name, and its
 * description split into a heading and a value. Rows are reused through a model_view holder in the
 * row tag. The cover loads through the shared ImageLoader with one placeholder drawable used for
 * loading, empty URI and failure.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.CardGroupEntity;
import com.obvetor.luandouxiyou.iamgview.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroXianyuanAdapter extends BaseAdapter {

	List<CardGroupEntity> list;
	private Context context;

	private DisplayImageOptions options;

	/** 图片加载类 */
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public HeroXianyuanAdapter(List<CardGroupEntity> list, Context context) {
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
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.tz_hero_details_xianyuan_fragment_lvitem, null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// Each group must carry a card, because the cover and title are read from getCards().
		imageLoader.displayImage(list.get(position).getCards().getCover2(),
				holder.picture, options);

		holder.title.setText(list.get(position).getCards().getTitle());

		holder.name.setText(list.get(position).getName());
		// The description is trimmed first so a leading space cannot give an empty heading; "攻击
		// +10%" splits into heading "攻击" and value "+10%".
		String description = list.get(position).getDescription().trim();
		int indexEnd = description.indexOf(" ");
		// 没有空格时整段作为标题
		if (indexEnd < 0) {
			indexEnd = description.length();
		}
		String textTitle = description.substring(0, indexEnd);
		// The value starts at the space itself, and the trim on the next lines removes it.
		String textValue = description.substring(indexEnd);
		holder.descriptionTitle.setText(new StringBuilder(String.valueOf(textTitle.trim())).toString());
		holder.descriptionValue.setText(new StringBuilder(String.valueOf(textValue.trim())).toString());
		return convertView;

	}

	/**
	 * Caches the cover, title, name and the two description views of one row.
	 */
	class model_view {
		public RoundCornerImageView picture;
		public TextView title;
		public TextView name;
		public TextView descriptionTitle;
		public TextView descriptionValue;

		public model_view(View vi) {
			this.picture = (RoundCornerImageView) vi
					.findViewById(R.id.lv_hero_xianyuan_picture);
			this.title = (TextView) vi
					.findViewById(R.id.tv_hero_xianyuan_title);
			this.name = (TextView) vi.findViewById(R.id.tv_hero_xianyuan_name);
			this.descriptionTitle = (TextView) vi
					.findViewById(R.id.tv_hero_xianyuan_description_title);
			this.descriptionValue = (TextView) vi
					.findViewById(R.id.tv_hero_xianyuan_description_value);
		}

	}
}
