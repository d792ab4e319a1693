/*
 * Shows a searchable, paged grid of card rows read through CardsDao. The grid is filtered either
 * by text typed in the search box or by one pick per row of tabs built from the card menu of
 * TuZhuMainActivity.anv. onCreate restores the set of opened ids, loads the first page, builds the
 * tab rows and wires the listeners. A text change or a tab pick replaces the list with a new first
 * page and resets pageNumber, while scrolling to the end loads further pages on a background
 * thread that hands them to the handler. isClick chooses whether paging follows whereSql or the
 * search text, and onPause compares the opened ids with the recent ids found at start.
 */
package com.obvetor.luandouxiyou;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvetor.luandouxiyou.adpter.HeroGridAdapter;
import com.obvetor.luandouxiyou.bean.CardsEntity;
import com.obvetor.luandouxiyou.database.CardsDao;
import com.obvetor.luandouxiyou.fragments.CustomTabFragment;
import com.obvetor.luandouxiyou.nav.bean.MycardMenu;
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
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuZhuHeroListActivity extends MyBaseActivity {
	@ViewInject(R.id.hero_et_search)
	private EditText hero_et_search;

	@ViewInject(R.id.gridView)
	private GridView hero_gridView;

	/**
	 * cardsListTemp keeps the first-page rows whose created date gives GetTime.getDataTimeDay at
	 * most 7; their ids fill mapNew, which onPause checks against the opened ids.
	 */
	private List<CardsEntity> cardsList, cardsListTemp;
	private List<CardsEntity> cardsGroupList;

	private Intent intent = null;
	/**
	 * Total pages for the current filter, the count divided by number and rounded up (45 rows at
	 * 20 per page give 3); the scroll listener loads another page only while the next page does
	 * not exceed it.
	 */
	private int pageNumber;
	/**
	 * Page size, used as the limit for every query and as the divisor for pageNumber.
	 */
	private int number = 20;

	private String searchText = "";
	private String whereSql = "";
	/**
	 * False while a background page load is pending and set back to true by the handler, so
	 * reaching the end of the grid starts at most one load at a time.
	 */
	public boolean lock = true;
	public List<View> lineView;
	/**
	 * True after a tab pick and false after a text change; the scroll listener uses it to pick the
	 * group query with whereSql or the like query with searchText.
	 */
	private boolean isClick = false;
	// Counts the searches and tab picks, so a page queried for an earlier list is not appended.
	private int query = 0;
	public HeroGridAdapter adapter = null;

	/**
	 * This Handler is created with the activity, so handleMessage runs on the UI thread. It
	 * appends in place to the same cardsList instance the adapter was built with. cardsList must
	 * never be reassigned after the adapter exists, or notifyDataSetChanged will show stale rows.
	 * A page whose query (arg1) is older than the list shown is dropped.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == query) {
				cardsList.addAll((List<CardsEntity>) msg.obj);
				adapter.notifyDataSetChanged();
			}
			lock = true;
		};
	};
	private CardsDao cardsDao;
	/**
	 * One list per tab row, each entry a label and a filter clause; its row index matches lineView
	 * and viewList.
	 */
	private List<List<keyMoeal>> list_title;
	// 来保存用户是否看过的数据

	private Map<String, String> map = new LinkedHashMap<String, String>();
	// 最新的数据
	private Map<String, String> mapNew = new LinkedHashMap<String, String>();

	/**
	 * 返回事件
	 */
	@OnClick(R.id.hero_btn_back)
	public void myback_Click(View v) {
		finish();
	}

	// 当列表item点击时
	private ImageView viewNew;

	@OnItemClick(R.id.gridView)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) throws IOException {
		viewNew = ((ImageView) view.findViewById(R.id.lv_hero_dataup_new));
		 model = cardsList.get(position);
		 
		// Only the first click on an id records it; the map is saved as JSON under "newdata",
		// reloaded in onCreate, and read by the adapter listener to tell opened rows apart.
		if (map.get(model.getId() + "") == null) {
			map.put(model.getId() + "", model.getId() + "");

			viewNew.setVisibility(View.GONE);
			Gson gson = new Gson();
			String json = gson.toJson(map);
			SharePrefUtil.saveString(this, "newdata", json);
			Log.i("json", json + "");
		}

		intent = new Intent(this, TuZhuHeroDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("cards", cardsList.get(position));
		intent.putExtras(bundle);
		startActivity(intent);

	}

	// 当activity被创建时
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tuzhu_hero_activity_list);
		ViewUtils.inject(this); // 注入view和事件

		UncaughtException.getInstance().setContext(this, this);

		// initData appends to cardsListTemp, so the list must exist before initData runs.
		if (cardsListTemp == null) {
			cardsListTemp = new ArrayList<CardsEntity>();
		}

		// Restored before the adapter is built so its listener already sees ids opened in earlier
		// sessions; an empty stored string keeps the empty map.
		String jsonString = SharePrefUtil.getString(this, "newdata", "");
		if ((!jsonString.equals("")) && jsonString != null) {
			Gson gson = new Gson();
			map = gson.fromJson(jsonString, new TypeToken<Map<String, String>>() {
			}.getType());
		}

		// initData fills cardsList and list_title; initTabBar reads list_title and the adapter is
		// built on cardsList, so initData must run first.
		initData();
		initTabBar();
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.hero_main_gird_item_load) // 正在加载时显示默认的图片
		.showImageForEmptyUri(R.drawable.hero_main_gird_item_load)
		.showImageOnFail(R.drawable.hero_main_gird_item_load)
				.cacheInMemory(true) // 缓存在内存中 
		           .cacheOnDisk(true) // 缓存在硬盘
		           .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
		
		if (hero_gridView.getAdapter() == null) {
			adapter = new HeroGridAdapter(cardsList, getApplicationContext(), options);
			hero_gridView.setAdapter(adapter);
			adapter.setListener(new HeroGridAdapter.TuzhuAdapterListener() {
				public boolean onGetSelectedStaticWithModel(CardsEntity model) {
					return map.get(model.getId() + "") != null;
				}
			});
		}

		searchText = hero_et_search.getText().toString().trim();

		hero_gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				final int loadtotal = totalItemCount;
				// 判断滚动到底部,
				final int lastitemid = hero_gridView.getLastVisiblePosition();

				Log.i("MainActivity", "onScroll(pageNumber=" + pageNumber + ",visibleItemCount=" + visibleItemCount
						+ ",totalItemCount=" + totalItemCount + ",lastItemid=" + lastitemid + ")");
				// 当是最后一个item .时获取最新
				if ((lastitemid + 1) == totalItemCount) {
					if (totalItemCount > 0) {
						int nextpage;
						// With number 20, 40 items give nextpage 3 and 45 items give 4; the load
						// starts only if that value is at most pageNumber.
						if (totalItemCount % number == 0) {
							nextpage = (totalItemCount / number) + 1;
						} else {
							nextpage = (totalItemCount / number) + 1 + 1;
						}
						if (nextpage <= pageNumber) {
							if (lock) {
								lock = false;
								hero_et_search.clearFocus();
								searchText = hero_et_search.getText().toString().trim();
								Log.i("huangdb", "lastitemid:" + lastitemid + "nextpage:" + nextpage
										+ " totalItemCount:" + totalItemCount);
								// Read on the UI thread before the thread starts, so a search or
								// tab pick made during the load raises query and the handler drops
								// this page.
								final int forQuery = query;
								new Thread() {
									public void run() {

										List<CardsEntity> result;
										if (isClick) {
											// loadtotal, the number of rows already shown, is the
											// offset, so the page returned follows the rows in the
											// grid.
											result = cardsDao.queryCardsAllByGroup(number, loadtotal, whereSql);

											handler.sendMessage(handler.obtainMessage(100, forQuery, 0, result));
											Log.i("huangdb", "isClick:" + isClick);
										} else {

											// 点击搜索查询到后调用
											result = cardsDao.queryCardsLike(searchText.trim(), number, loadtotal);

											handler.sendMessage(handler.obtainMessage(100, forQuery, 0, result));
											Log.i("huangdb", "无:" + isClick);
										}
									};
								}.start();

							}
						}
					}

				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Dragging the grid takes focus from the search box and hides the soft keyboard.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {

					hero_et_search.clearFocus();

					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(TuZhuHeroListActivity.this.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(hero_et_search.getWindowToken(), 0);

				}
			}
		});

		// 搜索英雄
		hero_et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Setting isClick false makes later scroll loads use the search text instead of
				// the tab filter.
				isClick = false;
				query++;
				searchText = (hero_et_search.getText().toString().trim());
				if (cardsList != null && cardsList.size() > 0) {
					cardsList.clear();
				}

				// The first page at offset 0 and the matching count are queried on the UI thread
				// here.
				cardsList.addAll(cardsDao.queryCardsLike(searchText, number, 0));
				adapter.notifyDataSetChanged();
				int num = cardsDao.querySkillnum(searchText);
				pageNumber = num % number == 0 ? num / number : num / number + 1;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private List<List<CustomTabFragment>> viewList;

	// 所有tabbar

	@SuppressLint("NewApi")
	private void initTabBar() {

		LinearLayout linout = (LinearLayout) findViewById(R.id.hero_title_line);

		lineView = new ArrayList<View>();
		// 创建有多个行
		for (int x = 0; x < list_title.size(); x++) {
			// 一行
			LinearLayout line = new LinearLayout(this);
			android.app.ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT);

			// Id x+10000 makes the row a container; initTabBar adds that row's fragments to id
			// index+10000, where index equals x.
			line.setId(x + 10000);
			// The tag holds the selected tab index as a string; "0" selects the first tab until
			// onChangeTab stores another.
			line.setTag("0");
			line.setLayoutParams(layoutParams);
			line.setOrientation(LinearLayout.HORIZONTAL);
			linout.addView(line);
			lineView.add(line);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// 屏幕宽度
		float xdpi = this.getResources().getDisplayMetrics().widthPixels;
		viewList = new ArrayList<List<CustomTabFragment>>();

		// 循环tabbar有多少行

		int index = 0;
		for (int x = 0; x < list_title.size(); x++) {
			List<CustomTabFragment> viewLists = new ArrayList<CustomTabFragment>();
			List<keyMoeal> list = list_title.get(x);
			int i = 0;
			// listitem的一行
			for (int y = 0; y < list.size(); y++) {

				keyMoeal model = list.get(y);
				// Each tab gets an equal share of the screen width, e.g. 1080 pixels over 4 tabs
				// gives 270.
				CustomTabFragment fragment = new CustomTabFragment(model.value, ((int) xdpi) / (list.size()), i, this,
						index);
				viewLists.add(fragment);
				i++;
				fragmentTransaction.add(index + 10000, fragment);
			}
			viewList.add(viewLists);
			index++;
		}
		// A single commit adds the fragments of every row at once.
		fragmentTransaction.commit();

	}

	@Override
	protected void onStart() {
		super.onStart();
		int curindex = 0;
		// curindex is the index each row's tag holds ("0" at first, then the tab onChangeTab
		// picked), so a return to this screen shows the tabs that the list still filters by.
		for (int x = 0; x < viewList.size(); x++) {
			curindex = Integer.parseInt(lineView.get(x).getTag() + "");
			ArrayList<CustomTabFragment> curList = (ArrayList<CustomTabFragment>) viewList.get(x);
			for (int i = 0; i < curList.size(); i++) {
				if (i == curindex) {
					curList.get(i).setSelected();
				} else {
					curList.get(i).setUnselect();
				}
			}

		}
	}

	// 当tabbar发生改变时回调

	public void onChangeTab(int titleindex, int typeindex) {
		// Storing the pick in the row tag lets onStart restore the selection and lets the loop
		// below build whereSql.
		lineView.get(typeindex).setTag(titleindex + "");
		List<CustomTabFragment> curList = viewList.get(typeindex);
		for (int i = 0; i < curList.size(); i++) {
			if (Integer.parseInt(curList.get(i).theTextView.getTag() + "") == titleindex) {
				curList.get(i).setSelected();
			} else {
				curList.get(i).setUnselect();
			}
		}
		// 点击tabbar取数据

		whereSql = "";

		// setText("") fires onTextChanged at once, which runs a search query, clears isClick and
		// raises query; isClick and query are set after it so the tab query below replaces that
		// list.
		if (!hero_et_search.getText().toString().trim().equals("")) {
			hero_et_search.setText("");
		}
		boolean ishave = false;
		// Each row adds the key of its selected tab, skipping null or empty keys; keys a and b
		// give "where a and b", and no keys leave whereSql empty.
		for (int x = 0; x < list_title.size(); x++) {
			int lineIndex = Integer.parseInt(lineView.get(x).getTag() + "");
			List<keyMoeal> lis = list_title.get(x);
			if (lis.get(lineIndex).key != null && lis.get(lineIndex).key.length() != 0) {
				if (ishave == false) {
					whereSql += "where ";
					ishave = true;
				} else {
					whereSql += " and ";
				}

				whereSql += lis.get(lineIndex).key;
			}
		}

		isClick = true;
		query++;

		cardsList.clear();
		// First page of the filtered rows, at offset 0.
		cardsGroupList = cardsDao.queryCardsAllByGroup(number, 0, whereSql);
		cardsList.addAll(cardsGroupList);
		adapter.notifyDataSetChanged();
		int count = cardsDao.queryCardsAllByGroupCount(whereSql);
		pageNumber = (count % number == 0) ? (count / number) : ((count / number) + 1);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {

		// 定义数据表操作的实例
		cardsDao = new CardsDao(this);
		// 查询第一页英雄
		cardsList = cardsDao.queryCardsAll(number, 0);
		// 负责查询英雄数量 返回总页数
		int count = cardsDao.queryCardsAllCount();
		pageNumber = (count % number == 0) ? (count / number) : ((count / number) + 1);

		// Only rows of the first page are checked, so mapNew holds at most number ids.
		for (CardsEntity cardsEntity : cardsList) {
			if (GetTime.getDataTimeDay(cardsEntity.getCreated_date()) <= 7) {
				cardsListTemp.add(cardsEntity);
			}
		}
		// 得到最新版本的id号码
		for (CardsEntity cardsEntity : cardsListTemp) {
			mapNew.put(cardsEntity.getId() + "", cardsEntity.getId() + "");
		}

		getTabBarTitle();

	}

	public void getTabBarTitle() {

		list_title = new ArrayList<List<keyMoeal>>();
		// Each menu entry becomes one tab row, and each of its select entries becomes a tab whose
		// label is the value and whose key is the where text.
		List<MycardMenu> array = TuZhuMainActivity.anv.getCardMenu();
		List<keyMoeal> country_type_list;
		for (int i = 0; i < array.size(); i++) {
			MycardMenu lan = array.get(i);
			// 取出具体的国家数据
			country_type_list = new ArrayList<keyMoeal>();
			String country, countrykey;
			List<MycardMenu.Myselect> country_select = lan.getSelect();
			for (int j = 0; j < country_select.size(); j++) {
				MycardMenu.Myselect countryselect = country_select.get(j);
				country = countryselect.getValue();
				countrykey = countryselect.getWhere();
				keyMoeal moel = new keyMoeal();
				moel.setKey(countrykey);
				moel.setValue(country);
				country_type_list.add(moel);
			}

			list_title.add(country_type_list);
		}

	}

	@Override
	public void initView() {

	}

	private CardsEntity model = new CardsEntity();

	@Override
	public void onPause() {
		Log.i("hh", "onDestory called." + this);
		SysApplication.getInstance().removeActivity(this);

		// Counts the recent ids found in the opened-id map, comparing trimmed keys and stopping at
		// the first match for each.
		int count = 0;
		for (String keyNew : mapNew.keySet()) {
			for (String key : map.keySet()) {
				if (keyNew.trim().equals(key.trim())) {
					count++;
					break;
				}
			}

		}

		// When every recent id has been opened, or there were no recent ids, GetJsonTool is called
		// with "yxtjupdate" and "0".
		if (count == mapNew.size() || cardsListTemp.size() == 0) {

			GetJsonTool.savepostMapOrreadfile(TuZhuHeroListActivity.this, "", "yxtjupdate", "0", "yxtjtime");
		}
		super.onPause();
	}

	// 保存tabbar 的名称和搜索key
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

}
