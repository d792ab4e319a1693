/*
 * Shows a paged list of articles from a JSON endpoint under a banner header, and opens an item's
 * or the banner's url in WebviewActivity. Each page's JSON is downloaded to a file under the cache
 * directory, at a path built from the url with every ":" turned into "/". It is then parsed back
 * from that file, so a cached copy from an earlier run can fill the list in onCreate before the
 * network copy arrives. A pull from the start goes through downloadJson, reloads offset re_page
 * and replaces list. A pull from the end, or reaching the last item, goes through load_more and
 * downloadJson2, fetches the next offset and appends to list. list, page, my_total, url and the
 * loading flag are shared by these paths and by MyAdapter, which renders list.
 */
package com.obvetor.luandouxiyou.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.luandouxiyou.InformationStrategyActivity;
import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.WebviewActivity;
import com.obvetor.luandouxiyou.nav.bean.Article_Adv;
import com.obvetor.luandouxiyou.nav.bean.Nav_List;
import com.obvetor.luandouxiyou.nav.bean.Nav_Resust;
import com.obvetor.luandouxiyou.utils.MyJsonTool;
import com.obvetor.luandouxiyou.utils.NetUtil;
import com.obvetor.luandouxiyou.utils.PromptManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends MyBaseFragment {

	private PullToRefreshListView mPullRefreshListView;
	private MyAdapter mAdapter;
	/**
	 * Rows shown by MyAdapter; replaced on a cache read or refresh, appended to by downloadJson2,
	 * and null until one of these runs.
	 */
	List<Nav_Resust> list;
	private LinearLayout myView;
	/** ListView实例对象 */
	ListView actualListView;
	public boolean loading = false;
	private String url;
	/**
	 * page is the offset of the last page added to list and moves in steps of 10; my_total is the
	 * item count the JSON reports; re_page is the offset a refresh returns to and is not
	 * reassigned here, so it stays 0.
	 */
	private Integer page = 0, my_total = 0, re_page = 0, temp_number = 10;
	Nav_List nav_List;
	/**
	 * KEY_CONTENT keys mContent in the saved state; cache is the directory, ending in "/luan/",
	 * under which every downloaded page is stored.
	 */
	private String KEY_CONTENT = "InformationFragment:Content", cache;
	/** The url with its {start} placeholder, kept in the arguments so a recreated fragment has it. */
	private static final String KEY_URL = "InformationFragment:Url";
	/** This fragment's list header, the one the activity made for it when it was attached. */
	private View header;
	private String mContent = "???";
	List<Nav_Resust> temp_list;

	/**
	 * Builds a fresh fragment whose arguments hold only url; pageUrl reads it back from there, so
	 * the arguments must be set before onCreate runs.
	 */
	public InformationFragment newInstance(String content, String url) {
		Log.i("qiang", "newInstance");
		InformationFragment fragment = new InformationFragment();// 创建一个新的fragment
		// The url keeps its {start} placeholder; each page's url puts the offset in its place.
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("qiang", "onCreate1");
		// 初始化ImageloaderOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				// 设置图片正在加载时显示的图片
				.showImageForEmptyUri(R.drawable.ic_empty)
				// 设置图片加载的地址为空时显示的图片
				.showImageOnFail(R.drawable.ic_error)
				// 设置图片加载失败时显示的图片
				.cacheInMemory(true)
				// 设置图片启动加载时将图片缓存在内存中
				.cacheOnDisk(true)
				// 设置图片启动加载时将图片缓存在磁盘上
				.considerExifParams(true)
				.build();
		// page is still 0 here, so this is the first page's url, used for both the cache lookup
		// and the download below.
		url = pageUrl(page);
		// topImageView and mView are static on InformationStrategyActivity and are set anew as each
		// fragment is attached, so this fragment keeps the header it got.
		header = InformationStrategyActivity.mView;
		andTopImage(InformationStrategyActivity.mList);
		cache = getActivity().getCacheDir().toString() + "/luan/";

		/**
		 * 初始化数据,数据来自缓存或者网络数据
		 */
		try {
			// The cached page is read first so the list has rows even offline; the download that
			// follows overwrites the same file and replaces list when it finishes.
			initCache();

			if (NetUtil.checkNetWork(getActivity())) {
				initData2(url);
			} else {
				try {
					PromptManager.showNoNetWork(getActivity());
				} catch (Exception e) {
					Log.e("InfomationFragement1", e.toString());
				}
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	/**
	 * Loads list and my_total from the cached file for the current url, if that file exists. It is
	 * called from onCreate, before onCreateView has made actualListView, mAdapter and
	 * mPullRefreshListView, so the null checks below skip those steps there; a non-numeric total
	 * throws and is caught in onCreate.
	 */
	private void initCache() {
		Log.i("qiang", "initCache");

		/** 检查本地缓存是否存在 */
		if (checkFileExists(cache + url.replace(":", "/"))) {
			Nav_List fromJson = MyJsonTool.getNavList(cache
					+ url.replace(":", "/"));
			list = new ArrayList<Nav_Resust>();
			if (fromJson != null) {
				list = fromJson.getResult();
				my_total = Integer.valueOf(fromJson.getTotal());

				if (actualListView != null) {
					actualListView.addHeaderView(InformationStrategyActivity.mView);
				}

				/** 刷新内容区数据 */
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				/** 刷新view */
				if (mPullRefreshListView != null) {
					mPullRefreshListView.postInvalidate();
				}

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("qiang", "onCreateView");
		myView = (LinearLayout) View.inflate(getActivity(),
				R.layout.tz_activity_information_strateg_ptr_list, null);
		mPullRefreshListView = (PullToRefreshListView) myView
				.findViewById(R.id.pull_refresh_list);

		/**
		 * 将ListView和HeaderView结合在一起用来控制滚动
		 */

		actualListView = mPullRefreshListView.getRefreshableView();
		
		if (actualListView != null) {
			// On older ListViews a header must be added before setAdapter, hence this order; the
			// header then takes list position 0.
			actualListView.addHeaderView(header);
		}

		
		mAdapter = new MyAdapter();
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.android));

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull from the end loads the next page, as its labels say.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							load_more();
							// The next-page download keeps running, while the pull indicator ends
							// at once.
							refreshView.onRefreshComplete();
						} else if (!loading) {
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							// Update the LastUpdatedLabel
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							/**
							 * 设置下拉刷新完以后，下载的文件的网址
							 */
							try {
								// A refresh goes back to the offset re_page and downloads that
								// page, replacing list rather than appending to it.
								url = pageUrl(re_page);
							} catch (Exception e) {
								return;
							}
							// Do work to refresh the list here; page goes back to re_page once
							// the download has replaced the list.
							try {
								// loading is set before each download and cleared in both onSuccess
								// and onFailure, so refresh and load_more never start a second
								// request while one is running.
								loading = true;
								downloadJson(url);

							} catch (Exception e) {
							}
							// 更新列表中的title

							mAdapter.notifyDataSetChanged();
							// GetDataTask ends the refresh indicator on the UI thread; it does not
							// wait for the download started above, whose onSuccess notifies the
							// adapter again.
							new GetDataTask().execute();
						} else {
							// A download is running: the pull only ends.
							refreshView.onRefreshComplete();
						}
					}
				});

		// With one OnRefreshListener in BOTH mode, a pull from either end runs onRefresh, which
		// tells them apart by the current mode. Extra pages also come from the last-item listener.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		
		

		// The (false, true) proxy is the end layout only, so these labels apply to the pull up.
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载更多");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("加载更多");
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载");

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					/**
					 * 
					 * 当上拉到底端的时候，加载更多的数据添加到列表里
					 */
					@Override
					public void onLastItemVisible() {
						// Called again while a page loads, load_more does nothing since loading is
						// true.
						load_more();
					}
				});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			/**
			 * 当触屏点击每个条目之后，跳转到新闻页面
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("position", position + "***" + id);
				// id comes from getItemId, which returns the position within list; the header row
				// has no list item and gives -1.
				if ((int) id > -1) {// -1不显示任何提示
					// Only urls longer than 5 characters are opened; shorter or null ones do
					// nothing.
					if (list.get((int) id).getUrl() != null
							&& list.get((int) id).getUrl().length() > 5) {
						Intent intent = new Intent(getActivity(),
								WebviewActivity.class);
						intent.putExtra("title", "乱斗西游大师");
						// The static target is set before startActivity; the banner click sets 4
						// instead.
						WebviewActivity.target = 3;
						intent.putExtra("url", list.get((int) id).getUrl());
						startActivity(intent);
					}
				}
			}
		});

		return myView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i("qiang", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// onCreate reads mContent back from this key.
		outState.putString(KEY_CONTENT, mContent);
	}

	/**
	 * 初始化网络数据
	 */
	private void initData2(String url) {
		Log.i("qiang", "initData2");

		try {
			downloadJson(url);
		} catch (Exception e) {
		}

	}

	/**
	 * 判断是否有缓存数据，有则载入缓存，否则从网络下载
	 */
	private void initData(String url) {
		Log.i("qiang", "initData");

		Nav_List fromJson = MyJsonTool.getNavList(getActivity().getCacheDir()
				+ "/luan/" + url.replace(":", "/"));
		list = new ArrayList<Nav_Resust>();
		if (fromJson != null) {
			list = fromJson.getResult();
			my_total = Integer.valueOf(fromJson.getTotal());
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			try {
				downloadJson(url);
			} catch (Exception e) {
			}

		}
	}

	/** The url of the page at offset start: the offset stands where {start} does. */
	private String pageUrl(int start) {
		// For "…?start={start}" and start 20 this gives "…?start=20"; a url without the
		// placeholder comes back unchanged.
		return getArguments().getString(KEY_URL).replace("{start}", String.valueOf(start));
	}

	/**
	 * 加载更多内容
	 */
	public void load_more() {
		Log.i("qiang", "load_more");

		if (!loading) {
			// With my_total 35 the offsets go 0, 10, 20, 30: at page 30 the test 30 < 25 fails and
			// the toast shows. With my_total 10 or less, only the first page is ever loaded.
			if (page < my_total - 10) {
				Integer temp_page = page + 10;
				url = pageUrl(temp_page);
				// page moves forward before the request so the url and offset agree;
				// downloadJson2's onFailure moves it back by 10.
				page = temp_page;
				loading = true;
				downloadJson2(url);
			} else {
				Toast.makeText(getActivity(), "已加载完毕", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 
	 * 从网络获取数据，并保存到缓存文件
	 * 
	 * 网络数据获取成功后，找出缓存里对应的网址的存储
	 */
	public void downloadJson(final String url) {
		Log.i("qiang", "downloadJson");

		HttpUtils myHttpUtils = new HttpUtils();
		// The file lands at the same path initCache and onSuccess read from, so each successful
		// download also refreshes the cache.
		myHttpUtils.download(url, cache + url.replace(":", "/"), false,
				new RequestCallBack<File>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						int pos = (int) ((current * 100L) / total);

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						// 从缓存中读取返回的数据用于更新列表
						Nav_List fromJson;
						if (checkFileExists(cache + url.replace(":", "/"))) {
							fromJson = MyJsonTool.getNavList(cache
									+ url.replace(":", "/"));
							list = new ArrayList<Nav_Resust>();
							// page returns to re_page because list now holds only this page, so
							// load_more continues from the next offset after it.
							page = re_page;
							// When parsing gives null, list stays empty and my_total keeps its old
							// value.
							if (fromJson != null) {
								list = fromJson.getResult();
								my_total = Integer.valueOf(fromJson.getTotal());
							}
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
						// loading is cleared even when the file is missing, so later pulls are not
						// blocked.
						loading = false;

					}

					@Override
					/**
					 * 加载网络数据失败
					 */
					public void onFailure(HttpException error, String msg) {
						/**
						 * 刷新view
						 */
						mPullRefreshListView.postInvalidate();
						loading = false;
						try {
							// A failure from showing the dialog is logged rather than thrown out
							// of the callback.
							PromptManager.showErrorDialog(getActivity(),
									"数据联接失败，请稍后再试");
						} catch (Exception e) {
							Log.e("InfomationFragment", e.toString());
						}

					}
				});
	}

	private void downloadJson2(final String url) {
		Log.i("qiang", "downloadJson2");

		HttpUtils myHttpUtils = new HttpUtils();

		myHttpUtils.download(url, cache + url.replace(":", "/"), false,
				new RequestCallBack<File>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						int pos = (int) ((current * 100L) / total);

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

						// 从缓存中读取返回的数据用于更新列表
						Nav_List fromJson;

						if (checkFileExists(cache + url.replace(":", "/"))) {
							fromJson = MyJsonTool.getNavList(cache
									+ url.replace(":", "/"));
							// my_total is not updated here, so load_more keeps using the total
							// from the last full replace.
							if (fromJson != null) {
								temp_list = fromJson.getResult();
								/**
								 * 将新加载的新闻添加到新闻列表中
								 */
								if (list != null) {
									// When list is still null the new rows are dropped, but page
									// has already advanced in load_more.
									list.addAll(temp_list);
								}
							}
						}

						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}

						loading = false;

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						/**
						 * 刷新view
						 */
						mPullRefreshListView.postInvalidate();
						// The offset goes back, so that the next try asks for this page again.
						page = page - 10;
						InformationFragment.this.url = pageUrl(page);
						loading = false;
						try {
							PromptManager.showErrorDialog(getActivity(),
									"数据联接失败，请稍后再试");
						} catch (Exception e) {

						}

					}
				});
	}

	/**
	 * 检查文件是否存在，用于判断缓存列表是否存在
	 */
	public static boolean checkFileExists(String strFile) {
		Log.i("qiang", "checkFileExists");

		boolean status;
		// An empty path counts as missing; a null one throws at equals.
		if (!strFile.equals("")) {
			File newPath = new File(strFile);
			status = newPath.exists();
		} else {
			status = false;
		}
		return status;

	}

	/**
	 * 顶部heardview
	 */
	protected void andTopImage(final List<Article_Adv> mList) {
		Log.i("qiang", "andTopImage");

		// The banner image is shown only when at least one item exists. The click listener is
		// attached either way and opens nothing while there is no banner.
		if(mList.size()>0){
			// Only the first item is used, both for the image and for the click url.
			imageLoader.displayImage(mList.get(0).getImgurl(), InformationStrategyActivity.topImageView, options);
			InformationStrategyActivity.topImageView.setVisibility(View.VISIBLE);
			InformationStrategyActivity.topImageView.invalidate();
		}
		InformationStrategyActivity.mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mList is read at click time, so the check sees the list as it is then.
				if (mList.size() == 0) {
					return;
				}

				Intent i = new Intent(getActivity(), WebviewActivity.class);
				i.putExtra("title", "乱斗西游大师");
				i.putExtra("url", mList.get(0).getUrl());
				WebviewActivity.target = 4;
				startActivity(i);

			}
		});
	}

	/**
	 * AsyncTask是Android里面的一种轻量级异步任务处理类 Params：启动任务执行的输入参数
	 * Progress：后台任务执行的百分比 Result：后台执行任务最终返回的结果
	 */
	private class GetDataTask extends AsyncTask<Object, Void, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			Log.i("qiang", "GetDataTask");

			Object dat = null;
			if (list != null) {
				dat = list;
			} else {
				if (checkFileExists(cache + url.replace(":", "/"))) {
					dat = MyJsonTool.getNavList(cache
							+ url.replace(":", "/"));

				}
			}
			return dat;
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.i("qiang", "onPostExecute");

			mPullRefreshListView.onRefreshComplete();
			/**
			 * 提示listview，更新数据
			 */
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}

			super.onPostExecute(result);
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows no rows rather than failing.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returning the position lets onItemClick use the id as an index into list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View itemView;
			// A new row is inflated only when there is no recycled one; its ViewHolder is kept in
			// the tag so recycled rows skip findViewById.
			if (convertView == null) {

				itemView = View.inflate(getActivity(),
						R.layout.tz_activity_information_strategy_listitem,
						null);
				holder = new ViewHolder(itemView);
				itemView.setTag(holder);
				convertView = itemView;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.cotent.setText(list.get(position).getTitle());
			holder.myData.setText(list.get(position).getDate());
			convertView.setPadding(60, 3, 20, 3);
			// Build.VERSION.SDK is the API level as a string; below Honeycomb the smaller padding
			// replaces the one just set.
			if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				convertView.setPadding(20, 3, 10, 3);
			}

			// The tag picks the icon; any tag not named below gets the gonggao drawable, and the
			// tag must not be null since equals is called on it.
			String tag = list.get(position).getTag();
			if (tag.equals("心得")) {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_xinde));
			} else if (tag.equals("视频")) {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_shipin));
			} else if (tag.equals("新手")) {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_xinshou));
			} else if (tag.equals("英雄")) {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_yingxiong));
			} else if (tag.equals("活动")) {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_huodong));
			} else {
				holder.icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.tz_activity_information_strategy_gonggao));
			}

			return convertView;
		}

	}

	/**
	 * Holds a row's three views, looked up once when the row is inflated.
	 */
	public static class ViewHolder {
		public ImageView icon;
		public TextView cotent;
		public TextView myData;

		public ViewHolder(View v) {
			icon = (ImageView) v
					.findViewById(R.id.tz_activity_information_strategy_listitem_image);
			cotent = (TextView) v
					.findViewById(R.id.tz_activity_information_strategy_listitem_title);
			myData = (TextView) v
					.findViewById(R.id.tz_activity_information_strategy_listitem_time);
		}
	}

}
