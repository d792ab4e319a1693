/*
 * Shows the details of one equipment item, chosen by the "id" int extra of the starting intent.
 * onCreate runs initData, which gets the BaseData singleton and calls init on it. It then runs
 * initView, which queries the item by id and fills in the icon through the shared ImageLoader, the
 * name, a type label, a border drawable by color and the effect text. Tapping the back button or
 * the layout finishes the activity.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.database.BaseData;
import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.uncaughtexception.SysApplication;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TuzhuEquipmentDetailsActivity extends Activity {

	Equipment_Model equipment_model;

	int equipment_id = 0;

	@ViewInject(R.id.window_eqipment_icon)
	private ImageView img;

	@ViewInject(R.id.window_eqipment_border)
	private ImageView border;

	@ViewInject(R.id.window_eqipment_name)
	private TextView name;

	@ViewInject(R.id.window_eqipment_type)
	private TextView type;

	@ViewInject(R.id.window_eqipment_description)
	private TextView description;

	private BaseData dao;

	public ImageLoader imageLoader = ImageLoader.getInstance();

	private 		FromAnv anv;

	/**
	 * Image display options with disk caching and EXIF orientation handling, built once in
	 * onCreate.
	 */
	private DisplayImageOptions options;

	@OnClick(R.id.tz_equipment_details_back)
	public void onClickBack(View v) {
		this.finish();
	}

	@OnClick(R.id.tuzhu_equipment_details_layout)
	public void onClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_equipment_details_activity);
		ViewUtils.inject(this);
		 UncaughtException.getInstance().setContext(this, this);
		 options = new DisplayImageOptions.Builder().cacheOnDisk(true).considerExifParams(true)
				.build();
		// The intent must carry extras, or getExtras is null; a missing "id" gives 0.
		equipment_id = this.getIntent().getExtras().getInt("id");
		initData();
		initView();
	}

	public void initView() {
		equipment_model = dao.queryEquipmentDetailsById(equipment_id);

		ImageLoader.getInstance().displayImage(equipment_model.getIcon(), img,
				options);
		name.setText(equipment_model.getName());
		// Type codes 1 to 5 pick a label; any other code leaves types null, so the text view shows
		// nothing.
		String types = null;
		switch (equipment_model.getType()) {
		case 1:
			types = "武器";
			break;
		case 2:
			types = "头盔";
			break;
		case 3:
			types = "铠甲";
			break;
		case 4:
			types = "靴子";
			break;
		case 5:
			types = "饰品";
			break;
		default:
			break;
		}
		type.setText(types);
		// Color codes 1 to 6 pick the border drawable; other codes leave the border unchanged.
		switch (equipment_model.getColor()) {
		case 1:
			border.setBackgroundResource(R.drawable.fanqi);
			break;
		case 2:
			border.setBackgroundResource(R.drawable.liqi);
			break;
		case 3:
			border.setBackgroundResource(R.drawable.mingqi);
			break;
		case 4:
			border.setBackgroundResource(R.drawable.xianqi);
			break;
		case 5:
			border.setBackgroundResource(R.drawable.shenqi);
			break;
		case 6:
			border.setBackgroundResource(R.drawable.shengqi);
			break;
		default:
			break;
		}
		
		// Each "、"-separated effect part goes on its own line.
		String effect = equipment_model.getEffect().replace("、", "\n");
		description.setText(effect);
	}

	public void initData() {
		if (anv == null) {
			anv = TuZhuMainActivity.anv_static;
		}
		
		dao = BaseData.getInstance();
		dao.init(this);
	}

	@Override
	protected void onDestroy() {
		Log.i("hh", "onDestory called." + TuzhuEquipmentDetailsActivity.this);
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
