/*
 * Drives the articles screen in Robolectric against the stub server. Tests install the data files,
 * open the screen from its menu tile and wait until all three pager pages hold loaded lists.
 * Helpers count data rows without the list's headers and footers. They fire the pull-to-refresh
 * library's scroll and refresh callbacks directly, using reflection for private library fields.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvetor.luandouxiyou.fragments.InformationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/** The articles screen (menu zixungonglue): tabs of nav.json, each a paged news list from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	/**
	 * Walks the news tab through paging, both pull directions, a row tap and the banner tap. The
	 * news kind has 12 items, so its pages hold 10 rows and then 2.
	 */
	@Test
	public void articlesListPagesRefreshesAndOpensRowsAndBanner() throws Exception {
		AppTestSupport.installData();
		InformationStrategyActivity screen = open(AppTestSupport.fromMenu("资讯攻略"));
		LinearLayout tabs = (LinearLayout) screen.findViewById(R.id.information_strategy_tabs);
		assertEquals(3, tabs.getChildCount());
		assertEquals("攻略", ((TextView) tabs.getChildAt(1)).getText().toString());
		PullToRefreshListView news = page(screen, 0);
		assertEquals(10, rows(news));
		assertEquals("新手入门指南", text(page(screen, 1), 0));
		// The row icon follows the item's kind, so the first news item, tagged as an event, shows
		// the event drawable.
		assertEquals(R.drawable.tz_activity_information_strategy_huodong, icon(news, 0)); // 装备合成路线, 活动

		scrollToEnd(news);
		news.setRefreshing(false); // a pull while the next page loads only ends
		// This fires the listener while the second page is still downloading. The wait for exactly
		// 12 rows and the refreshing check below show that no second page was stacked.
		refresh(news);
		AppTestSupport.waitFor("the next page", () -> rows(news) == 12);
		assertFalse(news.isRefreshing());
		assertEquals("玩家访谈", text(news, 11));
		scrollToEnd(news);
		// At 12 of 12 rows, a further scroll downloads nothing and only shows the all-loaded
		// toast.
		assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
		refresh(news);
		// A pull from the top drops the extra rows and reloads from offset 0, which leaves 10.
		AppTestSupport.waitFor("the first page again", () -> rows(news) == 10);
		// mCurrentMode is private in the library, so reflection sets it to PULL_FROM_END to make
		// the next listener call count as a pull up.
		Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		mode.setAccessible(true);
		mode.set(news, PullToRefreshBase.Mode.PULL_FROM_END);
		refresh(news); // a pull up at the end loads more, as its label says
		AppTestSupport.waitFor("the next page by a pull", () -> rows(news) == 12);

		ListView list = news.getRefreshableView();
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first + 2, null, list), first + 2,
				list.getAdapter().getItemId(first + 2));
		Intent row = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("http://api.example/articles/n7.html", row.getStringExtra("url"));

		// The last header, just above the first data row, is the banner. Its first child is shown
		// once a banner has been downloaded, and a tap opens the banner's address in the url
		// extra.
		View banner = list.getAdapter().getView(first - 1, null, list);
		assertEquals(View.VISIBLE, ((LinearLayout) banner).getChildAt(0).getVisibility());
		banner.performClick();
		assertEquals("http://api.example/articles/adv1.html",
				shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
	}

	/** The rule load_more rests on: no second download while one runs, pages of 10 up to the total. */
	@Test
	public void scrollingLoadsOnePageAtATimeUpToTheTotal() throws Exception {
		AppTestSupport.installData();
		// 活动: a kind with no items of its own, all 26
		PullToRefreshListView other = page(open(AppTestSupport.fromMenu("资讯攻略")), 2);
		scrollToEnd(other);
		// This scroll is issued before the first download finishes. The wait for exactly 20 rows
		// shows that only one page was added.
		scrollToEnd(other);
		AppTestSupport.waitFor("the second page", () -> rows(other) == 20);
		scrollToEnd(other); // the ignored second scroll left the offset at 10, so this loads 20..25
		assertNull(ShadowToast.getTextOfLatestToast());
		AppTestSupport.waitFor("the last page", () -> rows(other) == 26);
		assertEquals("玩家访谈", text(other, 25));
		scrollToEnd(other);
		assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(26, rows(other));
	}

	/** The downloaded first page is the cache of the next visit; failed downloads show the error dialog. */
	@Test
	public void offlineVisitShowsCacheAndErrorDialogs() throws Exception {
		AppTestSupport.installData();
		Intent intent = AppTestSupport.fromMenu("资讯攻略");
		// The first visit downloads the first page, which the screen keeps as the cache for later
		// visits.
		open(intent);
		// Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
		// so proxied requests in the block fail to connect.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
		try {
			InformationStrategyActivity screen = open(intent);
			PullToRefreshListView news = page(screen, 0);
			assertEquals(10, rows(news));
			assertEquals("装备合成路线", text(news, 0));
			AppTestSupport.waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("数据联接失败，请稍后再试",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.reset();
			scrollToEnd(news);
			AppTestSupport.waitFor("the error dialog of the next page",
					() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(10, rows(news));
			ListView list = news.getRefreshableView();
			list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).performClick(); // no banner came
			assertNull(shadowOf(screen).getNextStartedActivity());
		} finally {
			// The proxy port is a JVM-wide system property, so later tests need it pointed back at
			// the shared server.
			AppTestSupport.restoreServer();
		}
	}

	/** The pages of a recreated screen load again, each laid out with a header of its own. */
	@Test
	public void recreatedScreenLoadsPagesWithTheirOwnHeaders() {
		AppTestSupport.installData();
		ActivityController<InformationStrategyActivity> c = Robolectric.buildActivity(
				InformationStrategyActivity.class, AppTestSupport.fromMenu("资讯攻略")).setup();
		waitForPages(c.get());
		c.recreate();
		waitForPages(c.get());
		for (int p = 0; p < 3; p++) {
			ListView list = page(c.get(), p).getRefreshableView();
			list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 320, 480);
		}
		for (int p = 0; p < 3; p++) {
			ListView list = page(c.get(), p).getRefreshableView();
			// The banner header's parent must be this page's own list after layout, so no header
			// view is shared between pages or carried over from the old screen.
			assertSame(list, list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).getParent());
		}
	}

	/** The offset goes where {start} stands, also in a url that has its digits elsewhere. */
	@Test
	public void nextPageUrlChangesOnlyTheOffset() {
		AppTestSupport.installData();
		InformationStrategyActivity screen = open(AppTestSupport.fromMenu("资讯攻略"));
		// The loopback host and port put digits ahead of {start}. The test passes only if both the
		// first and the second page load from this address.
		Fragment own = new InformationFragment().newInstance("新闻",
				"http://127.0.0.1:" + AppTestSupport.server().port() + "/news/xinwen_{start}.json");
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, own).commit();
		AppTestSupport.waitFor("its first page", () -> own.getView() != null && rows(list(own)) == 10);
		scrollToEnd(list(own));
		AppTestSupport.waitFor("its next page", () -> rows(list(own)) == 12);
	}

	private static PullToRefreshListView list(Fragment f) {
		return (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
	}

	private static InformationStrategyActivity open(Intent intent) {
		// Starts the shared server if needed. Once it is running, this leaves the proxy port
		// alone, so a port changed by the offline test stays in force.
		AppTestSupport.server();
		InformationStrategyActivity screen = Robolectric.buildActivity(InformationStrategyActivity.class, intent)
				.setup().get();
		waitForPages(screen);
		return screen;
	}

	static void waitForPages(InformationStrategyActivity screen) {
		AppTestSupport.waitFor("three loaded pages", () -> {
			for (int p = 0; p < 3; p++) {
				// A page counts as ready only when its fragment exists and its list shows at least
				// one data row.
				if (screen.getSupportFragmentManager().findFragmentByTag(tag(p)) == null || rows(page(screen, p)) == 0) {
					return false;
				}
			}
			return true;
		});
	}

	private static String tag(int p) {
		// Page fragments are looked up by the tag the pager's adapter gives them, built from the
		// pager id and the position; for example, position 1 gives android:switcher:<pager id>:1.
		return "android:switcher:" + R.id.information_strategy_pager + ":" + p;
	}

	private static PullToRefreshListView page(InformationStrategyActivity screen, int p) {
		return list(screen.getSupportFragmentManager().findFragmentByTag(tag(p)));
	}

	private static int rows(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		// Data rows exclude the list's header and footer views. For example, 12 adapter entries
		// with 1 header and 1 footer give 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(PullToRefreshListView ptr, int i) {
		ListView list = ptr.getRefreshableView();
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String text(PullToRefreshListView ptr, int i) {
		return ((TextView) row(ptr, i).findViewById(R.id.tz_activity_information_strategy_listitem_title)).getText()
				.toString();
	}

	private static int icon(PullToRefreshListView ptr, int i) {
		return shadowOf(((ImageView) row(ptr, i).findViewById(R.id.tz_activity_information_strategy_listitem_image))
				.getDrawable()).getCreatedFromResId();
	}

	/** What the library does when a scroll stops with the last row in view. */
	private static void scrollToEnd(PullToRefreshListView ptr) {
		ListView list = ptr.getRefreshableView();
		int n = list.getAdapter().getCount();
		// First visible 0, visible count n and total n mean all rows are in view, so the last one
		// counts as visible.
		ptr.onScroll(list, 0, n, n);
		ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** What the library does when a pull is released: it calls the OnRefreshListener the fragment set. */
	@SuppressWarnings("unchecked")
	private static void refresh(PullToRefreshListView ptr) throws Exception {
		// The listener field is private in the library, so reflection reads it and calls onRefresh
		// directly instead of simulating touch events.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(ptr)).onRefresh(ptr);
	}
}
