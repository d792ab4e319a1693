/*
 * Fills the recommendation page for one hero card. initData reads the card id from the arguments
 * of the fragment tagged "tuijian" and loads the card from BaseData. It then binds the recommended
 * six-item set, star count, race and class icons, source text, inner-core text, skills and race
 * skills to the views that ViewUtils injects. onCreateView inflates the layout, injects the views,
 * runs initData and then hooks grid taps. Each tap opens TuzhuEquipmentDetailsActivity with the id
 * of the tapped entry in equipmentList, which initData fills. getRoundedCornerBitmap and
 * getHttpBitmap are helpers that initData does not use.
 */
package com.obvetor.luandouxiyou.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.TuzhuEquipmentDetailsActivity;
import com.obvetor.luandouxiyou.adpter.EquipmentTuijianGridviewAdapter;
import com.obvetor.luandouxiyou.adpter.HeroRaceSkillAdapter;
import com.obvetor.luandouxiyou.adpter.HeroSkillAdapter;
import com.obvetor.luandouxiyou.bean.CardItemModel;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.bean.CardsRaceSkill;
import com.obvetor.luandouxiyou.bean.CardsSkillEntity;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.bean.RaceSkillEntity;
import com.obvetor.luandouxiyou.database.BaseData;
import com.obvetor.luandouxiyou.database.CardsSkillDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  英雄详情 推荐内容
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class HeroDetailsRecommendFragment extends Fragment {	
	// Each @ViewInject field stays null until ViewUtils.inject runs in onCreateView.
	@ViewInject(R.id.lv_hero_picture)
	private ImageView ivHeadImg;//英雄头像
	@ViewInject(R.id.lv_hero_race)
	private ImageView raceImg;//英雄种族
	@ViewInject(R.id.tv_hero_typeText)
	private TextView tvType;//英雄职业类型
	@ViewInject(R.id.tv_hero_recText)
	private TextView tvRec;//英雄推荐属性
	@ViewInject(R.id.tv_hero_path_contant)
	private TextView tvPathContant;//英雄获取方式
	@ViewInject(R.id.detail_listview)
	private ListView detaiListView;//技能ListView
	@ViewInject(R.id.detail_race_listview)
	private ListView detail_race_listview;//种族技能
	@ViewInject(R.id.tv_hero_neidanText)
	private TextView neidanText;//英雄属性
	@ViewInject(R.id.detail_hero_skill_icon)
	private ImageView detail_hero_skill_icon;//种族技能图标
	@ViewInject(R.id.gridView_hero_level)
	private GridView gridViewLevel;//英雄星级
	@ViewInject(R.id.tv_hero_name)
	private TextView tvName;//英雄名字
	@ViewInject(R.id.equipment_tuijian_gridview)
	private GridView equipment_tuijian_gridview;//推荐
	@ViewInject(R.id.equipment_tuijian_description)
	private TextView equipment_tuijian_description;
	@ViewInject(R.id.equipment_tuijian_text)
	private TextView equipment_explain;
	@ViewInject(R.id.ll_detail_raceskill_hint_root)
	private LinearLayout detail_raceskill_hint_root;
	
	private DisplayImageOptions options;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private CardsEntity cards;
	private String isWeb="no";
	// Stays -1 unless the "tuijian" fragment's arguments carry a cardId.
	private int cardId=-1;
	// Filled only when a recommendation exists; the grid click handler indexes it by grid
	// position.
	List<Equipment_Model> equipmentList;
	private HeroSkillAdapter adapter = null;
	private HeroRaceSkillAdapter raceAdapter = null;
	private CardItemModel cardItemModel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.tuzhu_hero_activity_list_details, container,false);
		
		// Injection has to come before setDivider and initData, which both dereference injected
		// views.
		ViewUtils.inject(this, view);
		
		// A null divider removes the separator lines between skill rows.
		detaiListView.setDivider(null);
		detail_race_listview.setDivider(null);
		
		initData();
		
		//推荐Grid 点击事件
		equipment_tuijian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),TuzhuEquipmentDetailsActivity.class);
				// position indexes equipmentList. Entries whose id is -1 do not open the
				// details screen.
				if(equipmentList.get(position).getId()!=-1){
					int equipmentId=equipmentList.get(position).getId();
					Bundle bundle=new Bundle();
					bundle.putInt("id", equipmentId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		return view;
	}

	// Draws an opaque rounded rectangle with a 10 px corner radius on a transparent ARGB_8888
	// canvas of the same size. It then draws the source with SRC_IN, so only source pixels inside
	// that shape remain. For example, a 100x100 image comes back with its four corners cut on a 10
	// px radius.
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xffff0000;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 10;

		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent so that everything outside the rounded shape
		// ends up empty.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// With SRC_IN the red fill only acts as a mask; its colour never shows in the output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	
	public void initData(){
		CardsSkillDao skillDao=new CardsSkillDao(getActivity());
		BaseData dao=BaseData.getInstance();
		dao.init(getActivity());
		CardsEntity cards=new CardsEntity();
		// Reads the arguments of whichever fragment is registered under the tag "tuijian". Without
		// a cardId, cards remains a fresh CardsEntity.
		if(getFragmentManager().findFragmentByTag("tuijian").getArguments().getSerializable("cardId")!=null){
			cardId=(Integer)getFragmentManager().findFragmentByTag("tuijian").getArguments().get("cardId");
			cards=dao.findCardsById(cardId);
		}
		// A null result means the card has no recommended set, so the grid and its description are
		// hidden.
		cardItemModel=dao.queryTuijianEquipment(cards.getId());
		if(cardItemModel == null){
			equipment_explain.setText("暂无推荐装备");
			equipment_tuijian_gridview.setVisibility(View.GONE);
			equipment_tuijian_description.setVisibility(View.GONE);
		}else{
			equipment_tuijian_gridview.setVisibility(View.VISIBLE);
			equipment_tuijian_description.setVisibility(View.VISIBLE);
			// The six item ids are added in order item1 to item6, so grid position 0 maps to
			// item1.
			List<String> idList=new ArrayList<String>();
			idList.add(cardItemModel.getItem1()+"");
			idList.add(cardItemModel.getItem2()+"");
			idList.add(cardItemModel.getItem3()+"");
			idList.add(cardItemModel.getItem4()+"");
			idList.add(cardItemModel.getItem5()+"");
			idList.add(cardItemModel.getItem6()+"");
			Log.i("One", idList+"idList");
			equipmentList=new ArrayList<Equipment_Model>();
			for(int i=0;i<idList.size();i++){
				// Each string is parsed back to an int and looked up, keeping the same order as
				// idList.
				equipmentList.add(dao.queryEquipmentById(Integer.valueOf(idList.get(i))));
			}
			Log.i("One", equipmentList+"equipmentList");
			equipment_explain.setText("出装推荐 - "+cardItemModel.getTitle());
			EquipmentTuijianGridviewAdapter equipmentTuijianAdapter=new EquipmentTuijianGridviewAdapter(getActivity(), equipmentList);
			equipment_tuijian_gridview.setAdapter(equipmentTuijianAdapter);
			equipment_tuijian_description.setText(cardItemModel.getDescription());
		}

		
		tvName.setText(cards.getTitle());
		// One placeholder drawable covers loading, an empty URI and a failed load; results are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.hero_main_gird_item_load) //设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.hero_main_gird_item_load) //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.hero_main_gird_item_load) //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build(); //构建完成
		imageLoader.displayImage(cards.getCover2(), ivHeadImg,options);
		
		//星级GridView
				int number = cards.getMinStar();
				// One star per point of getMinStar; for example, a value of 3 gives three entries
				// that all point to detail_xinxin.
				int imageIDs[] = new int[number];
				for (int i = 0; i < imageIDs.length; i++) {
					imageIDs[i] = R.drawable.detail_xinxin;
				}

				ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < imageIDs.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("itemImage", imageIDs[i]);
					lstImageItem.add(map);
				}
				// SimpleAdapter puts the resource id stored under "itemImage" into each cell's
				// xin_image view.
				SimpleAdapter saImageItems = new SimpleAdapter(getActivity(), // 上下文
						lstImageItem, // 图片列表
						R.layout.tuzhu_hero_detail_gridview_img,// gridview每个Item内容区域
						new String[] { "itemImage" }, // 图片对应的key
						new int[] { R.id.xin_image });// 图片最终显示的控件
				gridViewLevel.setAdapter(saImageItems);
		// Each of the four race codes selects a matching small race icon and large race-skill
		// icon; any other code leaves both views as the layout set them.
		switch (cards.getRace()) {
		case 831:
			raceImg.setBackgroundResource(R.drawable.detail_foioc);
			detail_hero_skill_icon.setBackgroundResource(R.drawable.detail_raceskill_fo_big);
			break;
		case 830:
			raceImg.setBackgroundResource(R.drawable.detail_xianioc);
			detail_hero_skill_icon.setBackgroundResource(R.drawable.detail_raceskill_xian_big);
			break;
		case 832:
			raceImg.setBackgroundResource(R.drawable.detail_yaoioc);
			detail_hero_skill_icon.setBackgroundResource(R.drawable.detail_raceskill_yao_big);
			break;
		case 833:
			raceImg.setBackgroundResource(R.drawable.detail_moioc);
			detail_hero_skill_icon.setBackgroundResource(R.drawable.detail_raceskill_mo_big);
			break;

		default:
			break;
		}
		// Four class codes map to the four role labels; an unknown code keeps the layout's default
		// text.
		switch (cards.getClazz()) {
		case 826:
			tvType.setText("肉盾");
			break;
		case 827:
			tvType.setText("战士");
			break;
		case 828:
			tvType.setText("法师");
			
			break;
		case 829:
			tvType.setText("辅助");
			break;

		default:
			break;
		}
		
		
		tvRec.setText(cards.getComment_meta());
		
		// The source string is split on "、" and each trimmed part is wrapped in 【】. For example,
		// "A、 B" becomes "【A】【B】". The text is reset on every pass, so the view ends up showing
		// the full joined string.
		String source=cards.getSource();
		String joinStr = "";
		String sourceStrArray[] = source.split("、");
		for(int i=0;i < sourceStrArray.length;i++){
			joinStr += "【" + sourceStrArray[i].trim() + "】";
			tvPathContant.setText(joinStr);
		}
		// The inner-core text is replaced only when it is non-empty; otherwise the layout's text
		// stays.
		if(!"".equals(cards.getNeidan())){
             neidanText.setText(cards.getNeidan());
		}
		
		// This local shadows the field and takes the id from the loaded card entity.
		int cardId=cards.getId();
		List<CardsSkillEntity> cardsSkills=skillDao.queryCardsSkillById(cardId);
		// The skill list gets an adapter only when at least one skill is found.
		if(cardsSkills!=null && cardsSkills.size()>0){
			adapter=new HeroSkillAdapter(cardsSkills,getActivity());
			detaiListView.setAdapter(adapter);
		}
		//种族技能
		CardsRaceSkill crs = skillDao.getRacSikllIdsBycard_Id(cardId);
		// The card's race-skill record holds two ids, and each one is looked up and listed in that
		// order.
		int []raceSkillIds = new int[2];
		raceSkillIds[0] = crs.getSkill_id1();
		raceSkillIds[1] = crs.getSkill_id2();
		List<RaceSkillEntity> raceSkills = new ArrayList<RaceSkillEntity>();
		for(int raceSkillId : raceSkillIds){
			raceSkills.add(skillDao.queryRaceSkillById(raceSkillId));
		}
		if(raceSkills!=null && raceSkills.size()>0){
			raceAdapter=new HeroRaceSkillAdapter(raceSkills, cards.getRace(),getActivity());
			detail_race_listview.setAdapter(raceAdapter);
		}else{
			detail_raceskill_hint_root.setVisibility(View.GONE);
			detail_race_listview.setVisibility(View.GONE);
		}
	}
	
	// Makes a blocking HTTP request with a 5-second connect timeout and decodes the response body
	// into a Bitmap. Because it does network I/O, it cannot be called on Android's main thread. It
	// returns null if any step throws or if the stream cannot be decoded.
	public Bitmap getHttpBitmap(String path) {
		URL url;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			Log.i("TAG", path + "*********inputstream**" + is);
			bitmap = BitmapFactory.decodeStream(is);
			Log.i("TAG", "*********bitmap****" + bitmap);
			is.close();

			conn.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("TAG", "请求失败:" + e.getMessage());
			// disconnect also closes the stream that the failure left open
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
