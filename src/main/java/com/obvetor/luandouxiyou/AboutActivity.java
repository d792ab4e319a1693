/*
 * Shows this app's version name and a list of recommended apps fetched as JSON on a worker thread.
 * Gson parses the JSON, and the result is handed back to the UI thread. There it becomes both the
 * adapter's data and the apps field that the row click listener reads. Tapping a row starts an
 * ACTION_VIEW intent on that row's url.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.adpter.AboutAppAdapter;
import com.obvetor.luandouxiyou.bean.About_activity_app_list_model;
import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * The app's version and the recommended apps; a row opens its url.
 */
public class AboutActivity extends Activity {
	/**
	 * Null until the fetch succeeds. Rows exist only once the adapter is set, right after this
	 * field, so a click never reads it while it is null.
	 */
	private List<About_activity_app_list_model> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.about_version)).setText("版本号:" + getAppVersionName(this));
		final ListView listView = (ListView) findViewById(R.id.about_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getUrl())));
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// sendSync blocks until the response arrives, which is why it runs on its own
					// thread and not in onCreate.
					String json = new HttpUtils().sendSync(HttpMethod.GET, ConstantValue.RECOMMENDED_APP).readString();
					// The anonymous TypeToken subclass keeps the generic element type, so Gson
					// builds About_activity_app_list_model objects rather than plain maps.
					final List<About_activity_app_list_model> list = new Gson().fromJson(json,
							new TypeToken<List<About_activity_app_list_model>>() {}.getType());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							apps = list;
							listView.setAdapter(new AboutAppAdapter(AboutActivity.this, list));
						}
					});
				} catch (Exception e) {
					// On any network or parse failure the list view gets no adapter and stays
					// empty, with no message to the user.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reads versionName from this app's own package info and returns an empty string if the
	 * package manager cannot find it.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	public void onBack(View v) {
		finish();
	}
}
