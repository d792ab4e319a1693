/*
 * Main screen of the guide app: it builds a paged grid of menu entries from a navigation JSON
 * file, fills a swipeable notice list and header image from the network, and offers a popup for
 * launching the installed game. Grid items are read into gridItems, padded to full pages of eight,
 * and split into MyGridView pages shown by MyPageAdapter. Worker threads fetch notes, post stored
 * update times, and scan installed apps, then hand results to main-thread handlers. Message 0
 * spreads a key-to-count map into every grid's DragAdapter, and message 1 turns the app scan into
 * the launch popup. The order of calls in onCreate and init matters, because each step reads what
 * the one before it built.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.luandouxiyou.adpter.DragAdapter;
import com.obvetor.luandouxiyou.adpter.MyCanalAdapter;
import com.obvetor.luandouxiyou.bean.AppInfo;
import com.obvetor.luandouxiyou.bean.CanalPluginfo;
import com.obvetor.luandouxiyou.bean.Main_Activity_listinfo_model;
import com.obvetor.luandouxiyou.bean.Mian_Activity_list_model;
import com.obvetor.luandouxiyou.custom.view.TimerDialog;
import com.obvetor.luandouxiyou.getJson.getNavJson;
import com.obvetor.luandouxiyou.getJson.retuen_json;
import com.obvetor.luandouxiyou.gridview.ui.MyGridView;
import com.obvetor.luandouxiyou.listener.ListenGameStateService;
import com.obvetor.luandouxiyou.main_listview.ui.SlideView;
import com.obvetor.luandouxiyou.main_listview.ui.SlideView.OnSlideListener;
import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.nav.bean.MenuList;
import com.obvetor.luandouxiyou.pic.activity.PublishedActivity;
import com.obvetor.luandouxiyou.playdialog.Effectstype;
import com.obvetor.luandouxiyou.playdialog.NiftyDialogBuilder;
import com.obvetor.luandouxiyou.uncaughtexception.SysApplication;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;
import com.obvetor.luandouxiyou.utils.AppInfoProvider;
import com.obvetor.luandouxiyou.utils.GetJsonFromNet;
import com.obvetor.luandouxiyou.utils.GetJsonTool;
import com.obvetor.luandouxiyou.utils.MIUIUtils;
import com.obvetor.luandouxiyou.utils.NetUtil;
import com.obvetor.luandouxiyou.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own item-click listener for every grid page, and the notice-list adapter
 * forwards row slides to onSlide; the onClick and onItemLongClick overrides only show a toast.
 */
