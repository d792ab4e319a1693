/*
 * Robolectric tests of ArmoryActivity, the rankings screen, run against the test server. open
 * builds the screen and waits for both the title bar and the first page. pick taps a title and
 * waits for the list to get a new adapter, which marks a new first page. scrollToEnd drags the
 * list until its last row but one shows, so the screen asks for the next page and the adapter's
 * count grows. bar reads title row 0 or the child titles of row 1, unwrapping a
 * HorizontalScrollView when one holds the row.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.NetArmoryBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The rankings screen (menu yxb): titles from list_title, each type's pages from rank_list. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

	@Test
	public void rankingsShowTitlesAndPageThroughEachType() throws Exception {
		AppTestSupport.installData();
		// fromMenu gives the intent the 排行榜 tile starts, so the screen opens as it does from the
		// menu.
		ArmoryActivity screen = open(AppTestSupport.fromMenu("排行榜"));
		ListView list = (ListView) screen.findViewById(R.id.lv_armory_list);
		assertEquals(List.of("帮派排行榜", "个人战力", "篝火夜话", "排行榜胜率"), titles(bar(screen, 0)));
		// Pages hold 20 rows; scrolling to the end appends the second page, which makes 40.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("花果山", text(list, 0, R.id.tv_armory_rank_right_layout_top_layout_faction_name));
		scrollToEnd(list);
		AppTestSupport.waitFor("the second page", () -> list.getAdapter().getCount() == 40);

		// Title 2 fills row 1 with four level ranges; picking one reloads its first page.
		pick(bar(screen, 0), 2, list);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals(List.of("1-35级", "36-55级", "56-80级", "81-90级"), titles(bar(screen, 1)));
		pick(bar(screen, 1), 1, list);
		scrollToEnd(list);
		// The 36-55 range holds 22 rows: one full page and 2 more.
		AppTestSupport.waitFor("the last page of 36-55级", () -> list.getAdapter().getCount() == 22);

		pick(bar(screen, 0), 3, list);
		// Title 3 has six child titles, and child 5 holds only 3 rows.
		assertEquals(6, bar(screen, 1).getChildCount());
		pick(bar(screen, 1), 5, list);
		assertEquals(3, list.getAdapter().getCount());

		// a tab picked while a page is on its way: the list shows that tab's pages alone
		pick(bar(screen, 0), 0, list);
		scrollToEnd(list);
		Object before = list.getAdapter();
		// Switches tab right after scrolling, so the scrolled page's request is still running.
		bar(screen, 0).getChildAt(1).performClick();
		// Polls up to 15 seconds in 20 ms steps until the handler holds messages with what 1 and 3
		// at once, so both answers are queued together before the list is checked.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
				&& !(screen.handler.hasMessages(1) && screen.handler.hasMessages(3));) {
			Thread.sleep(20);
		}
		AppTestSupport.waitFor("the first page of 个人战力", () -> list.getAdapter() != before);
		// 20 rows rather than 40: the late scroll page was not appended to the new tab's list.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("齐天大圣", text(list, 0, R.id.tv_armory_rank_right_layout_user_name));
		scrollToEnd(list);
		// 个人战力 holds 30 rows in all, a full page plus 10.
		AppTestSupport.waitFor("the last page of 个人战力", () -> list.getAdapter().getCount() == 30);
	}

	/** The adapter picks the card by title: guild, personal, bonfire ("-" titles) or win rate ("组" titles). */
	@Test
	public void rowsAreBoundAsTheirTitleSays() throws Exception {
		// An empty intent opens the screen on its first title.
		ArmoryActivity screen = open(new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_armory_list);
		assertEquals("上次排行", text(list, 0, R.id.tv_armory_info_title));
		assertEquals("悟空", text(list, 0, R.id.tv_armory_rank_right_layout_bottom_layout_boss));
		int[] trend = { R.drawable.armory_equal, R.drawable.armory_asc, R.drawable.armory_decline };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The first three rows hide the rank number and show trend icons in the order equal,
			// up, down; row 3 shows its rank as "4".
			assertEquals(View.GONE, row.findViewById(R.id.tv_armory_rank).getVisibility());
			assertEquals(trend[i], shadowOf(((ImageView) row.findViewById(R.id.iv_armory_decline)).getDrawable())
					.getCreatedFromResId());
		}
		assertEquals("4", text(list, 3, R.id.tv_armory_rank));
		((NetArmoryBean.Result) list.getAdapter().getItem(3)).setRank(""); // a guild without a rank
		// Binds the row again with an empty rank; the test passes if binding does not throw.
		list.getAdapter().getView(3, null, list);

		pick(bar(screen, 0), 1, list);
		assertEquals("昨日排行", text(list, 0, R.id.tv_armory_info_title));
		assertEquals("齐天大圣", text(list, 0, R.id.tv_armory_rank_right_layout_user_name));
		pick(bar(screen, 0), 2, list);
		pick(bar(screen, 1), 2, list);
		// Child 2 of title 2 holds 12 rows, shown with a kill time.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("击杀时间", text(list, 0, R.id.tv_armory_info_title));
		assertEquals("43秒", text(list, 0, R.id.tv_armory_info_kill_time));
		pick(bar(screen, 0), 3, list);
		assertEquals("胜率", text(list, 0, R.id.tv_armory_info_title));
		assertEquals("89.63%", text(list, 0, R.id.tv_armory_info_kill_time));
		pick(bar(screen, 1), 1, list);
		// Win-rate child 1 holds 15 rows, and row 1 uses the same win-rate card.
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("胜率", text(list, 1, R.id.tv_armory_info_title));
	}

	@Test
	public void failedRequestShowsToast() throws Exception {
		ArmoryActivity screen = open(new Intent());
		// Port 0 picks a free port, and closing the socket leaves nothing listening there, so
		// requests through it fail.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
		try {
			bar(screen, 0).getChildAt(1).performClick();
			AppTestSupport.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("数据请求失败,请检查网络后重试!", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally so later tests reach the server again.
			AppTestSupport.restoreServer();
		}
	}

	/** A scroll page that can't be parsed (an empty answer) shows the toast; paging goes on after a tab pick. */
	@Test
	public void unparsablePageShowsToastAndPagingGoesOn() throws Exception {
		ArmoryActivity screen = open(new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_armory_list);
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", ex -> {
			// A length of -1 sends 200 with no body, an answer the page parser cannot read.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		empty.start();
		System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
		try {
			scrollToEnd(list);
			AppTestSupport.waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			empty.stop(0);
			AppTestSupport.restoreServer();
		}
		// The failed page adds nothing, and after a tab pick scrolling loads the second page
		// again.
		assertEquals(20, list.getAdapter().getCount());
		pick(bar(screen, 0), 0, list);
		scrollToEnd(list);
		AppTestSupport.waitFor("the second page", () -> list.getAdapter().getCount() == 40);
	}

	private static ArmoryActivity open(Intent intent) {
		AppTestSupport.server();
		ArmoryActivity screen = Robolectric.buildActivity(ArmoryActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_armory_list);
		ViewGroup bar = (ViewGroup) screen.findViewById(R.id.ll_armory_title_bar_layout);
		// Both the title bar and the first page arrive in the background, so this waits for both.
		AppTestSupport.waitFor("titles and the first page", () -> bar.getChildCount() > 0 && list.getAdapter() != null);
		return screen;
	}

	/** Taps a title and waits for the list of its first page. */
	private static void pick(LinearLayout line, int i, ListView list) {
		// Compared by identity: a first page installs a new adapter, while scrolled pages keep the
		// same one.
		Object before = list.getAdapter();
		line.getChildAt(i).performClick();
		AppTestSupport.waitFor("the first page of " + ((TextView) line.getChildAt(i)).getText(),
				() -> list.getAdapter() != before);
	}

	/** Row 0 of the title bar holds the titles, row 1 the child titles of the picked one. */
	private static LinearLayout bar(ArmoryActivity screen, int row) {
		View v = ((ViewGroup) screen.findViewById(R.id.ll_armory_title_bar_layout)).getChildAt(row);
		return (LinearLayout) (v instanceof HorizontalScrollView ? ((HorizontalScrollView) v).getChildAt(0) : v);
	}

	private static List<String> titles(LinearLayout line) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < line.getChildCount(); i++) {
			l.add(((TextView) line.getChildAt(i)).getText().toString());
		}
		return l;
	}

	private static String text(ListView list, int row, int id) {
		// Builds the row through the adapter with no recycled view, so rows outside the visible
		// area can be read.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Drags the list up step by step, as a finger does, until its last row but one shows. */
	private static void scrollToEnd(ListView list) {
		// Stops once the last row but one is visible; each 40 px step is followed by an idle so
		// the scroll listener runs before the next check.
		while (list.getLastVisiblePosition() < list.getAdapter().getCount() - 2) {
			list.scrollListBy(40);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
