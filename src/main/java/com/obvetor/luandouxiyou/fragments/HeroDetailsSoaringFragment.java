/*
 * Shows a hero's soaring equipment. initData reads the card id from the arguments of the fragment
 * tagged "feishen" and loads the card's icon, name and soaring text. It turns each SoaringEntity
 * that queryItemSoaringById returns into an Equipment_Model with its rank and display order copied
 * over, then lists the results through a new SoaringItemAdapter. The reminder view is shown only
 * when no items are found. onCreateView builds the image options and injects the views before
 * calling initData, because initData uses both.
 */
package com.obvetor.luandouxiyou.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.adpter.SoaringItemAdapter;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.bean.SoaringEntity;
import com.obvetor.luandouxiyou.database.BaseData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *  英雄详情 飞升
 */
@SuppressLint("NewApi")
public class HeroDetailsSoaringFragment extends Fragment {
	@ViewInject(R.id.detals_soaring_equipment_list)
	private ListView listView ; //listView控件
	@ViewInject(R.id.detals_soaring_top_hero_name)
	private TextView name ; //名字
	@ViewInject(R.id.detals_soaring_top_hero_feisheng)
	private TextView feisheng ; //飞升属性
	@ViewInject(R.id.detals_soaring_top_hero_icon)
	private ImageView icon ; //icon
	@ViewInject(R.id.rl_detals_soaring_reminder)
	private RelativeLayout reminder; //提醒
	private SoaringItemAdapter adapter ; 
	/**
	 * itemIds is replaced on each initData call, while itemList is the same list, cleared and
	 * refilled.
	 */
	private List<SoaringEntity> itemIds = new ArrayList<SoaringEntity>();
	private List<Equipment_Model> itemList = new ArrayList<Equipment_Model>();
	private Equipment_Model item;
	CardsEntity cards;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Left at -1 when no cardId argument exists; the soaring query still runs with that value.
	 */
	private int cardId=-1;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built before initData, which passes these options to displayImage; only disk caching and
		// EXIF handling are set.
		options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build(); //构建完成
		View view =inflater.inflate(R.layout.tz_hero_details_soaring_fragment, container,false);
		
		// The injected views must exist before initData writes to them.
		ViewUtils.inject(this,view);
		
		initData();
	
		return view;
	}
	
	public void initData(){
		BaseData dao = BaseData.getInstance();
		dao.init(getActivity());
		if(getFragmentManager().findFragmentByTag("feishen").getArguments().getSerializable("cardId")!=null){
			cardId=(Integer)getFragmentManager().findFragmentByTag("feishen").getArguments().get("cardId");
			cards=dao.findCardsById(cardId);
		}
		// cards stays null when the "feishen" arguments hold no cardId, so the header views keep
		// their layout content.
		if(cards != null){
			
			imageLoader.displayImage(cards.getIcon(), icon,options);
			
			if(!cards.getTitle().equals("")){
				name.setText(cards.getTitle());
			}
			
			if(!"".equals(cards.getFeisheng())){
				feisheng.setText(cards.getFeisheng());
			}
			
		}
		itemIds = dao.queryItemSoaringById(cardId);
		// The view may be created again (initData runs again), so start from an empty list.
		itemList.clear();
		for(int i = 0 ; i < itemIds.size();i++){
			item = dao.queryEquipmentById(itemIds.get(i).getItems_id());		
			// Values of zero or below are stored as 0; for example, a rank of -1 becomes 0 and a
			// rank of 3 stays 3. The display order on the next line follows the same rule.
			item.setRank(itemIds.get(i).getRank()>0?itemIds.get(i).getRank():0);
			item.setDisplayorder(itemIds.get(i).getDisplayorder() > 0 ? itemIds.get(i).getDisplayorder() : 0);
			itemList.add(item);
		}
		// The empty-list reminder is shown only when no soaring item was found, and hidden
		// otherwise.
		if(itemList != null && itemList.size()>0){
			reminder.setVisibility(View.GONE);
		}else{
			reminder.setVisibility(View.VISIBLE);
		}
		// A new adapter is created on each initData call, wrapping the shared itemList.
		adapter = new SoaringItemAdapter(getActivity(),itemList);
		listView.setAdapter(adapter);
		
	}
}
