/*
 * Fills a grid of hero cards, each showing a cover image, a bold title and an optional "new"
 * badge, with cells reused through a model_view holder. The badge is decided by the
 * TuzhuAdapterListener the owner sets. If the listener returns true the badge is hidden. Otherwise
 * the badge shows only when GetTime.getDataTimeDay of the card's created date is at most 7. Covers
 * load through the shared ImageLoader with the options the caller passes in.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.utils.GetTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroGridAdapter extends BaseAdapter {

	private List<CardsEntity> list;
	private Context context;
	private TuzhuAdapterListener listener;
	private DisplayImageOptions options;
	private WindowManager wms;
	private ViewGroup.MarginLayoutParams margin9 = null;
	private RelativeLayout.LayoutParams layoutParams9 = null;

	/** 图片加载类 */
	public ImageLoader imageLoader = ImageLoader.getInstance();

	/** 自定义接口，用于回调 */
	public interface TuzhuAdapterListener {
		/**
		 * Called once per bind with the card; returning true hides the badge whatever the date.
		 */
		public boolean onGetSelectedStaticWithModel(CardsEntity m);
	}

	public TuzhuAdapterListener getListener() {
		return listener;
	}

	public void setListener(TuzhuAdapterListener listener) {
		this.listener = listener;
	}

	public HeroGridAdapter(List<CardsEntity> list, Context context,
			DisplayImageOptions options) {
		this.list = list;
		this.context = context;
		this.options = options;
		wms = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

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
					this.context).inflate(R.layout.tuzhu_hero_activity_list_item,
							null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}

		// With no listener set, the badge visibility is never touched, so a recycled cell keeps
		// its last state.
		if (listener != null) {
			boolean ishave = listener.onGetSelectedStaticWithModel(list
					.get(position));
			if (ishave) {
				holder.imgNew.setVisibility(View.GONE);
			} else {
				// The limit includes 7: a result of 3 or 7 shows the badge and 8 hides it.
				if(GetTime.getDataTimeDay(list.get(position).getCreated_date())<=7){
					holder.imgNew.setVisibility(View.VISIBLE);
				}
				else{
					holder.imgNew.setVisibility(View.GONE);
				}
			}
		}
		imageLoader.displayImage(list.get(position).getCover2(), holder.picture,options);

		holder.name.setText(list.get(position).getTitle());
		
		// Fake bold is set on the paint at every bind, so every title draws bold.
		holder.name.getPaint().setFakeBoldText(true);
		return convertView;

	}

	/**
	 * Caches one cell's cover, title and badge views.
	 */
	class model_view {
		public ImageView picture;
		public TextView name;
		public RelativeLayout rLayout;
		public ImageView imgNew;

		public model_view(View vi) {
			this.picture = (ImageView) vi.findViewById(R.id.lv_hero_main_picture);
			this.name = (TextView) vi.findViewById(R.id.tv_hero_main_name);
			this.imgNew = (ImageView) vi.findViewById(R.id.lv_hero_dataup_new);

		}

	}
}
