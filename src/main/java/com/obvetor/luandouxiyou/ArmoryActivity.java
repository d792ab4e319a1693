/*
 * Shows a ranking list under a row of tabs whose titles are fetched over the network, and loads
 * further pages as the user scrolls. Worker threads fetch and parse JSON, write shared fields such
 * as bean, rlList and total_page, and post message codes to handler, which changes views on the
 * main thread. A tab click maps its title to a type string and reloads page 1 behind the loading
 * dialog. Reaching the end of the list requests page_num through a separate path that carries its
 * page in the message, and flag together with the dialog keeps these loads from overlapping.
 */
package com.obvetor.luandouxiyou;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.luandouxiyou.adpter.ArmoryAdapter;
import com.obvetor.luandouxiyou.bean.NetArmoryBean;
import com.obvetor.luandouxiyou.bean.TitleBean;
import com.obvetor.luandouxiyou.utils.GetJsonFromNet;
import com.obvetor.luandouxiyou.utils.GsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ArmoryActivity extends MyBaseActivity {

	private String data_Json, title_Json;
	private NetArmoryBean bean;
	private List<TitleBean> titleList;
	private ArmoryAdapter adapter;
	/**
	 * Title of the selected tab, passed to the adapter; it starts on the default tab, whose type
	 * is "bp".
	 */
	private String tag = "帮派排行榜";
	@ViewInject(R.id.ll_armory_title_bar_layout)
	private LinearLayout layout;
	@ViewInject(R.id.ll_armory_title_bar_layout)
	private LinearLayout title_bar_layout;
	@ViewInject(R.id.lv_armory_list)
	private ListView listView;
	private List<NetArmoryBean.Result> rlList = new ArrayList<>();
	/**
	 * API type key of the list on screen; initType rewrites it, and case 3 compares against it.
	 */
	private String type = "bp";
	private LinearLayout line;
	private LinearLayout childLine;
	private HorizontalScrollView chidscroll;
	Dialog loadingDialog;
	private int winWidth;
	/**
	 * Next page to request by scrolling; onClick resets it to 1, and case 1 then raises it to 2.
	 */
	private int page_num = 1;
	/**
	 * Total page count reported by the server; it is 0 until a first page arrives, so scrolling
	 * before that requests nothing.
	 */
	private int total_page = 0;
	/**
	 * True while no scroll load is in flight; cleared when one starts, set again by case 3 or case
	 * 100.
	 */
	private boolean flag = true;

	@OnClick(R.id.head_iv_back)
	public void myback_Click(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_armory_activity);
		// Must follow setContentView so the annotated views and the back click are bound; before
		// this listView is null.
		ViewUtils.inject(this);
		
		// The dialog must exist before getNetTitleJson shows it.
		initDialog();
		getNetTitleJson();
		// Runs alongside the title request, so messages 0 and 1 may reach the handler in either
		// order.
		initData();
		listView.setOnScrollListener(new OnScrollListener() {
			

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int lastitemid = listView.getLastVisiblePosition();
				// Fires once the last visible row of a shown list is one short of the end or past
				// it: with 20 rows, position 18 or 19 triggers it, also when the whole list fits on
				// screen or a fling skips position 18. Loading ahead of the final row lets the next
				// page arrive before the user reaches it.
				if (totalItemCount > 0 && lastitemid + 2 >= totalItemCount) {
					// page_num is already the next page, because messages 1 and 2 advance it after
					// a load, so page_num == total_page still fetches the last page. While a tab's
					// first page loads (the dialog shows), the list it replaces asks for no page.
					if (page_num <= total_page && !loadingDialog.isShowing()) {
						
						// 防止重复请求同一页
						if (flag) {
							srcollRefreshView(tag, type, page_num);

						}
						flag = false;
					}
				}			
			}
		});

	}

	/**
	 * The dialog cannot be dismissed by touching outside it, and whether it is showing also gates
	 * scroll loads.
	 */
	private void initDialog() {
		loadingDialog = new Dialog(this, R.style.dialog);
		loadingDialog.setContentView(View.inflate(this,
				R.layout.dialog_loading_layout, null));
		loadingDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = loadingDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
	}

	/**
	 * A null parse result or any exception posts 100, which shows a toast and dismisses the
	 * dialog; success posts 0, which builds the tab bar.
	 */
	private void getNetTitleJson() {
		loadingDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					title_Json = GetJsonFromNet.armory_list_Title(
							"http://api.example/api/list_title").readString();
					titleList = GsonTools.getArmory_Title(title_Json);
					if (titleList != null) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(100);

					}

				} catch (Exception e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void initView() {
		// Builds a fresh adapter over rlList, so the list returns to its top; nothing happens
		// while bean is still null.
		if (bean != null) {
			adapter = new ArmoryAdapter(this, rlList, tag);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	// 用线程请求并解析数据 后交给handler展示
	@Override
	public void initData() {
		// Always requests page 1 of the current type, without showing the dialog again.
		new Thread() {
			public void run() {

				try {
					data_Json = GetJsonFromNet.getArmoryData_Json(
							"http://api.example/api/rank_list", type, 1)
							.readString();
					if (data_Json != null) {

						bean = GsonTools.getArmoryData(data_Json);
						if (bean != null) {
							rlList = bean.getResult();
							total_page = bean.getPage().getTotal();// 获取总页数
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(100);
						}

					}
				} catch (Exception e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}
			};
		}.start();

	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Message codes: 0 means titles parsed, 1 means a first page replaced the list, 2 is a
			// refresh, 3 means a page was appended (the page in obj, its page number in arg1 and
			// its type in the data), and 100 means any failure.
			switch (msg.what) {
			case 0:
				if (titleList != null) {
					initTitleBar(titleList);
				}
				loadingDialog.dismiss();
				break;
			// After a first page page_num becomes 2, so the next scroll load asks for page 2.
			case 1:
				initView();
				page_num += 1;
				loadingDialog.dismiss();
				total_page = bean.getPage().getTotal();// 获取总页数
				break;
			case 2:

				// 刷新ListView
				initView();
				total_page = bean.getPage().getTotal();// 获取总页数
				page_num += 1;
				break;

			case 3:
				// Appends to the adapter's existing list rather than rebuilding the adapter, so
				// the scroll position is kept. A page asked for before a tab switch, of another type
				// or page than the list now awaits, is dropped.
				flag = true; // 允许继续滚动加载
				if (type.equals(msg.getData().getString("type")) && msg.arg1 == page_num) {
					rlList.addAll(((NetArmoryBean) msg.obj).getResult());
					adapter.notifyDataSetChanged();
					page_num += 1;
				}
				break;
			// Resetting flag lets a failed scroll load be retried on the next scroll event.
			case 100:
				Toast.makeText(ArmoryActivity.this, "数据请求失败,请检查网络后重试!",
						Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				flag = true; // 滚动加载失败后允许再次加载
				break;

			default:
				break;
			}

		};
	};

	// 根据标题列表生成顶部标题栏
	private void initTitleBar(List<TitleBean> list) {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.getDefaultDisplay().getMetrics(metric);
		winWidth = metric.widthPixels;

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (line == null) {
			line = new LinearLayout(this);
			line.setLayoutParams(params);
			line.setOrientation(LinearLayout.HORIZONTAL);
			line.setGravity(Gravity.CENTER);
		}

		LayoutParams tvParams = new LayoutParams(winWidth / list.size(),
				LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < list.size(); i++) {
			TextView tvTitle = new TextView(this);
			tvTitle.setLayoutParams(tvParams);
			tvTitle.setId(100 + i);
			tvTitle.setTag(list.get(i).getTitle());
			tvTitle.setText(list.get(i).getTitle());
			tvTitle.setTextSize(16);
			tvTitle.setGravity(Gravity.CENTER);
			if (i == 0) {
				tvTitle.setTextColor(0xf0c18318);
			}
			tvTitle.setPadding(0, 15, 0, 15);
			tvTitle.setOnClickListener(this);
			line.addView(tvTitle);
		}
		layout.addView(line);
	}

	@Override
	public void onClick(View v) {
		// The tag becomes the adapter's title, and the id range decides which row's highlight to
		// update.
		tag = (String) v.getTag();
		page_num = 1;
		if (v.getId() < 1000) {
			// 处理第一层选中状态和子行显示
			selectHandover(v, 0);
			// Only these two titles have a child row; opening it leaves the first child
			// highlighted, matching the type initType gives the parent.
			if (v.getTag().equals("篝火夜话") || v.getTag().equals("排行榜胜率")) {
				initchildTitle(v);
			}
		} else {
			// 处理子行的选中状态
			selectHandover(v, 1);
		}
		// 解析type并加载数据
		getDataAndRefreshView(tag, initType(tag), 1);

	}

	/**
	 * A title not listed leaves type unchanged. Parent titles map to their first child's type, so
	 * 篝火夜话 and 1-35级 both give gh35.
	 */
	private String initType(String tag) {
		if (tag.equals("篝火夜话")) {
			type = "gh35";
		}
		if (tag.equals("排行榜胜率")) {
			type = "slzs";
		}
		if (tag.equals("帮派排行榜")) {
			type = "bp";
		}
		if (tag.equals("个人战力")) {
			type = "gr";
		}

		if (tag.equals("1-35级")) {
			type = "gh35";
		}
		if (tag.equals("36-55级")) {
			type = "gh55";
		}
		if (tag.equals("56-80级")) {
			type = "gh80";

		}
		if (tag.equals("81-90级")) {
			type = "gh90";
		}

		if (tag.equals("钻石组")) {
			type = "slzs";
		}
		if (tag.equals("白金组")) {
			type = "slbj";
		}
		if (tag.equals("黄金组")) {
			type = "slhj";
		}
		if (tag.equals("白银组")) {
			type = "slby";
		}
		if (tag.equals("青铜组")) {
			type = "slqt";
		}
		if (tag.equals("新手组")) {
			type = "slxs";
		}
		return type;
	}

	/**
	 * Writes bean, rlList and total_page from the worker thread and then posts 1, so the handler
	 * reads them after the write. The page_num parameter shadows the field.
	 */
	private void getDataAndRefreshView(String tag, final String type,
			final int page_num) {
		loadingDialog.show();
		new Thread() {
			public void run() {
				try {
					data_Json = GetJsonFromNet.getArmoryData_Json(
							"http://api.example/api/rank_list", type, page_num)
							.readString();
					if (data_Json != null) {
						bean = GsonTools.getArmoryData(data_Json);
						rlList = bean.getResult();
						total_page = bean.getPage().getTotal();
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}

			};
		}.start();
	}

	// 滚动刷新
	private void srcollRefreshView(String tag, final String type,
			final int page_num) {
		new Thread() {
			public void run() {
				try {
					data_Json = GetJsonFromNet.getArmoryData_Json(
							"http://api.example/api/rank_list", type, page_num)
							.readString();
					if (data_Json != null) {
						// Each scroll load keeps its own bean and hands it over in the message, so a
						// tab load running beside it cannot swap it.
						NetArmoryBean pageBean = GsonTools.getArmoryData(data_Json);
						if (pageBean != null) {
							Message msg = handler.obtainMessage(3, page_num, 0, pageBean);
							msg.getData().putString("type", type);
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(100);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * The old child row is removed first, and removeView clears childLine, so a new LinearLayout
	 * is built each time. Child ids are 1000 plus the parent's index, so all children in a row
	 * share one id, and selectHandover matches them by tag instead.
	 */
	private void initchildTitle(View v) {
		removeView(childLine);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (childLine == null) {
			childLine = new LinearLayout(this);
			childLine.setLayoutParams(params);
			childLine.setOrientation(LinearLayout.HORIZONTAL);
			childLine.setGravity(Gravity.CENTER);
		}
		chidscroll = new HorizontalScrollView(this);
		chidscroll.setLayoutParams(params);

		for (int i = 0; i < titleList.size(); i++) {
			if (titleList.get(i).getTitle().equals(v.getTag())) {
				List<TitleBean.Childtype> chidTitle = titleList.get(i).getType();
				LayoutParams tvParams = new LayoutParams(winWidth
						/ chidTitle.size(), LayoutParams.WRAP_CONTENT);
				for (int j = 0; j < chidTitle.size(); j++) {
					TextView tv = new TextView(this);
					tv.setLayoutParams(tvParams);
					tv.setId(1000 + i);
					tv.setTag(chidTitle.get(j).getTitle());
					tv.setText(chidTitle.get(j).getTitle());
					tv.setTextSize(16);
					tv.setGravity(Gravity.CENTER);
					if (j == 0) {
						tv.setTextColor(0xf0c18318);
					}
					tv.setPadding(0, 5, 0, 15);
					tv.setOnClickListener(this);
					childLine.addView(tv);
				}
			}
		}

		chidscroll.addView(childLine);
		layout.addView(chidscroll);

	}

	/**
	 * A typeId of 0 highlights the top tab whose id matches and drops any child row; any other
	 * value highlights the child whose tag matches.
	 */
	private void selectHandover(View v, int typeId) {
		if (typeId == 0) {
			for (int i = 0; i < line.getChildCount(); i++) {
				TextView tv = (TextView) line.getChildAt(i);
				if (tv.getId() == v.getId()) {
					tv.setTextColor(0xf0c18318);
				} else {
					tv.setTextColor(0xf0ffffff);
				}
			}
			if (childLine != null) {
				removeView(chidscroll);
			}
		} else {
			for (int i = 0; i < childLine.getChildCount(); i++) {
				TextView tv = (TextView) childLine.getChildAt(i);
				if (tv.getTag().equals(v.getTag())) {
					tv.setTextColor(0xf0c18318);
				} else {
					tv.setTextColor(0xf0ffffff);
				}
			}
		}

	}

	/**
	 * Also clears childLine, so the next selectHandover with typeId 0 skips removal until
	 * initchildTitle builds a new row.
	 */
	private void removeView(View v) {
		layout.removeView(v);
		childLine = null;
	}

}
