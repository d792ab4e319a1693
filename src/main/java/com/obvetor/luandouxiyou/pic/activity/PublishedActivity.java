/*
 * Lets the user write a post of text and images and send it with an HTTP POST. Chosen image paths
 * sit in the static Bimp.drr list and their bitmaps in Bimp.bmp, kept index for index. GridAdapter
 * shows one cell per bitmap plus a trailing add cell, and its loader thread decodes each path and
 * saves a copy as image<index>.png in the app's files directory. The submit handler reads those
 * copies back by the same index, and deleting an image renames later copies down one so the
 * numbering stays in step. Both lists are cleared on create, on destroy and after each successful
 * upload.
 */
package com.obvetor.luandouxiyou.pic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obvetor.luandouxiyou.MyBaseActivity;
import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.lookpic.Bimp;
import com.obvetor.luandouxiyou.utils.FileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishedActivity extends MyBaseActivity {
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private EditText submitText;
	private AlertDialog uploadingDialog;
	private Button publicshe_sumbit;
	private ImageView subject_back;
	/**
	 * True while an upload is in flight; submit taps are ignored until a callback clears it, and
	 * every success and failure path does so.
	 */
	private boolean lock = false;

	/**
	 * Request code that onActivityResult matches; its value is zero.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private String path = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg_image);
		// Bimp.bmp and Bimp.drr are static and outlive this screen, so each visit starts from
		// empty lists.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Init();
	}

	public void Init() {
		submitText = (EditText) findViewById(R.id.submit_content);
		publicshe_sumbit = (Button) findViewById(R.id.publicshe_sumbit);
		publicshe_sumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("uploader","Bimp:"+Bimp.drr.size());
				// Rejects a post with neither text nor images; if either is present, one of the
				// two upload branches below runs.
				if(submitText.getText().toString().length() == 0&&Bimp.drr.size()==0){
					Toast.makeText(PublishedActivity.this, "请选择图片或者填写内容..", 400).show();
				}else{
					if(!lock){
						lock=true;
						LayoutInflater inflater = getLayoutInflater();
						View view = inflater.inflate(R.layout.userdefinedtoast,
								(ViewGroup)findViewById(R.id.toast_layout));
						AlertDialog.Builder builder = new AlertDialog.Builder(PublishedActivity.this);
						builder.setView(view);
						AlertDialog  mAlertDialog = builder.create();
						mAlertDialog.setCanceledOnTouchOutside(false);
						mAlertDialog.show();
						uploadingDialog = mAlertDialog;
						// Text with no images goes to the text-only branch; every other case that
						// gets this far has at least one image, and its text may be empty.
						if(Bimp.drr.size()==0&&submitText.getText().toString().length() != 0){
							RequestParams params = new RequestParams();
							params.addBodyParameter("device", "Android");
							params.addBodyParameter("content", submitText.getText().toString());
							HttpUtils myHttpUtils = new HttpUtils(10000);
							myHttpUtils.send(HttpRequest.HttpMethod.POST,
									"http://upload.example/api/add_answer", 
									params, new RequestCallBack<String>() {
										@Override
										public void onSuccess(ResponseInfo<String> responseInfo) {
											Log.i("message",responseInfo.toString());
											Bimp.bmp.clear();
											Bimp.drr.clear();
											uploadingDialog.dismiss();
											lock=false;
											Toast.makeText(PublishedActivity.this, "上传成功感谢您的支持！！", 400).show();
											// Refreshes the grid after the lists are cleared,
											// leaving only the add cell.
											adapter.notifyDataSetChanged();
											submitText.setText("");
										}

										@Override
										public void onFailure(HttpException error, String msg) {
											uploadingDialog.dismiss();
											lock=false;
											Toast.makeText(PublishedActivity.this,"上传失败请检查网络...1",400).show();
										}
									});
						}else{
							RequestParams params = new RequestParams();
							params.addBodyParameter("content", submitText.getText().toString());
							// Attaches the saved copies by index as Fieldata1, Fieldata2 and so
							// on; with three images, image0.png to image2.png go out as Fieldata1
							// to Fieldata3.
							for(int x=0;x<Bimp.drr.size();x++){
								String name = PublishedActivity.this.getFilesDir()
										+"/"+"image"+x+".png";
								params.addBodyParameter("Fieldata"+(x+1),new File(name));
							}
							HttpUtils myHttpUtils = new HttpUtils(10000);
							myHttpUtils.send(HttpRequest.HttpMethod.POST,
									"http://upload.example/api/add_answer", 
									params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									// Copies each top-level key of the JSON reply into the map as
									// a string; a body that cannot be parsed leaves the map empty.
									Map maps = new HashMap();
									try {
										JSONObject json = new JSONObject(responseInfo.result);
										Iterator<String> keys = json.keys();
										while(keys.hasNext()){
											String key = keys.next();
											maps.put(key, json.getString(key));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Appending an empty string turns a missing code into the text
									// "null", so an empty map falls to the failure branch. Only a
									// code whose string form is 0 counts as success; for example,
									// both 0 and "0" in the JSON qualify.
									if((maps.get("code")+"").equals("0")){
											Bimp.bmp.clear();
											Bimp.drr.clear();
											uploadingDialog.dismiss();
											lock=false;
											try {
												Toast.makeText(PublishedActivity.this,"上传成功感谢您的支持！！",400).show();
											} catch (Exception e) {
												e.printStackTrace();
											}
											adapter.notifyDataSetChanged();
											submitText.setText("");

									}else{
										uploadingDialog.dismiss();
										lock=false;
										Toast.makeText(PublishedActivity.this,"上传失败请检查网络...",400).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									uploadingDialog.dismiss();
									lock=false;
									Toast.makeText(PublishedActivity.this,"上传失败请检查网络...",400).show();
								}
							});
						}
					}

				}
			}
		});
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the trailing add cell opens the source picker; taps on image cells do
				// nothing here.
				if(position == Bimp.bmp.size()){
					new PopupWindows(PublishedActivity.this, noScrollgridview);
				}
			}
		});
		subject_back = (ImageView) findViewById(R.id.subject_back);
		subject_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; 

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		private boolean shape;
		public boolean isShape() {
			return shape;
		}
		public void setShape(boolean shape) {
			this.shape = shape;
		}
		public void update() {
			loading();
		}
		@Override
		public int getCount() {
			// One cell per bitmap plus the add cell at the end, so an empty selection still shows
			// one cell.
			return (Bimp.bmp.size() + 1);
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		private int selectedPosition = -1;
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida_image,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.item_grida_jianhao = (ImageView)convertView.findViewById(R.id.item_grida_jianhao);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled cell may come from the hidden add cell at index 9.
			holder.image.setVisibility(View.VISIBLE);
			// The cell at index bmp.size() is the add cell; when that index is 9, the list is full
			// and the add icon is hidden.
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));
				holder.item_grida_jianhao.setVisibility(View.GONE);
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
				holder.item_grida_jianhao.setImageResource(R.drawable.baby_sumbit_jian);
				holder.item_grida_jianhao.setVisibility(View.VISIBLE);
			}
			// Set on every bind, so after each refresh the listener captures the cell's current
			// position.
			holder.item_grida_jianhao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the same index from both lists, which relies on bmp and drr being
					// aligned entry for entry.
					Bimp.bmp.remove(position);
					Bimp.drr.remove(position);
					// The upload reads the saved copies by index, so the later copies move down one.
					for (int x = position; x < Bimp.drr.size(); x++) {
						// With three images and position 0, drr drops to two entries and the loop
						// moves image1.png to image0.png, then image2.png to image1.png.
						FileUtils.movefile(getFilesDir() + "/image" + (x + 1) + ".png",
								getFilesDir() + "/image" + x + ".png");
					}
					// Hides the delete button at once; the refresh below rebinds the cells.
					v.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		public class ViewHolder {
			public ImageView image;
			public ImageView item_grida_jianhao;
		}

		/**
		 * Refreshes the grid when a message whose what equals 1 arrives on the thread that created
		 * the adapter.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		// Decodes the selected images and saves copies for upload, then refreshes the grid
		public void loading() {
			// The paths as they are now; onCreate and onResume may both start a loader.
			final List<String> paths = new ArrayList<String>(Bimp.drr);
			new Thread(new Runnable() {
				public void run() {
					// Rebuilds the bitmaps from scratch into a list of its own on a background
					// thread. Each path is decoded and saved as image<count>.png, the file names
					// the upload step reads back.
					final List<Bitmap> loaded = new ArrayList<Bitmap>();
					// The body ends in return, so the loop makes a single pass over the snapshot.
					while (true) {
						for(int count=0;count<paths.size();count++){
							// A null entry becomes the string "null" before decoding.
							String imagePath = paths.get(count)+"";
							try {
								Bitmap bm = Bimp.revitionImageSize(imagePath);
								loaded.add(bm);
								if (bm != null) {
									// A null bitmap is kept in the list but writes no file, so
									// that index has no copy on disk.
									FileUtils.saveBitmaps(bm, PublishedActivity.this.getFilesDir()
											+"/"+"image"+count+".png");
								}
							} catch (IOException e) {
								// An image that can't be read keeps its cell, so bmp stays aligned
								// with drr.
								loaded.add(null);
								e.printStackTrace();
							}
						}
						// Adapter changes must be made on the UI thread, so bmp is replaced and the
						// grid refreshed there, unless the paths changed meanwhile.
						PublishedActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If the user deleted an image meanwhile (say the snapshot is [a,
								// b] and drr is now [b]), the stale list is dropped and the bmp
								// already trimmed by the delete is kept.
								if (paths.equals(Bimp.drr)) {
									Bimp.bmp.clear();
									Bimp.bmp.addAll(loaded);
								}
								GridAdapter.this.notifyDataSetChanged();
							}
						});
						return;
					}
				}
			}).start();
		}
	}
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view_bottom = View.inflate(mContext,
					R.layout.item_popupwindows_image, null);
			view_bottom.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view_bottom
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable lets outside touches and the back key dismiss the popup on
			// older platform versions, which ignore them without one.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view_bottom);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button showPotoButton = (Button) view_bottom.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) view_bottom
					.findViewById(R.id.item_popupwindows_cancel);
			showPotoButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(PublishedActivity.this,
							ImageGroid_Parent_Activity.class);
					intent.putExtra("num", 3);
					startActivity(intent);
					dismiss();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onResume() {
		// onActivityResult runs before onResume, so a path it added is decoded and saved by the
		// loader started here; a new loader also starts on every return to this screen.
		adapter.update();
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The list is capped at nine entries.
			if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
				Bimp.drr.add(path);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {


	}

	@Override
	public void initView() {	
	}
	@Override
	public void initData() {

	}
	@Override
	protected void onDestroy() {
		// Clears the static lists so a later screen does not see this session's selection.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		super.onDestroy();
	}
}
