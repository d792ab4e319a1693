/*
 * Lets a player type a lineup and POSTs it as form fields to the group endpoint, with a 10-second
 * connection timeout (HttpUtils(10000)). Blank input is stopped before any request is made. On
 * success the field is cleared and the server's reply is shown as a toast; on failure a
 * network-error toast is shown instead.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Sends a player's lineup text to the server and shows its answer.
 */
public class PlayerSubmitCastActivity extends Activity {
	private EditText castText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_submit_cast);
		castText = (EditText) findViewById(R.id.player_submit_cast_text);
		findViewById(R.id.player_submit_cast_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.player_submit_cast_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Trimmed, so input made only of whitespace counts as empty and is rejected below.
		String text = castText.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, "请填写阵容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// Two body fields: a fixed device tag and the trimmed lineup text.
		params.addBodyParameter("device", "android");
		params.addBodyParameter("content", text);
		// send runs on a worker thread and calls back on the main thread.
		new HttpUtils(10000).send(HttpRequest.HttpMethod.POST, ConstantValue.HTTP_ADD_GROUP_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						castText.setText("");
						Toast.makeText(PlayerSubmitCastActivity.this, responseInfo.result, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PlayerSubmitCastActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