public class TuZhuMainActivity extends Activity implements OnClickListener,
		OnItemLongClickListener, OnSlideListener, OnItemClickListener {
	/**
	 * getNavGridItem sets anv and anv_static to the same parsed object; because they are public
	 * static, they outlive this instance and any class in the process can read them.
	 */
	public static FromAnv anv;
	public static FromAnv anv_static;
	private View buttomView;
	private CirclePageIndicator tz_mainactivity_menu_indicator;
	private SharedPreferences sharedPreferences;
	private ViewPager viewpager;
	private MyPageAdapter adapter;
	/**
	 * Page counter for lazy grid building. onCreate and onPageSelected compare gridItems.size()
	 * against count*8 and raise count each time there are more items than that.
	 */
	private int count = 1;
	/**
	 * ViewPager pages, created lazily by initListViews. handler case 0 casts every element to
	 * MyGridView and its adapter to DragAdapter, so only such grids may be added here.
	 */
	private ArrayList<View> list_views;
	private ListView tz_main_activity_list;
	private ImageView activity_mian_activity_image;
	// 设置左侧动画的
	private Effectstype effect;
	// 侧拉图
	private ImageView tz_manactivity_aboutbuttondown;
	// 小尾巴
	@ViewInject(R.id.tz_manactivity_iidown)
	private ImageView tz_manactivity_iidown;

	/**
	 * Stays null until weight() runs; the list adapter is attached only at the end of weight, so
	 * nothing reads it earlier.
	 */
	private List<Mian_Activity_list_model> mian_list;
	private Mian_Activity_Listvie_Adpter adpter;
	/**
	 * Written by the initjia worker thread just before it posts its message; read by the handler
	 * on the main thread.
	 */
	private String get_List_Json;
	private Main_Activity_listinfo_model activity_listinfo;
	private List<MenuList> loadMenu;
	/**
	 * Last JSON string delivered to handler case 0, either from the network reply or from
	 * onResume's saved copy.
	 */
	private String result = "";

	/**
	 * ViewUtils.inject in onCreate binds this method to the start button. The popup exists only
	 * after the app scan finishes, so a tap before that can show just the first-run dialog and log
	 * the event.
	 */
	@OnClick(R.id.tz_manactivity_iidown)
	public void onClickStartGame(View view) {
		switch (view.getId()) {
		case R.id.tz_manactivity_iidown:
			// The field must be assigned before showDialogyouxi runs, because that dialog's button
			// writes the "tag" flag through this same field.
			sharedPreferences = getSharedPreferences("test",
					Context.MODE_PRIVATE);
			String driver = sharedPreferences.getString("tag", "");
			if (driver.equals("")) {
				showDialogyouxi();
			}
			if (popupWindow != null) {
				// The y offset equals the button height, so the popup opens just below it, e.g. a
				// 48 px button gives y 48, or 68 when MIUIUtils.isMIUI() is false.
				int height = view.getHeight();
				if (MIUIUtils.isMIUI()) {
					popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
							20, height);
				} else {
					popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
							20, height + 20);
				}
			}
			MobclickAgent.onEvent(this, "startgame");
			break;
		}

	}

	/**
	 * Runs on the main thread. what 0 carries a JSON map of keys to integers, from postMapNewUp's
	 * reply or from onResume; what 1 means initAppinfo has finished filling userAppInfos.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				result = (String) msg.obj;
				Gson gson = new Gson();
				Map<String, Integer> map = gson.fromJson(result,
						new TypeToken<Map<String, Integer>>() {
						}.getType());

				// The map is re-serialized and saved under "newdatamain" so that onResume can
				// replay the last known values before any new reply arrives.
				String jsonMap = gson.toJson(map);
				SharePrefUtil.saveString(TuZhuMainActivity.this, "newdatamain",
						jsonMap);
				/*
				 * 使用循环更新dragAdapter
				 */
				for (int x = 0; x < list_views.size(); x++) {
					// Every page gets the same map object, and notifyDataSetChanged redraws that
					// page with the new values.
					MyGridView gridView = (MyGridView) list_views.get(x);
					DragAdapter dragAdapter = (DragAdapter) gridView
							.getAdapter();
					dragAdapter.mapTime = map;
					dragAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				// filterAppInfo adds to moreList, so the list must exist before either branch
				// calls it.
				if (moreList == null) {
					moreList = new ArrayList<CanalPluginfo>();
					// 更新UI
					filterAppInfo();
				} else {
					filterAppInfo();
				}
			}
		}

	};
	/**
	 * Ordered key-to-timestamp map that postMapNewUp loads or seeds and posts to the update API.
	 */
	private Map<String, String> mapitem = new LinkedHashMap<String, String>();
	/**
	 * The scan thread writes appInfos and userAppInfos; the main thread reads them only after
	 * message 1, which is sent once the loop is done.
	 */
	protected List<AppInfo> appInfos;// 系统中安装的应用程序的信息
	protected ArrayList<AppInfo> userAppInfos;// 第三方应用程序

	/**
	 * Order matters: init() creates gridItems, getNavGridItem fills and pads it, and only then
	 * are the grids built from it. buttomView is set before initAppinfo because the scan result
	 * builds the popup from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuzhu_main_acticity);
		ViewUtils.inject(this);
		// The crash handler gets this activity as its context before any view work or background
		// thread starts.
		UncaughtException.getInstance().setContext(this, this);
		View tz_main_titlell = findViewById(R.id.tz_mainactivity_titlell);

		Drawable background = tz_main_titlell.getBackground();
		// Drawable alpha runs from 0 to 255, so 170 leaves the title bar background about two
		// thirds opaque.
		background.setAlpha(170);
		init();
		getNavGridItem();
		// By this point init has already started both network threads; the check only decides
		// whether to show the settings dialog.
		checkNetWork();

		// The loop body runs once. With more than 8 items it calls initListViews(1) and leaves
		// count at 2; with 8 or fewer it is skipped. Example: 16 items means two calls in total
		// (here and below), so list_views holds 4 grids while the pager shows 2.
		for (int i = 0; i < 1; i++) {
			if (gridItems.size() > count * 8) {
				initListViews(count++);
			}
		}

		// 主界面滑动
		initListViews(count);
		// The adapter records the current size of list_views, which it uses as a modulus when it
		// picks page views.
		adapter = new MyPageAdapter(list_views);
		viewpager.setAdapter(adapter);
		int x;
		// The indicator starts on page 1 only if the pager already reports item 1; otherwise it
		// starts on page 0.
		if (viewpager.getCurrentItem() == 1) {
			x = 1;
		} else {
			x = 0;
		}
		tz_mainactivity_menu_indicator.setViewPager(viewpager, x);
		adapter.notifyDataSetChanged();

		// 创建小尾巴
		buttomView = findViewById(R.id.tz_manactivity_iidown);
		initAppinfo();
	}

	// 获取excel的数据
	private void getNavGridItem() {
		// The JSON is read from a path under the app's files directory, then parsed into the
		// navigation object.
		anv = GetJsonTool
				.getFromAnv(getNavJson.show(getFilesDir() + File.separator));
		anv_static = anv;
		loadMenu = new ArrayList<MenuList>();

		// Entries whose type is not "module" are kept as they are. Module entries are rebuilt only
		// for the ten keys listed below, with each null field replaced by "" and a local drawable
		// attached (0 for the last three). A module with any other key is dropped. The kept
		// entries stay in the source order.
		for (int i = 0; i < anv.getMenulist().size(); i++) {
			if (!anv.getMenulist().get(i).getType().equals("module")) {

				loadMenu.add(anv.getMenulist().get(i));
				continue;
			}
			if (anv.getMenulist().get(i).getKey().equals("dtq")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.gouhuodati));
			}
			if (anv.getMenulist().get(i).getKey().equals("yxtj")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.yingxiongtujian));
			}
			if (anv.getMenulist().get(i).getKey().equals("zhangjiegonglue")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.tuitugonglue));

			}
			if (anv.getMenulist().get(i).getKey().equals("zixungonglue")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.zixungonglue));

			}
			if (anv.getMenulist().get(i).getKey().equals("tjda")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.timutijiao));
			}
			if (anv.getMenulist().get(i).getKey().equals("zbtj")) {

				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.zhuangbeitujian));
			}
			if (anv.getMenulist().get(i).getKey().equals("blh")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(), anv.getMenulist()
						.get(i).getColor() == null ? "" : anv.getMenulist()
						.get(i).getColor(), R.drawable.icon_blh));
			}
			if (anv.getMenulist().get(i).getKey().equals("zhenrongtijiao")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(),
						anv.getMenulist().get(i).getColor() == null ? "" : anv
								.getMenulist().get(i).getColor(), 0));
			}
			if (anv.getMenulist().get(i).getKey().equals("fengshelu")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(),
						anv.getMenulist().get(i).getColor() == null ? "" : anv
								.getMenulist().get(i).getColor(), 0));
			}
			if (anv.getMenulist().get(i).getKey().equals("yxb")) {
				loadMenu.add(new MenuList(anv.getMenulist().get(i).getType() == null ? ""
						: anv.getMenulist().get(i).getType(), anv.getMenulist()
						.get(i).getName() == null ? "" : anv.getMenulist()
						.get(i).getName(), anv.getMenulist().get(i).getKey() == null ? ""
						: anv.getMenulist().get(i).getKey(), anv.getMenulist()
						.get(i).getUrl() == null ? "" : anv.getMenulist()
						.get(i).getUrl(), anv.getMenulist().get(i).getIcon() == null ? ""
						: anv.getMenulist().get(i).getIcon(),
						anv.getMenulist().get(i).getColor() == null ? "" : anv
								.getMenulist().get(i).getColor(), 0));
			}
		}
		// Pads the list to a whole number of 8-item pages, e.g. 11 items gives num 2 and five
		// blank placeholders up to 16. Exactly 8 items, or none, get no padding.
		gridItems.addAll(loadMenu);
		int num = 0;
		if (gridItems.size() % 8 != 0) {
			num = gridItems.size() / 8 + 1;
		} else {
			num = gridItems.size() / 8;
		}
		if (gridItems.size() < num * 8) {
			for (int x = gridItems.size(); x < num * 8; x++) {
				gridItems.add(new MenuList("", "", "", "", "", "",
						R.drawable.no));
			}
		}
	}

	private void checkNetWork() {
		// A dialog is shown only when NetUtil reports no network; otherwise nothing happens.
		if (!NetUtil.checkNetWork(getApplicationContext()))
			showMyDialog();
	}

	/**
	 * Button 1 opens the general settings screen on API levels above GINGERBREAD_MR1 and the
	 * wireless settings screen on older ones. Button 2 closes the dialog, and a touch outside does
	 * not.
	 */
	private void showMyDialog() {
		final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this,
				R.style.dialog_untran);

		effect = Effectstype.Fliph;

		dialogBuilder
				.withTitle("网络设置")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("请设置网络")
				.withMessageColor("#FFFFFF")
				.withIcon(
						getResources().getDrawable(R.drawable.ic_launcher))
				.isCancelableOnTouchOutside(false)
				.withDuration(700)
				.withEffect(effect)
				.withButton1Text("设置")
				.withButton2Text("取消")
				.setCustomView(R.layout.custom_view, getApplicationContext())
				.setButton1Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							startActivity(new Intent(
									Settings.ACTION_SETTINGS));
						} else {
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					}
				}).setButton2Click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(getApplicationContext(), "AAA", Toast.LENGTH_LONG)
				.show();
	}

	public void init() {
		// gridItems must exist before getNavGridItem fills it. pageChangeListener is non-null here
		// even though it is declared further down, because instance field initializers run when
		// the activity is constructed.
		gridItems = new ArrayList<MenuList>();
		initjia();
		tz_mainactivity_menu_indicator = (CirclePageIndicator) findViewById(R.id.tz_mainactivity_menu_indicator);

		viewpager = (ViewPager) findViewById(R.id.mianactivity_viewpager);
		viewpager.setOnPageChangeListener(pageChangeListener);
		tz_manactivity_aboutbuttondown = (ImageView) findViewById(R.id.tz_manactivity_aboutbuttondown);
		tz_manactivity_aboutbuttondown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TuZhuMainActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		tz_main_activity_list = (ListView) findViewById(R.id.tz_main_activity_list);
		activity_mian_activity_image = (ImageView) findViewById(R.id.activity_mian_activity_image);
		adpter = new Mian_Activity_Listvie_Adpter();

		tz_main_activity_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A notice without a URL opens its HTML content in a dialog, and one with a URL
				// opens WebviewActivity. Either way an analytics event records the model's string
				// form.
				if (mian_list.get(position).getUrl() == null) {
					showDia(position);
				} else {
					Intent i = new Intent(TuZhuMainActivity.this,
							WebviewActivity.class);
					i.putExtra("title", mian_list.get(position).getTitle());
					i.putExtra("tag", "qq");
					i.putExtra("url", mian_list.get(position).getUrl());
					startActivity(i);
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", mian_list.get(position) + "");
				MobclickAgent.onEvent(TuZhuMainActivity.this,
						"firstannouncement", map);
			}
		});

		// 最近更新
		postMapNewUp();
	}

	/**
	 * On first run, nine keys are seeded with "0" and saved under "postmap"; later runs load the
	 * saved map. The map is posted on a worker thread, and the reply reaches handler case 0.
	 */
	private void postMapNewUp() {
		String newmap = SharePrefUtil.getString(this, "postmap", "");
		if (newmap == null || newmap.equals("")) {
			mapitem = new LinkedHashMap<String, String>();
			mapitem.put("zjwztime", "0");
			mapitem.put("jjctime", "0");
			mapitem.put("tdfbtime", "0");
			mapitem.put("blhtime", "0");
			mapitem.put("zbdqtime", "0");
			mapitem.put("zxgltime", "0");
			mapitem.put("lbtime", "0");
			mapitem.put("ttgltime", "0");
			mapitem.put("yxtjtime", "0");
			Gson gson = new Gson();
			String jsonMap = gson.toJson(mapitem);
			SharePrefUtil.saveString(TuZhuMainActivity.this, "postmap", jsonMap);
		} else {
			Gson gson = new Gson();
			mapitem = gson.fromJson(newmap,
					new TypeToken<Map<String, String>>() {
					}.getType());
		}
		final String url = "http://api.guide.example/api/articleUpdate";

		// If the request throws, the exception is only printed and no message is sent, so the
		// grids keep the map that onResume replayed.
		new Thread(new Runnable() {
			public void run() {
				try {
					String reply = GetJsonFromNet.newDataInfo_sumbit(mapitem, url)
							.readString();
					handler.sendMessage(handler.obtainMessage(0, reply));
					Log.i("devabc", reply + " devabc");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// This runs before the request finishes, so it logs the value result held beforehand.
		Log.i("devabc", result + "--");
	}

	/**
	 * show() comes before setContentView because the AlertDialog builds its own content when it is
	 * shown; setting the window's content afterwards replaces that layout.
	 */
	protected void showDia(int position) {
		Log.i("show", "showDia");
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();

		Window window = dlg.getWindow();
		dlg.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.tuzhu_activity_list_dialog);
		LinearLayout dialogLayout = (LinearLayout) window.findViewById(R.id.main_dig);
		dialogLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		});
		TextView text = (TextView) window
				.findViewById(R.id.tuzhu_activity_dialig_text);
		WebView web = (WebView) window
				.findViewById(R.id.tuzhu_activity_dialig_web);
		text.setText(mian_list.get(position).getTitle());
		// Inside the dialog, any link tapped in the HTML opens in WebviewActivity, and returning
		// true stops the dialog's WebView from loading it itself.
		if (mian_list.get(position).getUrl() == null) {

			web.loadDataWithBaseURL("", mian_list.get(position).getContent(),
					"text/html", "utf-8", null);
			web.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent i = new Intent(TuZhuMainActivity.this,
							WebviewActivity.class);
					i.putExtra("title", "乱斗西游");
					i.putExtra("tag", "乱斗西游");
					i.putExtra("url", url);
					startActivity(i);
					return true;
				}
			});
		}
	}

	private void initjia() {
		// This local handler hides the field of the same name. It is created on the main thread
		// during onCreate, so parsing the notes and binding the list happen there.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				activity_listinfo = GetJsonTool.getNoteList(get_List_Json);
				Log.i("devdb", activity_listinfo.getImgs().toString());
				weight(activity_listinfo);

				super.handleMessage(msg);
			}

		};
		new Thread(new Runnable() {
			public void run() {
				try {

					// The worker stores the raw reply in a field and then sends an empty message.
					// If the request fails, no message is sent and the notice list is never
					// filled.
					get_List_Json = retuen_json.getCode(
							"http://api.guide.example/api/notelist")
							.readString();
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onSlide(View view, int status) {

		// Keeps at most one row slid open: a different row sliding closes the previous one, and a
		// row reaching SLIDE_STATUS_ON becomes the one remembered.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: 滑出状态
		if (status == OnSlideListener.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(getApplicationContext(), "aa", Toast.LENGTH_LONG).show();
		return false;
	}

	private SlideView mLastSlideViewWithStatusOn;

	/**
	 * Flattens four note groups into one list in a fixed order: ggnotes as num 1, notes 2,
	 * sysnotes 3, lbnotes 4. Example: 2, 0, 1 and 3 entries give 6 rows, positions 0 and 1 as num
	 * 1, 2 as num 3, and 3 to 5 as num 4.
	 */
	private void weight(Main_Activity_listinfo_model activity_listinfo) {
		mian_list = new ArrayList<Mian_Activity_list_model>();

		if (activity_listinfo.ggnotes.size() != 0) {
			for (int i = 0; i < activity_listinfo.ggnotes.size(); i++) {
				Mian_Activity_list_model main_activity_list = new Mian_Activity_list_model();
				main_activity_list.setNum(1);
				main_activity_list
						.setE_time(activity_listinfo.ggnotes.get(i).getE_time());
				main_activity_list
						.setContent(activity_listinfo.ggnotes.get(i)
								.getContent());
				main_activity_list.setId(activity_listinfo.ggnotes.get(i)
						.getId());
				main_activity_list.setMsg(activity_listinfo.ggnotes.get(i)
						.getMsg());
				main_activity_list
						.setS_time(activity_listinfo.ggnotes.get(i).getS_time());
				// This placeholder SlideView is replaced by the actual row view when getView binds
				// the row.
				main_activity_list.setSlideView(new SlideView(
						getApplicationContext()));
				main_activity_list
						.setTitle(activity_listinfo.ggnotes.get(i).getTitle());
				main_activity_list
						.setUrl(activity_listinfo.ggnotes.get(i).getUrl());
				mian_list.add(main_activity_list);
			}
		}

		if (activity_listinfo.notes.size() != 0) {
			for (int i = 0; i < activity_listinfo.notes.size(); i++) {
				Mian_Activity_list_model main_activity_list = new Mian_Activity_list_model();
				main_activity_list.setNum(2);
				main_activity_list.setE_time(activity_listinfo.notes.get(i)
						.getE_time());
				main_activity_list.setContent(activity_listinfo.notes.get(i)
						.getContent());
				main_activity_list
						.setId(activity_listinfo.notes.get(i).getId());
				main_activity_list.setMsg(activity_listinfo.notes.get(i)
						.getMsg());
				main_activity_list.setS_time(activity_listinfo.notes.get(i)
						.getS_time());
				main_activity_list.setSlideView(new SlideView(
						getApplicationContext()));
				main_activity_list.setTitle(activity_listinfo.notes.get(i)
						.getTitle());
				main_activity_list.setUrl(activity_listinfo.notes.get(i)
						.getUrl());
				mian_list.add(main_activity_list);
			}
		}

		if (activity_listinfo.sysnotes.size() != 0) {
			for (int i = 0; i < activity_listinfo.sysnotes.size(); i++) {
				Mian_Activity_list_model main_activity_list = new Mian_Activity_list_model();
				main_activity_list.setNum(3);
				main_activity_list.setE_time(activity_listinfo.sysnotes.get(i)
						.getE_time());
				main_activity_list.setContent(activity_listinfo.sysnotes.get(i)
						.getContent());
				main_activity_list.setId(activity_listinfo.sysnotes.get(i)
						.getId());
				main_activity_list.setMsg(activity_listinfo.sysnotes.get(i)
						.getMsg());
				main_activity_list.setS_time(activity_listinfo.sysnotes.get(i)
						.getS_time());
				main_activity_list.setSlideView(new SlideView(
						getApplicationContext()));
				main_activity_list.setTitle(activity_listinfo.sysnotes.get(i)
						.getTitle());
				main_activity_list.setUrl(activity_listinfo.sysnotes.get(i)
						.getUrl());
				mian_list.add(main_activity_list);
			}
		}
		if (activity_listinfo.lbnotes.size() != 0) {
			for (int i = 0; i < activity_listinfo.lbnotes.size(); i++) {
				Mian_Activity_list_model main_activity_list = new Mian_Activity_list_model();
				main_activity_list.setNum(4);
				main_activity_list.setE_time(activity_listinfo.lbnotes.get(i)
						.getE_time());
				main_activity_list.setContent(activity_listinfo.lbnotes.get(i)
						.getContent());
				main_activity_list
						.setId(activity_listinfo.lbnotes.get(i).getId());
				main_activity_list
						.setMsg(activity_listinfo.lbnotes.get(i).getMsg());
				main_activity_list.setS_time(activity_listinfo.lbnotes.get(i)
						.getS_time());
				main_activity_list.setSlideView(new SlideView(
						getApplicationContext()));
				main_activity_list
						.setTitle(activity_listinfo.lbnotes.get(i).getTitle());
				main_activity_list
						.setUrl(activity_listinfo.lbnotes.get(i).getUrl());
				mian_list.add(main_activity_list);
			}
		}

		// Only the first image, if there is one, becomes the header picture.
		if (activity_listinfo.imgs.size() != 0) {
			main_activity(activity_listinfo.imgs.get(0));
		}

		tz_main_activity_list.setAdapter(adpter);
	}

	/**
	 * BitmapUtils loads the image from its URL into the header view. A tap opens the image's page
	 * in WebviewActivity with tag "d" and logs an analytics event.
	 */
	public void main_activity(final Main_Activity_listinfo_model.Imgs imgs) {
		BitmapUtils utils = new BitmapUtils(getApplicationContext());
		utils.display(activity_mian_activity_image, imgs.getImgurl());
		activity_mian_activity_image.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.tuzhu_dati_kuang));
		activity_mian_activity_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(TuZhuMainActivity.this,
						WebviewActivity.class);
				i.putExtra("title", imgs.getTitle());
				i.putExtra("tag", "d");
				i.putExtra("url", imgs.getUrl());
				startActivity(i);
				MobclickAgent.onEvent(TuZhuMainActivity.this, "firstfiguer");
			}
		});

	}

	/**
	 * Each row wraps the inflated item layout in a SlideView, and a ViewHolder kept in its tag
	 * lets recycled rows skip findViewById.
	 */
	public class Mian_Activity_Listvie_Adpter extends BaseAdapter {

		@Override
		public int getCount() {
			return mian_list.size();
		}

		@Override
		public Object getItem(int position) {
			return mian_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// getView only ever returns SlideViews, so a recycled convertView can be cast
			// directly.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder = null;
			if (slideView == null) {
				View itemView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.tuzhu_mian_activity_listview_item,
								null);

				slideView = new SlideView(getApplicationContext());
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(new OnSlideListener() {

					@Override
					public void onSlide(View view, int status) {
						// the activity keeps at most one row slid out
						TuZhuMainActivity.this.onSlide(view, status);
					}
				});
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			// weight sets num only to 1 to 4, so exactly one branch runs for each row. Each branch
			// links the model to the row's view and shrinks it, so a recycled row never shows up
			// slid open.
			if (mian_list.get(position).getNum() == 1) {
				mian_list.get(position).slideView = slideView;
				mian_list.get(position).slideView.shrink();
				holder.image.setBackgroundResource(R.drawable.activity_mian_imag_gonggao);
				holder.text.setText(mian_list.get(position).getTitle());
			}
			if (mian_list.get(position).getNum() == 2) {
				mian_list.get(position).slideView = slideView;
				mian_list.get(position).slideView.shrink();
				holder.image.setBackgroundResource(R.drawable.activity_mian_imag_tiuxin);
				holder.text.setText(mian_list.get(position).getTitle());
			}
			if (mian_list.get(position).getNum() == 3) {
				mian_list.get(position).slideView = slideView;
				mian_list.get(position).slideView.shrink();
				holder.image.setBackgroundResource(R.drawable.activity_mian_imag_huodong);
				holder.text.setText(mian_list.get(position).getTitle());
			}
			if (mian_list.get(position).getNum() == 4) {
				mian_list.get(position).slideView = slideView;
				mian_list.get(position).slideView.shrink();
				holder.image.setBackgroundResource(R.drawable.activity_mian_imag_oem);
				holder.text.setText(mian_list.get(position).getTitle());
			}
			// The delete listener is set again on every bind so that it captures the row's current
			// position before removing that entry.
			holder.deleteHolder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mian_list.remove(position);
					adpter.notifyDataSetChanged();
				}
			});
			return slideView;
		}

		public class ViewHolder {
			public TextView text;
			public ImageView image;
			public ViewGroup deleteHolder;

			public ViewHolder(View view) {
				text = (TextView) view
						.findViewById(R.id.main_activity_listview_item_text);
				image = (ImageView) view
						.findViewById(R.id.main_activity_listview_item_image);
				deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
			}
		}
	}

	// -----------------------------------滑动排列的

	OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		// A new batch of grids is built only while gridItems holds more than count*8 items.
		// Example: 24 items means that on the first page change count goes from 2 to 3 and three
		// more grids are added, after which 24 > 24 fails.
		public void onPageSelected(int position) {

			if (gridItems.size() > count * 8) {
				count++;
				initListViews(count);
				adapter.setListViews(list_views);
				adapter.notifyDataSetChanged();
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 初始化GRIDVIEW的信息
	 */
	private List<MenuList> gridItems;

	/**
	 * The count argument is never read: every call appends one new grid per 8 items to list_views,
	 * so with 16 items each call adds two more grids. Grid page shows items page*8 up to but not
	 * including page*8+8, capped at the list size. Its tag is page, which onItemClick uses to
	 * rebuild the full index.
	 */
	private void initListViews(int count) {
		if (list_views == null) {
			list_views = new ArrayList<View>();
		}

		int total = gridItems.size();

		// Page count rounded up, e.g. 17 items give (17+7)/8 = 3 pages.
		int line = (total + 7) / 8;

		for (int page = 0; page < line; page++) {
			MyGridView mygridview = new MyGridView(this);
			mygridview.setTag(page);
			mygridview.setOnItemClickListener(this);
			mygridview.setCacheColorHint(Color.TRANSPARENT);
			mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mygridview.setNumColumns(4);

			// The end index is capped at the list size. With padding every page is full, so the
			// cap changes nothing then.
			int i = page * 8 + 8 > gridItems.size() ? gridItems.size()
					: page * 8 + 8;

			/* 防止下标越界 */
			List<MenuList> pageItems = gridItems.subList(page * 8, i);

			DragAdapter dragAdapter = new DragAdapter(this, pageItems, null);
			mygridview.setAdapter(dragAdapter);
			list_views.add(mygridview);
		}

	}

	/**
	 * 内部应该是个PAGER
	 * 
	 */
	class MyPageAdapter extends PagerAdapter {
		/**
		 * Number of views in listViews, used as the modulus when picking a page view; the
		 * constructor and setListViews both refresh it.
		 */
		private int size;
		private ArrayList<View> listViews; // content

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		/**
		 * The page count comes from gridItems, not from listViews, e.g. 16 items gives 2 pages.
		 */
		public int getCount() {
			return (gridItems.size() + 7) / 8;
		}

		/**
		 * Removes the same view that instantiateItem added for this position.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % size));

		}

		public void finishUpdate(View container) {
		}

		public Object instantiateItem(View container, int position) {
			// Any exception from addView is discarded, and the view is still returned as the
			// page's key object.
			try {
				((ViewPager) container).addView(listViews.get(position % size), 0);
			} catch (Exception e) {
			}
			return listViews.get(position % size);
		}

		/**
		 * Each page's key object is its view, so a view matches only itself.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's tag is its page number, so page p, position n maps to gridItems index
		// p*8+n, e.g. page 1, position 3 gives 11. Only pages 0 to 2 are handled, so clicks on
		// later pages do nothing.
		if ((Integer) parent.getTag() == 0) {
			tiaoZhuan(position);
		}
		if ((Integer) parent.getTag() == 1) {
			tiaoZhuan(position + 8);
		}
		if ((Integer) parent.getTag() == 2) {
			tiaoZhuan(position + 16);
		}
	}

	public void tiaoZhuan(int position) {
		Map<String, String> map = new HashMap<String, String>();
		// The analytics event fires first, even for blank padding cells. A placeholder has type ""
		// and URL "", so it takes the non-module branch and opens nothing.
		map.put("name", gridItems.get(position).getName());
		MobclickAgent.onEvent(TuZhuMainActivity.this, "menu", map);
		if (!gridItems.get(position).getType().equals("module")) {
			if (!gridItems.get(position).getUrl().equals("")) {
				Intent i = new Intent(TuZhuMainActivity.this,
						WebviewActivity.class);
				i.putExtra("title", gridItems.get(position).getName());
				i.putExtra("tag", "main");
				i.putExtra("url", gridItems.get(position).getUrl());
				startActivity(i);
			}
		} else {
			// Module entries go to a fixed activity chosen by key; an unmatched key opens nothing.
			if (gridItems.get(position).getKey().equals("dtq")) {
				Intent intent = new Intent(this, TuZhuAnswerActivity.class);
				startActivity(intent);

			} else if (gridItems.get(position).getKey().equals("yxtj")) {
				Intent intent = new Intent(this, TuZhuHeroListActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("tjda")) {
				Intent intent = new Intent(this, PublishedActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("zhangjiegonglue")) {
				Intent intent = new Intent(this, TuZhuChapterActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("zixungonglue")) {
				Intent intent = new Intent(this, InformationStrategyActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("zbtj")) {
				Intent intent = new Intent(this, TuzhuEquipmentActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("blh")) {
				Intent intent = new Intent(this, ArticleCommentListActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("zhenrongtijiao")) {
				Intent intent = new Intent(this, PlayerSubmitCastActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("fengshelu")) {
				Intent intent = new Intent(this, GodRoadRaidersActivity.class);
				startActivity(intent);
			} else if (gridItems.get(position).getKey().equals("yxb")) {
				Intent intent = new Intent(this, ArmoryActivity.class);
				startActivity(intent);
			}
		}
	}

	// -----------------------------------------------------------滑动结束

	// -----------------------------------滑动排列的-------------------END

	// -----------------------------------滑动排列的-------------------小尾巴
	private View view;
	/**
	 * Stays null until iniPopupWindow runs after the app scan; onClickStartGame checks for null
	 * before showing it.
	 */
	private PopupWindow popupWindow;
	private ListView lv_group;

	/**
	 * Created by handler case 1 and filled by filterAppInfo; the popup's adapter and its click
	 * handler read the same list.
	 */
	public List<CanalPluginfo> moreList;

	/**
	 * 销毁时从应用的Activity列表中移除
	 */
	@Override
	protected void onDestroy() {
		SysApplication.getInstance().removeActivity(TuZhuMainActivity.this);
		super.onDestroy();
	}

	/**
	 * 查询最近更新的
	 */
	@Override
	protected void onResume() {
		// Replays the last saved map through handler case 0, so the grids show the saved values as
		// soon as the queued message runs, after onResume returns.
		String json = SharePrefUtil.getString(this, "newdatamain", "");
		handler.sendMessage(handler.obtainMessage(0, json));
		Log.i("hh", "onResume json." + json);
		super.onResume();
	}

	private void showDialogyouxi() {
		TimerDialog dialog = new TimerDialog(TuZhuMainActivity.this);
		dialog.setTitle("注意事项");
		dialog.setMessage("为保证功能稳定，推荐使用\"360一键root\"");
		dialog.setPositiveButton("sure", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Writing "xu" under "tag" makes the string non-empty, so onClickStartGame no
				// longer shows this dialog.
				Editor edit = sharedPreferences.edit();
				edit.putString("tag", "xu");
				edit.commit();
			}
		}, 4);
		dialog.show();
		dialog.setButtonType(AlertDialog.BUTTON_POSITIVE, 4, false);
	}

	/**
	 * 获取游戏玩下载的渠道
	 */
	private void initAppinfo() {
		// The scan runs off the main thread; only third-party apps are kept, and message 1 passes
		// control back to the main thread.
		new Thread() {
			public void run() {
				appInfos = AppInfoProvider.getAppInfos(TuZhuMainActivity.this);// 获取到所有安装了的,所以需要过滤
				// 区分系统应用和第三方应用
				userAppInfos = new ArrayList<AppInfo>();// 用户app信息的集合
				for (AppInfo appInfo : appInfos) {
					if (appInfo.isUserApp()) {// 第三方应用
						userAppInfos.add(appInfo);

					}
				}
				handler.sendEmptyMessage(1);
			};
		}.start();
	}

	/**
	 * 过滤出乱斗西游
	 */
	private void filterAppInfo() {
		// Runs on the main thread through the handler. Package names are matched with contains, so
		// any name that includes either substring is added.
		if (userAppInfos.size() > 0) {
			for (int i = 0; i < userAppInfos.size(); i++) {
				if (userAppInfos.get(i).getPackName().contains("com.netease.ldxy")
						|| userAppInfos.get(i).getPackName()
								.contains("com.tencent.tmgp.ldxy37")) {
					moreList.add(new CanalPluginfo(userAppInfos.get(i)
							.getAppName(), "", userAppInfos.get(i).getVersion(),
							"", "", userAppInfos.get(i).getPackName(),
							userAppInfos.get(i).getMainActivityname(),
							userAppInfos.get(i).getAppIcon()));
				}
			}
		}
		tz_manactivity_iidown
				.setImageDrawable(getResources()
						.getDrawable(
								R.drawable.tz_main_activity_loadinggame_star));
		// 初始化弹窗
		iniPopupWindow(buttomView);

	}

	/**
	 * 初始化PopupWindow
	 */
	private void iniPopupWindow(View parent) {
		view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.group_list, null);
		lv_group = (ListView) view.findViewById(R.id.lvGroup);

		TextView mTextView2 = (TextView) view
				.findViewById(R.id.tz_popupwindow_textview2);
		TextView nofindgame = (TextView) view
				.findViewById(R.id.tz_popupwindow_nofindgame);
		TextView mTextView = (TextView) view.findViewById(R.id.tz_popupwindow_textview);

		// The window is created only when none exists yet; its initial 400 by 250 size gets a
		// WRAP_CONTENT height just below.
		if (popupWindow == null) {
			MyCanalAdapter mMyCanalAdapter = new MyCanalAdapter(
					TuZhuMainActivity.this, moreList);
			lv_group.setAdapter(mMyCanalAdapter);
			popupWindow = new PopupWindow(view, 400, 250);
		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow
				.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bg_popupwindow1));
		popupWindow.setOutsideTouchable(true);
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				// The adapter was built from moreList itself, so the tapped row index selects the
				// matching package.
				startGame(moreList.get(position).getCanalPackageName());
			}
		});
		// The "not found" text appears only when the scan matched no package.
		if (moreList.size() > 0) {
			nofindgame.setVisibility(View.GONE);
		} else {
			nofindgame.setVisibility(View.VISIBLE);
		}
		// When MIUIUtils.isMIUI() is true, the second text is hidden and the first is shown;
		// otherwise only the first is hidden, and the second keeps its layout visibility.
		if (MIUIUtils.isMIUI()) {
			mTextView2.setVisibility(View.GONE);
			mTextView.setVisibility(View.VISIBLE);
		} else {
			mTextView.setVisibility(View.GONE);
		}
		mTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 应用信息界面
				Intent localIntent = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS");
				// The "package" scheme Uri names this app, so the details settings page opens for
				// this app itself.
				localIntent.setData(Uri.fromParts("package",
						"com.obvetor.luandouxiyou", null));
				startActivity(localIntent);
			}
		});
	}

	/**
	 * 启动乱斗西游，并且启动监听游戏的服务
	 * 
	 * @param packageName
	 */
	private void startGame(final String packageName) {
		// The package name is stored in the service's static field before the service starts, and
		// the service starts even when no launch intent exists and only the toast appears.
		ListenGameStateService.gamePackageName = packageName;
		Intent floatServes = new Intent(this, ListenGameStateService.class);
		this.startService(floatServes);// 启动服务
		PackageManager packageManager = getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			startActivity(intent);
		} else {
			Toast.makeText(TuZhuMainActivity.this, "无法开启当前的应用", Toast.LENGTH_SHORT).show();
		}
	}

}
