/*
 * Lists equipment from the local database in a grid, twenty rows per page, filtered either by the
 * search box or by rows of tab options. Typing reloads the first page through
 * queryEquipmentsLikeAll; picking a tab builds a where clause from each row's selected option and
 * reloads through queryEquipmentTypeAll. Scrolling to the end loads the next page on a background
 * thread and posts it to handler, while the query counter and lock keep stale pages out and allow
 * one load at a time. Tapped ids are stored as JSON in shared preferences and compared with recent
 * ids on pause.
 */
package com.obvetor.luandouxiyou;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvetor.luandouxiyou.adpter.TuzhuEquipmentGridAdapter;
import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.database.ItemDao;
import com.obvetor.luandouxiyou.fragments.CustomEquipmentTitleFragment;
import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.nav.bean.MyitemMenu;
import com.obvetor.luandouxiyou.uncaughtexception.SysApplication;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;
import com.obvetor.luandouxiyou.utils.GetJsonTool;
import com.obvetor.luandouxiyou.utils.GetTime;
import com.obvetor.luandouxiyou.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuzhuEquipmentActivity extends MyBaseActivity {

	@ViewInject(R.id.equipment_listview)
	private GridView equipment_listview;
	private Equipment_Model model;
	private ItemDao itemDao;
	private List<Equipment_Model> itemList;
	@ViewInject(R.id.equipment_et_search)
	private EditText search;
	private String sql;
	List<Equipment_Model> equipment_list;
	TuzhuEquipmentGridAdapter adapter;

	/**
	 * Page size; pageNumber is the page count rounded up, so 45 matching rows give 3 pages.
	 */
	private int number = 20;// 初始化条数
	private int index = 0; // 初始化角标
	private boolean isClick = false;
	private int pageNumber = 0;
	/**
	 * True while no background page load is running; onScroll clears it before starting a thread
	 * and handler sets it again, so at most one page is in flight.
	 */
	private boolean lock = true;
	/**
	 * Counts the searches and tab picks, so a page queried for an earlier list is not appended.
	 */
	private int query = 0;
	/**
	 * Menu data for the tab rows, taken from TuZhuMainActivity.anv_static in initData and read by
	 * title().
	 */
	private FromAnv anv;
	private ImageView imgNew;

	private String searchText = "";

	/**
	 * Items of the first loaded page whose created date gives getDataTimeDay at most 7; mapNew
	 * holds their ids.
	 */
	List<Equipment_Model> equipments = new ArrayList();

	private 		Map<String, String> mapNew = new LinkedHashMap();

	/**
	 * Ids the user has tapped, each mapped to itself, saved as JSON under "newdataequip".
	 */
	private Map<String, String> readMap = new LinkedHashMap();

	@OnClick(R.id.tz_equipment_back)
	public void onClickBack(View v){
		this.finish();
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_equipment_activity);
		ViewUtils.inject(this);
		 UncaughtException.getInstance().setContext(this, this);

		 String jsonString = SharePrefUtil.getString(TuzhuEquipmentActivity.this, "newdataequip",
		 "");

			// With no stored JSON, readMap stays empty, so every item counts as untapped.
			if (!(jsonString.equals("")) && jsonString != null) {
				Gson gson = new Gson();
				readMap = gson.fromJson(jsonString,
						new TypeToken<Map<String, String>>() {
						}.getType());

			}
		 // initData must run before the adapter is built, since it creates itemDao and
		 // equipment_list, and initTabBar needs the anv it sets.
		 initData();
		 initTabBar();

		// The adapter holds this same list object, so later reloads clear and refill it rather
		// than assigning a new list.
		adapter = new TuzhuEquipmentGridAdapter(TuzhuEquipmentActivity.this,equipment_list);
		equipment_listview.setAdapter(adapter);
		adapter.setListener(new TuzhuEquipmentGridAdapter.TuzhuEquipAdapterListener() {
			@Override
			public boolean onGetSelectedStaticWithModel(Equipment_Model equipment_Model) {
				// An item counts as selected once its id is in readMap.
				return  readMap.get(equipment_Model.getId()+"")!=null;

			}
		});
		equipment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				imgNew = (ImageView) view.findViewById(R.id.equipment_item_dataup_new);
				 model = equipment_list.get(position);
				 // Only the first tap on an item records it: the id goes into readMap, the item's
				 // new badge is hidden and the whole map is saved again.
				 if (readMap.get(model.getId()+"")==null) {
			         readMap.put(model.getId()+"", model.getId()+"");
					 imgNew.setVisibility(View.GONE);
			         Gson gson = new Gson();
			         String json = gson.toJson(readMap);
			        SharePrefUtil.saveString(TuzhuEquipmentActivity.this, "newdataequip", json);
			        Log.i("json", json +"");
				}

			}
		});
		equipment_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				final int loadtotal = totalItemCount;
				int lastitemid = equipment_listview.getLastVisiblePosition();// js从0开始
				Log.i("MainActivity", "onScroll(pageNumber=" + pageNumber
						+ ",visibleItemCount=" + visibleItemCount
						+ ",totalItemCount=" + totalItemCount
						+ ",lastItemid=" + lastitemid + ")");

				// Loads only when the last loaded item is visible.
				if (lastitemid + 1 == totalItemCount) {
					if (totalItemCount > 0) {
						// Pages already loaded, rounded up, plus one: 40 items give 2 then 3, and
						// 45 give 3 then 4. The query starts at offset loadtotal, so it continues
						// after the rows already shown.
						int nextpage = totalItemCount % number == 0 ? totalItemCount
								/ number
								: (totalItemCount / number) + 1;
						nextpage++;
						if (nextpage <= pageNumber) { // 未超过最后一页
							if (lock) {
								lock = false;
								search.clearFocus();
								searchText = search.getText().toString().trim() ;
								// Snapshot of the counter, compared in handler, so a page fetched
								// for a search or tab that has since changed is dropped.
								final int forQuery = query;
								new Thread() {
									public void run() {
										// isClick picks the source: the tab where clause in sql,
										// or the search text.
										if (isClick) {
											List<Equipment_Model> result = itemDao.queryEquipmentTypeAll(sql,
													number, loadtotal);
											handler.sendMessage(handler
													.obtainMessage(100, forQuery, 0, procesData(result)));
											Log.i("huangdb", "isClick:"
													+ isClick);
										} else {
											List<Equipment_Model> result = itemDao.queryEquipmentsLikeAll(searchText
													.trim(), number, loadtotal);
											handler.sendMessage(handler
													.obtainMessage(100, forQuery, 0, procesData(result)));
											Log.i("huangdb", "无:" + isClick);
										}
									};
								}.start();
							}

						}
					}
				}

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Starting a touch scroll takes focus from the search box and hides the soft
				// keyboard.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					search.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search.getWindowToken(), 0);

				}
			}
		});
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				// Every edit switches to search mode and bumps query so pending pages are dropped.
				// It then reloads the first page and the page count on the UI thread.
				isClick = false;
				query++;
				searchText = search.getText().toString().trim();

				if (equipment_list != null && equipment_list.size() > 0) {
					equipment_list.clear();
				}
				List<Equipment_Model> itemListtmp = itemDao
						.queryEquipmentsLikeAll(searchText, number, 0);
				equipment_list.addAll(procesData(itemListtmp));
				adapter.notifyDataSetChanged();

				int num = itemDao
						.queryEquipmentsLikeAllCount(searchText);
				pageNumber = num % number == 0 ? num / number : num
						/ number + 1;

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

	private View reView[];
	List<CustomEquipmentTitleFragment> curList;
	ArrayList<List<keyMoeal>> list_title;

	/**
	 * Turns the menu into list_title: one list per menu row, each option holding its where
	 * fragment as key and its label as value.
	 */
	private void title() {
		list_title = new ArrayList<List<keyMoeal>>();
		List<MyitemMenu> array = anv.getItemMenu();

		for (int i = 0; i < array.size(); i++) {
			MyitemMenu lan = array.get(i);
			List<keyMoeal> country_type_list = new ArrayList();
			List<MyitemMenu.Myselect> country_select = lan.getSelect();

			for (int j = 0; j < country_select.size(); j++) {
				MyitemMenu.Myselect countryselect = country_select.get(j);
				keyMoeal moel = new keyMoeal();
				String country = countryselect.getValue();
				String countrykey = countryselect.getWhere();
				moel.setKey(countrykey);
				moel.setValue(country);
				country_type_list.add(moel);
			}
			list_title.add(country_type_list);
		}
	}

	@SuppressLint("NewApi")
	private void initTabBar() {

		title();

		LinearLayout leout = (LinearLayout) findViewById(R.id.equipment_title);
		// One horizontal row per menu entry; its id is 10000 plus the row index, and its tag holds
		// the selected option position, starting at "0".
		reView = new View[list_title.size()];

		for (int x = 0; x < list_title.size(); x++) {

			LinearLayout line = new LinearLayout(this);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT);
			line.setId(x + 10000);
			line.setTag("0");
			line.setLayoutParams(layoutParams);
			line.setOrientation(LinearLayout.HORIZONTAL);
			leout.addView(line);
			reView[x] = line;
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float xdpi = dm.widthPixels;

		viewList = new ArrayList();
		int index = 0;
		for (int x = 0; x < list_title.size(); x++) {
			ArrayList<CustomEquipmentTitleFragment> viewLists = new ArrayList();
			List<keyMoeal> list = list_title.get(x);

			int i = 0;
			for (int y = 0; y < list.size(); y++) {

				keyMoeal m = list.get(y);

				// Each option gets the screen width divided by the row's option count, its
				// position i in the row, and the row index. It is added to the container whose id
				// is index plus 10000, which is the row made above.
				CustomEquipmentTitleFragment fragment = new CustomEquipmentTitleFragment(
						m.value, (int) xdpi / list.size(), i++,
						TuzhuEquipmentActivity.this, index);
				viewLists.add(fragment);

				fragmentTransaction.add(index + 10000, fragment);
			}
			viewList.add(viewLists);

			index++;
		}

		fragmentTransaction.commit();

	}

	ArrayList<List<CustomEquipmentTitleFragment>> viewList;
	/**
	 * Appends a loaded page, unless its query (arg1) is older than the list shown, and releases
	 * the lock.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == query) {
				equipment_list.addAll((List<Equipment_Model>) msg.obj);
				adapter.notifyDataSetChanged();
			}
			lock = true;
		}
	};

	public class keyMoeal {
		public String key;
		public String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	/**
	 * Called with the option position and its row index: stores the pick in the row tag, marks the
	 * matching fragment, rebuilds sql from every row's pick and reloads the first page.
	 */
	public void onChangeTab(int titleindex, int typeindex) {

		sql = "";
		index = 0;
		isClick = true;
		// Clearing the text fires the watcher, which sets search mode and reloads; isClick and
		// query are set again below so the tab result wins.
		search.setText("");
		reView[typeindex].setTag(titleindex + "");
		curList = viewList.get(typeindex);
		for (int i = 0; i < curList.size(); i++) {
			if (Integer.parseInt(curList.get(i).theTextView.getTag() + "") == titleindex) {
				curList.get(i).setSelected();
			} else {
				curList.get(i).setUnselect();
			}
		}
		// Joins the key of each row's selected option, skipping empty keys. Keys A, empty and B
		// give "where A and B"; all empty keys give an empty string, meaning no filter.
		boolean ishave = false;
		for (int x = 0; x < list_title.size(); x++) {
			int index = Integer.parseInt(reView[x].getTag() + "");
			List<keyMoeal> lis = list_title.get(x);

			if (lis.get(index).key == null || lis.get(index).key.length() == 0) {
				continue;
			}

			if (!ishave) {
				sql += "where ";
				ishave = true;
			} else {
				sql += " and ";
			}
			sql += lis.get(index).key;

		}
		isClick = true;
		query++;
		equipment_list.clear();
		 itemList = itemDao.queryEquipmentTypeAll(sql,
		 number, 0);
		 equipment_list.addAll(procesData(itemList));
		 adapter.notifyDataSetChanged();

		int num = itemDao.queryEquipmentTypeAllCount(sql);
		pageNumber = num % number == 0 ? num / number : num
				/ number + 1;

		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onStart() {
		super.onStart();
		int curindex = 0;
		// Re-marks each row's fragments so only the option at the row's stored position is
		// selected.
		for (int x = 0; x < viewList.size(); x++) {
			// the option the row's tag holds, which sql still filters by
			curindex = Integer.parseInt(reView[x].getTag() + "");
			List<CustomEquipmentTitleFragment> curList = viewList.get(x);
			for (int i = 0; i < curList.size(); i++) {
				if (i == curindex) {
					curList.get(i).setSelected();
				} else {
					curList.get(i).setUnselect();
				}
			}
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		if (anv == null) {
			anv = TuZhuMainActivity.anv_static;
		}

		itemDao = new ItemDao(this);
		equipment_list = new ArrayList();
				// First page of all equipment, 20 rows from offset 0, with pageNumber taken from
				// the total count.
				List<Equipment_Model> temp = itemDao.queryEquipmentsAll(
						 20, 0);
				int count = itemDao.queryEquipmentsAllCount();
				pageNumber = count % number == 0 ? count / number : count
						/ number + 1;

				equipment_list = procesData(temp);

		 // Only the first page is checked for recent items.
		 for (Equipment_Model equipment_Model : equipment_list) {
			 if(GetTime.getDataTimeDay(equipment_Model.getCreated_date())<=7){
				 equipments.add(equipment_Model);	 
			 }
		}
		 for (Equipment_Model equipment_Model : equipments) {
				mapNew.put(equipment_Model.getId()+"", equipment_Model.getId()+"");	
		 }
		 Log.i("eequipments", equipments+"");

	}

	/**
	 * Pairs items 0 and 1, 2 and 3, and so on, padding whichever effect text has fewer
	 * "、"-separated parts with trailing separators until both counts match: "a、b、c" beside "d"
	 * turns the right one into "d、、". The list is changed in place and returned, and an odd last
	 * item is left as is.
	 */
	private List<Equipment_Model> procesData(List<Equipment_Model> list) {
		int ppL = -1;
		int ppR = -1;
		int indexL = -1;
		int indexR = -1;
		for (int i = 0; i < list.size(); i++) {
			switch (i % 2) {
			case 0:
				String[] strs = (list.get(i)).getEffect().split("、");
				ppL = strs.length;
				indexL = i;
				break;
			case 1:
				String[] str = (list.get(i)).getEffect().split("、");
				ppR = str.length;
				indexR = i;
				break;
			}

			// 右列：补齐左右两项效果的行数
			if (i % 2 != 0) {
				int tt = ppL - ppR;
				if (tt > 0) {
					String s = (list.get(indexR)).getEffect();
					for (int j = 0; j < tt; j++) {
						s += "、";
						(list.get(indexR)).setEffect(s);
					}
				} else if (tt < 0) {
					String s = (list.get(indexL)).getEffect();
					for (int j = 0; j < (0 - tt); j++) {
						s += "、";
						(list.get(indexL)).setEffect(s);
					}
				}

			}
		}
		return list;
	}

	@Override
	public void onPause() {
		Log.i("hh", "onDestory called." + TuzhuEquipmentActivity.this);
		SysApplication.getInstance().removeActivity(this);
		SysApplication.getInstance().removeActivity(this);

		// 保存 装备大全数据是否是新的

		int count = 0;
		// Counts recent ids that the user has tapped, comparing trimmed strings.
		for (String keyNew : mapNew.keySet()) {

			for (String key : readMap.keySet()) {
				if(keyNew.trim().equals(key.trim())){
					count++;
					break;
				}
			}
		}

		// When every recent item has been tapped, or none is recent,
		// GetJsonTool.savepostMapOrreadfile is called with the fixed keys shown.
		if (count == mapNew.size() || equipments.size() ==0) {

			GetJsonTool.savepostMapOrreadfile(TuzhuEquipmentActivity.this,"","zbdqupdate","0","zbdqtime");
		}
		super.onPause();
	}
}
