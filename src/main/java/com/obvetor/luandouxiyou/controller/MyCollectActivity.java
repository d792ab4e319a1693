/*
 * Shows the signed-in user's saved articles in a list that grows by pages as the user scrolls.
 * onCreate reads the user id from the User singleton and asks for page 1; getCollectData fetches a
 * page's JSON on a worker thread into the shared getcollectjson field, then a main-thread Handler
 * parses it. Page 1 replaces list and builds the adapter, later pages are appended. The scroll
 * listener, attached only after page 1 arrives, requests further pages until the end flag is no
 * longer "0", with loading blocking overlapping requests.
 */
package com.obvetor.luandouxiyou.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.login.model.User;
import com.obvetor.luandouxiyou.MyBaseActivity;
import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.WebviewActivity;
import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.obvetor.luandouxiyou.getJson.GetCollectList;
import com.obvetor.luandouxiyou.getJson.GetJson;
import com.obvetor.luandouxiyou.utils.GsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends MyBaseActivity{
		@ViewInject(R.id.collect_activity_goback)
		private ImageView collect_activity_goback;
		@ViewInject(R.id.mycollect_listview)
		private ListView mycollect_listview;
		public String user_id= null;
		public String getcollectjson = null;
		/**
		 * Backs the adapter, and the click and scroll code index it by row position, so it must
		 * hold exactly the rows shown.
		 */
		public List<GetCollectList.result> list = new ArrayList<GetCollectList.result>();
		/**
		 * The most recently parsed page; its cur_page and end values drive the next request in
		 * onScroll.
		 */
		private GetCollectList collect;
		private Collect_Adpter adpter;
		/** Set while a page request runs, so the scroll listener asks for no page twice. */
		private boolean loading = false;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tuzhu_mycollect);
			ViewUtils.inject(this);
			User mUser = User.getInstance();
			user_id = mUser.getUser_id();
			getCollectData(user_id,"1");
			collect_activity_goback.setOnClickListener(this);
		}
		private void getCollectData(final String user_id,final String page) {
			loading = true;
			// Created on the main thread (from onCreate or onScroll), so handleMessage runs there
			// and may touch views and list; the worker sends 0 for success, 1 for failure.
			final Handler handler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
						// Cleared for both outcomes, so a failed page can be requested again on a
						// later scroll.
						loading = false;
						// Message 1: the request failed.
						if(msg.what == 1){
							Toast.makeText(MyCollectActivity.this, "收藏加载失败，请检查网络", Toast.LENGTH_SHORT).show();
							return;
						}
						collect = GsonTools.getcollectList(getcollectjson);
						// Compared as a string: a cur_page of "1" starts a fresh list, any other
						// value is an extra page.
						if(!collect.getCur_page().equals("1")){
							appendPage(collect);
						}else{
							list = collect.getResult();
							setAdpter();
						}
				};
			};
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The text is stored in the field before message 0 is sent, so the handler
						// reads the finished result.
						getcollectjson = GetJson.getCollectlist(ConstantValue.COLLECT_LIST,user_id,page).readString();
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
		private void appendPage(GetCollectList nextPage) {
			// Adds the new page's rows after the existing ones; adpter exists here because the
			// listener that requests later pages is only attached in setAdpter.
			list.addAll(nextPage.getResult());
			// Logs every row of the whole list, not only the new ones.
			for (int i = 0; i < list.size(); i++) {
				Log.i("One", list.get(i)+"sss");
			}
			adpter.notifyDataSetChanged();
		}
		private void setAdpter() {
			adpter = new Collect_Adpter();
			mycollect_listview.setAdapter(adpter);
			mycollect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent i = new Intent(MyCollectActivity.this,WebviewActivity.class);
					// The clicked row's position indexes list directly.
					i.putExtra("title", list.get(position).getTitle());
					i.putExtra("url", list.get(position).getUrl());
					startActivity(i);
				}
			});
			mycollect_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					int lastitemid = mycollect_listview.getLastVisiblePosition();
						// totalItemCount counts all rows; e.g. with 20 items this fires when the
						// last visible position is 18.
						if(lastitemid + 2 == totalItemCount){
							Log.i("One", collect.getCur_page()+"sbsbsb");
							// 未到最后一页时加载下一页
							if(collect.getEnd().equals("0") && !loading){
								// Next page is the current one plus one, e.g. cur_page "2"
								// requests "3"; cur_page must parse as an int.
								getCollectData(user_id,String.valueOf((Integer.parseInt(collect.getCur_page())+1)));
							}
					}
				}
			});
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collect_activity_goback:
				finish();
				break;
			}
		}
		@Override
		public void initView() {
			
		}
		@Override
		public void initData() {
			
		}
		public class Collect_Adpter extends BaseAdapter{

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
			public View getView(int position, View convertView, ViewGroup parent) {
				HoldHlep holder = null;
				// Inflates and tags a row view only when no recycled one is offered; a recycled
				// view already carries its HoldHlep in its tag, so the lookups are skipped.
				if(convertView==null){
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mycollectlist_item, null);
					holder = new HoldHlep(convertView);
					convertView.setTag(holder);
				}else{
					holder = (HoldHlep) convertView.getTag();
				}
				holder.textview.setText(list.get(position).getTitle());
				holder.textview_time.setText(list.get(position).getDate());
				return convertView;
			}
			
		}
		/**
		 * Caches a row's title and date TextViews, found once when the row is inflated.
		 */
		public class HoldHlep{
			private TextView textview,textview_time;
			public HoldHlep(View view) {
				textview = (TextView) view.findViewById(R.id.textview);
				textview_time = (TextView) view.findViewById(R.id.textview_time);
			}
		}
	}
