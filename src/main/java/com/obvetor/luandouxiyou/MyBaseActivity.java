package com.obvetor.luandouxiyou;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's screens, with the image loader some of them use. Subclasses call initView()
 * and initData() themselves where they need them.
 */
public abstract class MyBaseActivity extends FragmentActivity implements View.OnClickListener {
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public abstract void initView();

	public abstract void initData();
}
