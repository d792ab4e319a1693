/*
 * Builds a grid of chapter tiles from records read through PassDao. initData loads the top-level
 * records and notes those created within seven days. dataGroup deals them round-robin into
 * columns, and dataLoad inflates one vertical column of tiles per group inside a horizontal
 * container that is added to the scroll view. Tapping a tile (LayoutItem) expands it to list its
 * child records and collapses the tile opened before, and tapping a child opens WebviewActivity
 * with that child's name and url. Opened tile ids are kept in readMap and saved as JSON under
 * "newdataChapter" so the "new" badge stays hidden on later visits; onPause compares them with the
 * recent ids to decide whether to save an update flag.
 */
package com.obvetor.luandouxiyou;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.adpter.ChapterListAdapter;
import com.obvetor.luandouxiyou.bean.PassEntity;
import com.obvetor.luandouxiyou.database.PassDao;
import com.obvetor.luandouxiyou.main_listview.ui.NoScrollListview;
import com.obvetor.luandouxiyou.main_listview.ui.ScrollViewX;
import com.obvetor.luandouxiyou.uncaughtexception.SysApplication;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;
import com.obvetor.luandouxiyou.utils.GetJsonTool;
import com.obvetor.luandouxiyou.utils.GetTime;
import com.obvetor.luandouxiyou.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") public class TuZhuChapterActivity extends MyBaseActivity {


	private ScrollViewX scroll;
	private LayoutInflater layoutInflater;
	private LinearLayout llMain;
	private PassDao passDao ;
	/**
	 * Top-level records filled by initData; it must be set before dataGroup runs.
	 */
	private List<PassEntity> passList;
	private View lastView;
	/**
	 * Children of the tile opened last; replaced by each opening query and indexed by position in
	 * IvOnitemClick, so it has to be the same list that backs the adapter.
	 */
	private List<PassEntity> passChildList = new ArrayList<PassEntity>();
	/**
	 * One group per column as filled by dataGroup; an entry is null when there were fewer records
	 * than columns.
	 */
	private List<List<PassEntity>> columnLists = new ArrayList<List<PassEntity>>();
	/**
	 * Ids (as strings, key equal to value) of records created within the last seven days; onPause
	 * checks whether all of them are in readMap.
	 */
	private Map<String,String> mapNew = new LinkedHashMap<String,String>();
	
	/**
	 * The recent records themselves, used to build mapNew and, when empty, to set the update flag
	 * in onPause.
	 */
	private List<PassEntity> passListTemp = new ArrayList<PassEntity>();
	/**
	 * Ids of tiles the user has opened, loaded from and saved to preferences under
	 * "newdataChapter".
	 */
	private Map<String,String> readMap = new LinkedHashMap<String,String>();
	private int lastId = -1;
	private boolean isClosed = true;
	/**
	 * Drives both the modulo in dataGroup and the width split in onCreate.
	 */
	private int column = 3;
	/**
	 * Shared by every column layout; it is built in onCreate before any dataLoad call.
	 */
	private LinearLayout.LayoutParams layoutParams = null;
	
	/**
	 * 返回
	 */
	@OnClick(R.id.tz_chapter_back)
	public void myback_Click(View v){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_chapter_main_srcollview);
		ViewUtils.inject(this);

		// 设置异常处理器
		UncaughtException.getInstance().setContext(this,this);
		layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scroll = (ScrollViewX) findViewById(R.id.sv_chapter);
		
		// Read the saved ids before dataLoad runs, because dataLoad hides the badge of any id
		// found in readMap.
		String string = SharePrefUtil.getString(TuZhuChapterActivity.this,
				"newdataChapter", "");
		if (!string.equals("") && string!= null) {
			Gson gson = new Gson();
			readMap = gson.fromJson(string,
					new TypeToken<Map<String, String>>() {
					}.getType());
		}
		// Order matters: initData fills passList, dataGroup splits it, and layoutParams must exist
		// before dataLoad uses it.
		initData();
		
		dataGroup();
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(// 定义LinearLayout容器
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llMain = new LinearLayout(TuZhuChapterActivity.this);
		llMain.setOrientation(LinearLayout.HORIZONTAL);// 设置组件排列方向
		llMain.setLayoutParams(mainParams);
		llMain.setGravity(Gravity.CENTER);
		WindowManager wms = TuZhuChapterActivity.this.getWindowManager();
		int width = wms.getDefaultDisplay().getWidth();
		// Each column is width/column wide minus a margin of width/33 on each side. On a 1080-px
		// screen m = 32, so each column is 360 - 64 = 296 px plus 64 px of margins, and three
		// columns fill 1080 px.
		int m = width / 33;
		layoutParams = new LinearLayout.LayoutParams(width / column - m * 2,
				LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(m, 0, m, 0);
		
		 // Null or empty groups are skipped, so two records produce only two columns.
		 for (List<PassEntity> passEntitys : columnLists) {
			if (passEntitys != null && passEntitys.size() > 0) {
				dataLoad(passEntitys);
			}
		}
		scroll.addView(llMain);
	}
	
	
	/**
	 * Deals records by index mod column: with column 3, records 0,1,2,3,4 go to groups 0,1,2,0,1.
	 * Groups are created only when they first receive a record, and the first four groups are
	 * appended to columnLists in order, null ones included; onCreate skips the nulls.
	 */
	public void dataGroup() {
		List<PassEntity> lists = null;
		List<PassEntity> lists1 = null;
		List<PassEntity> lists2 = null;
		List<PassEntity> lists3 = null;
		List<PassEntity> lists4 = null;
		for (int j = 0; j < passList.size(); j ++) {
			int z = j % column;
			switch (z) {
			case 0:
				if (lists == null) {
					lists = new ArrayList<PassEntity>();
				}
				lists.add(passList.get(j));
				break;
			case 1:
				if (lists1 == null) {
					lists1 = new ArrayList<PassEntity>();
				}
				lists1.add(passList.get(j));
				break;
			case 2:
				if (lists2 == null) {
					lists2 = new ArrayList<PassEntity>();
				}
				lists2.add(passList.get(j));
				break;
			case 3:
				if (lists3 == null) {
					lists3 = new ArrayList<PassEntity>();
				}
				lists3.add(passList.get(j));
			case 4:
				if (lists4 == null) {
					lists4 = new ArrayList<PassEntity>();
				}
				lists4.add(passList.get(j));
			default:
				break;
			}	
		}
		columnLists.add(lists);
		columnLists.add(lists1);
		columnLists.add(lists2);
		columnLists.add(lists3);
	}
	
	/**
	 * Builds one column: each record becomes an inflated tile whose id and tag are the record id,
	 * which LayoutItem later uses as the parent id of its child query and as the readMap key.
	 */
	@SuppressLint({ "CutPasteId", "NewApi" })
	public void dataLoad(List<PassEntity> list) {
		
		LinearLayout layout = new LinearLayout(TuZhuChapterActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutParams);
		
		// The same placeholder is shown while loading, for an empty uri and on failure; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zj_1)
				.showImageForEmptyUri(R.drawable.zj_1)
				.showImageOnFail(R.drawable.zj_1).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build(); 
    	WindowManager wms = TuZhuChapterActivity.this.getWindowManager();
		int width = wms.getDefaultDisplay().getWidth();
		
		for (int i = 0; i < list.size(); i++) {
			  View layoutView = layoutInflater.inflate(R.layout.tz_chapter_main_layout,null);  
		      layoutView.setId(list.get(i).getId());  
		      layoutView.setTag(list.get(i).getId()); 
		      TextView textView = (TextView) layoutView.findViewById(R.id.tv_chapter_name);
		      ImageView imageView = (ImageView) layoutView.findViewById(R.id.chapter_top_img);
		      
		      ImageView imgNew = (ImageView) layoutView.findViewById(R.id.chapter_dataup_new);
		      
		      // The badge shows when getDataTimeDay gives 7 or less, and is hidden again if the id
		      // is in readMap, so an opened tile never shows it.
		      if (GetTime.getDataTimeDay(list.get(i).getCreated_date()) <= 7) {
		    	  imgNew.setVisibility(View.VISIBLE);
			}
		      if (readMap.get(list.get(i).getId() + "" )!= null) {
		    	  imgNew.setVisibility(View.GONE);
			}
		      imageLoader.displayImage(list.get(i).getIcon(), imageView, options); 
		    textView.setText(list.get(i).getName());
		    layoutView.setOnClickListener(new LayoutItem());  
		    // The top margin centres the title in a band of width/7.1: at width 1080 the band is
		    // about 152 px, and with 40-px text the offset is (152 - 40) / 2 = 56 px.
		    int offset = (int) (width / 7.1 - textView.getTextSize()) / 2;
		    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    params.setMargins(0, offset, 0, 0);
		    textView.setLayoutParams(params);
		    layout.addView(layoutView); 
		}
		llMain.addView(layout);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
		
	}
	
	
	@Override
	public void initData() {
		// The query below is for top-level records with 0 as the third argument; LayoutItem passes
		// a tile id in that place to get that tile's children.
		passList  = new ArrayList<PassEntity>();
		passDao = new PassDao(TuZhuChapterActivity.this);
		passList = passDao.queryPassFather(100000, 0, 0);
		
		// Same seven-day test that dataLoad uses for the badge.
		for (PassEntity passEntity : passList) {
			if (GetTime.getDataTimeDay(passEntity.getCreated_date()) <= 7) {
				passListTemp.add(passEntity);
			}
		}

		for (PassEntity passEntity : passListTemp) {
			mapNew.put(passEntity.getId() + "", passEntity.getId() + "");
		}
	}
	
	
	/**
	 * `lastId` is the id of the last tapped chapter, or -1 before any tap, and `lastView` is that
	 * chapter's view. isClosed true means the next tap on a chapter opens it.
	 */
	@SuppressLint("NewApi") private class LayoutItem implements View.OnClickListener {

		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
		public void onClick(View v) {
			
			 Log.i("huang", "arg0:" + v.getId() + " arg0:" + v.getTag());
			 FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.frameLayout_list);
			 ImageView imageView = (ImageView) v.findViewById(R.id.chapter_top_img);
			 NoScrollListview listView = (NoScrollListview) v.findViewById(R.id.listleft1);
			 TextView textView = (TextView) v.findViewById(R.id.tv_chapter_name);
			 
			 // Tapping a different chapter first closes the previous one and resets isClosed, so the
			 // new chapter opens rather than toggling shut.
			 if (lastId != -1 & lastId != v.getId()) {
				
				 ImageView lastImageView = (ImageView) lastView.findViewById(R.id.chapter_top_img);
				 TextView lastTextView = (TextView)  lastView.findViewById(R.id.tv_chapter_name);
				 lastTextView.setBackgroundResource(R.drawable.zj_yingying);
				 NoScrollListview lastListView = (NoScrollListview)  lastView.findViewById(R.id.listleft1);
				 lastImageView.setVisibility(View.VISIBLE);
				 lastListView.setVisibility(View.GONE);
				 FrameLayout lastFrameLayout = (FrameLayout)  lastView.findViewById(R.id.frameLayout_list);
				 lastFrameLayout.setBackground(null);
				 if (passChildList != null && passChildList.size() > 0) {
					passChildList.clear();
				}
				 isClosed = true;
			}
			 

			 // Opening: hide the cover image, show the list and load the children of this tile's
			 // id.
			 if(isClosed){
				 imageView.setVisibility(View.GONE);
				 textView.setBackgroundResource(R.drawable.zj_yingyingt);
				 frameLayout.setBackground(null);
				 listView.setVisibility(View.VISIBLE);
				 passChildList = passDao.queryPassFather(10000, 0, v.getId());
				 isClosed = false;
			 }
			 else {
				 textView.setGravity(Gravity.CENTER);
			     textView.setBackgroundResource(R.drawable.zj_yingying);
				 imageView.setVisibility(View.VISIBLE);
				 listView.setVisibility(View.GONE);
				 frameLayout.setBackground(null);
				 isClosed = true;
			}
			 
			 // Remembered so that a tap on a different tile can collapse this one first.
			 lastId = v.getId();
			 lastView = v;
			 
			 // Fewer than six children get a 156×400 crop of zj_14 as the frame background; six or
			 // more get the full image, and only while the tile is open.
			 if (passChildList.size() < 6) {
				 int w = 156;
				 int h = 400;
				 Drawable drawable = convertBitmap2Drawable(getBitmapKuang(w, h));
				 frameLayout.setBackground(drawable);
			}else {
				if (!isClosed) {
					Drawable drawable = convertBitmap2Drawable(getBitmapFromResources(TuZhuChapterActivity.this, R.drawable.zj_14));
					frameLayout.setBackground(drawable);
				}
			}
			 
			 // The adapter is rebuilt on every tap from the current passChildList, which
			 // IvOnitemClick then indexes by position.
			 ChapterListAdapter eAdapter = new ChapterListAdapter(getApplicationContext(), passChildList);
			 listView.setAdapter(eAdapter);
			 
			 ImageView imgNew = (ImageView) v.findViewById(R.id.chapter_dataup_new);
			 // First opening of a tile: hide its badge, add its id to readMap and save the whole
			 // map as JSON so onCreate can reload it.
			 if (readMap.get(v.getId() + "") == null) {
		    	  imgNew.setVisibility(View.GONE);
		    	  readMap.put(v.getId() + "","" + v.getId());
		    	  Gson gson = new Gson();
		  		  String json = gson.toJson(readMap);
		  		  SharePrefUtil.saveString(TuZhuChapterActivity.this,
		  				"newdataChapter", json);
		  		Log.i("json", json + "");
			 }
			 
			 listView.setOnItemClickListener(new IvOnitemClick());
		}
	}
	
	/**
	 * listview 每项 点击事件
	 */
	
	private class IvOnitemClick implements AdapterView.OnItemClickListener {
		/**
		 * Position indexes passChildList; the chosen child's name and url go to WebviewActivity
		 * together with the fixed tag "qq".
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent i = new Intent(TuZhuChapterActivity.this, WebviewActivity.class); 
				i.putExtra("title", passChildList.get(position).getName());
				i.putExtra("tag", "qq");
				i.putExtra("url", passChildList.get(position).getGlurl());
			    startActivity(i);
		}
	}

	/**
	 * Decodes zj_14 in full and crops its top-left w×h region; Bitmap.createBitmap throws
	 * IllegalArgumentException if the image is narrower than w or shorter than h.
	 */
	public Bitmap getBitmapKuang(int w, int h) {
		InputStream is = getResources().openRawResource(
				R.drawable.zj_14);
		Bitmap whole = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = Bitmap.createBitmap(whole, 0, 0, w, h);
		// the crop is a copy unless it is the whole image; the full image is no longer needed
		if (bitmap != whole) {
			whole.recycle();
		}
		return bitmap;
	}
	
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) { 
	    BitmapDrawable bd = new BitmapDrawable( bitmap); 
	    //因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。 
	    return bd; 
	} 

	/**
	 * Decodes the resource at full size on every call; nothing is cached.
	 */
	public static Bitmap getBitmapFromResources(Activity act, int resId) {
		Resources res = act.getResources();
		return BitmapFactory.decodeResource(res, resId);
	}
	
	/**
	 * Counts the recent ids that also appear in readMap, comparing trimmed strings. If every
	 * recent record has been opened, or there are none, "0" is saved under "ttglupdate" through
	 * GetJsonTool. Example: three recent ids of which two were opened give count 2, not 3, so
	 * nothing is saved. The activity is also removed from SysApplication's list.
	 */
	@Override
	public void onPause() {
		Log.i("hh", "onDestory called.");
		SysApplication.getInstance().removeActivity(this);
		int count = 0;
		if (mapNew != null && mapNew.size() > 0 && readMap != null && readMap.size() > 0) {
			for (String keyNew : mapNew.keySet()) {
				for (String key : readMap.keySet()) {
				    if (keyNew.trim().equals(key.trim())) {
					    count++;
				        break;
					}
				}
			}
		}
		
		if ((mapNew != null && count == mapNew.size()) || (passListTemp != null && passListTemp.size() == 0)) {
			// 更新提醒


			GetJsonTool.savepostMapOrreadfile(TuZhuChapterActivity.this, "",
					"ttglupdate", "0", "ttgltime");

		}
		super.onPause();

	}
	
}
