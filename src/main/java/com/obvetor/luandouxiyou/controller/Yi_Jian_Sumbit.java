/*
 * Sends a feedback message plus contact detail to the bug endpoint and reports the outcome. sumbit
 * checks that both trimmed fields are filled, shows the progress layout, builds a device
 * description and posts on a worker thread, which stores the reply in yijian_json and messages the
 * handler. The handler hides progress and treats any reply containing "success" as accepted,
 * clearing both fields; otherwise the inputs stay for another try.
 */
package com.obvetor.luandouxiyou.controller;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.luandouxiyou.AboutActivity;
import com.obvetor.luandouxiyou.MyBaseActivity;
import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.obvetor.luandouxiyou.utils.GetJsonFromNet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Yi_Jian_Sumbit extends MyBaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tz_yijiantivity_goback)
	private ImageView tz_yijiantivity_goback;
	@ViewInject(R.id.tz_yijian_sumbit)
	private TextView tz_yijian_sumbit;
	@ViewInject(R.id.yijian_)
	private EditText yijian_;
	@ViewInject(R.id.yijian_linear)
	private LinearLayout yijian_linear;
	@ViewInject(R.id.yijian_lianxi)
	private EditText yijian_lian;
	private String yijian_json;
	/**
	 * Built when the activity is constructed on the main thread, so handleMessage runs there; it
	 * ignores the message code, since both outcomes send 0 and the result travels in yijian_json.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			yijian_linear.setVisibility(View.GONE);
			if (yijian_json.contains("success")) {
				yijian_.setText("");
				yijian_lian.setText("");
				Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijian_sumbit);
		ViewUtils.inject(this);
		tz_yijiantivity_goback.setOnClickListener(this);
		tz_yijian_sumbit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tz_yijiantivity_goback:
			finish();
			break;
		case R.id.tz_yijian_sumbit:
			sumbit();
			break;

		}
	}

	@Override
	public void initView() {

	}

	private void sumbit() {
		Log.i("One", "" + yijian_);
		Log.i("One", "" + yijian_lian);
		// Trimming first means input of only spaces counts as empty.
		if (yijian_.getText().toString().trim().equals("")
				|| yijian_lian.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "必须填写完毕", Toast.LENGTH_LONG).show();
		} else {
			// Progress stays visible until the handler runs; a request that throws sends an empty
			// answer, which the handler shows as a failure.
			yijian_linear.setVisibility(View.VISIBLE);
			// Trimmed copies are taken on the main thread and captured as finals for the worker.
			final String yijian = yijian_.getText().toString().trim();
			final String yijianlianxi = yijian_lian.getText().toString().trim();
			// Hand-built JSON with two fields; e.g. SDK "19", release "4.4" and app version "1.0"
			// give system "SDK版本19系统版本4.4APP版本1.0", with only the labels between the parts.
			final String info = "{\"device\":\""
					+ Build.MODEL
					+ "\",\"system\":\"SDK版本"
					+ Build.VERSION.SDK
					+ "系统版本"
					+ Build.VERSION.RELEASE
					+ "APP版本"
					+ AboutActivity
							.getAppVersionName(getApplicationContext())
					+ "\"}";
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						yijian_json = GetJsonFromNet.yijian_sumbit(ConstantValue.User_Bug, yijian, yijianlianxi, info).readString();
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						yijian_json = "";
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		}
	}

	@Override
	public void initData() {

	}

}
