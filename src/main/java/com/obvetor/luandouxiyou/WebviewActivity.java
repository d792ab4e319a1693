package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the "url" extra in a WebView under a title bar holding the "title" extra.
 */
public class WebviewActivity extends Activity {
	/** Set by callers just before they start this screen (3: article list, 4: banner). */
	public static int target;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.webview_title)).setText(getIntent().getStringExtra("title"));
		WebView web = (WebView) findViewById(R.id.webview_web);
		web.getSettings().setJavaScriptEnabled(true);
		// Links open inside this WebView rather than in a browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}

	/** The title bar's back button (android:onClick). */
	public void onBack(View v) {
		finish();
	}
}
