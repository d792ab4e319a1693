/*
 * Builds a row of text tabs from the article sections of the navigation data, then fetches the
 * banner ads on a worker thread. The ViewPager adapter is attached only after the ads arrive, so
 * each InformationFragment can read the static mList when it is created. Tab taps move the pager,
 * and page changes recolor the tabs. The statics mList, mView and topImageView are shared with the
 * fragments, and onAttachFragment replaces mView and topImageView for each fragment before that
 * fragment reads them.
 */
package com.obvetor.luandouxiyou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.engine.AdImpl;
import com.obvetor.luandouxiyou.fragments.InformationFragment;
import com.obvetor.luandouxiyou.getJson.getNavJson;
import com.obvetor.luandouxiyou.nav.bean.Article_Adv;
import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.nav.bean.MyArticles;
import com.obvetor.luandouxiyou.utils.GetJsonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Article tabs of nav.json, one InformationFragment each. The banner ads load first, since each
 * fragment reads mList when it is created.
 */
public class InformationStrategyActivity extends FragmentActivity {
	/**
	 * Starts empty and is replaced as a whole, not appended to, when the ad fetch returns.
	 */
	public static List<Article_Adv> mList = new ArrayList<Article_Adv>();
	/** The list header of the fragment being created, holding its banner topImageView. */
	public static View mView;
	/**
	 * The banner image inside the current mView. onAttachFragment creates it with visibility GONE.
	 */
	public static ImageView topImageView;
	private List<MyArticles> tabs;
	private LinearLayout tabRow;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_strategy);
		findViewById(R.id.information_strategy_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tabRow = (LinearLayout) findViewById(R.id.information_strategy_tabs);
		pager = (ViewPager) findViewById(R.id.information_strategy_pager);
		// Reuses the navigation data that TuZhuMainActivity already holds when it is non-null.
		// Otherwise it parses the nav file under getFilesDir().
		FromAnv anv = TuZhuMainActivity.anv != null ? TuZhuMainActivity.anv
				: GetJsonTool.getFromAnv(getNavJson.show(getFilesDir() + "/"));
		tabs = anv.getArticles();
		for (int i = 0; i < tabs.size(); i++) {
			// A final copy of i, because the anonymous click listener can capture only final
			// locals.
			final int page = i;
			TextView tab = new TextView(this);
			tab.setText(tabs.get(i).getName());
			tab.setPadding(20, 12, 20, 12);
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			tabRow.addView(tab);
		}
		// Highlights the first tab at once, to match the pager's starting page 0.
		markTab(0);
		new Thread() {
			public void run() {
				// Fetched off the main thread. The pages are not built until this returns.
				final List<Article_Adv> ads = new AdImpl(InformationStrategyActivity.this).getArticle_adv("android");
				runOnUiThread(new Runnable() {
					public void run() {
						mList = ads;
						// If the screen is finishing by the time the ads arrive, no adapter is
						// set, so no fragments are created for it.
						if (!isFinishing()) {
							showPages();
						}
					}
				});
			}
		}.start();
	}

	private void showPages() {
		// A view has one parent, so every page keeps its own header; pages are never destroyed,
		// as a recreated fragment view would add the header of another page.
		pager.setOffscreenPageLimit(Math.max(1, tabs.size()));
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Called only when the fragment manager has no fragment yet for this position.
				// Each page gets its tab's name and url.
				return new InformationFragment().newInstance(tabs.get(position).getName(),
						tabs.get(position).getUrl());
			}

			@Override
			public int getCount() {
				return tabs.size();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
	}

	/** A fragment reads mView and topImageView from its onCreate on, so each gets new ones here. */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// A new header and image for each fragment, because a view can have only one parent.
		LinearLayout header = new LinearLayout(this);
		topImageView = new ImageView(this);
		topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		topImageView.setVisibility(View.GONE);
		header.addView(topImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (150 * getResources().getDisplayMetrics().density)));
		mView = header;
	}

	@Override
	protected void onPause() {
		GetJsonTool.savepostMapOrreadfile(InformationStrategyActivity.this, "", "zxglupdate", "0", "zxgltime");
		super.onPause();
	}

	/**
	 * Gold for the selected position and gray for every other tab. The cast holds because onCreate
	 * adds only TextViews to tabRow.
	 */
	private void markTab(int position) {
		for (int i = 0; i < tabRow.getChildCount(); i++) {
			((TextView) tabRow.getChildAt(i)).setTextColor(i == position ? Color.rgb(0xd7, 0xa1, 0x68) : Color.GRAY);
		}
	}
}
