/*
 * Robolectric tests of TuZhuMainActivity's notice list, banner and the "new" badges on its menu
 * tiles. main() edits the card database so one card, one item and one chapter are dated today,
 * then start() builds the screen but waits to resume it until the articleUpdate answer is saved
 * under "newdatamain". badges() reads which tiles show the badge, open() taps a tile and builds
 * the screen its intent names, and nextRequest() clears the saved flags and builds a fresh main
 * screen so only the server's answer can set the badges. The badge tests rely on this order: pause
 * home, visit screens, then resume home.
 */
package com.obvetor.luandouxiyou;

import static com.obvetor.luandouxiyou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.adpter.DragAdapter;
import com.obvetor.luandouxiyou.main_listview.ui.SlideView;
import com.obvetor.luandouxiyou.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen: notices from notelist, the banner, and the "new" badges of the menu tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void noticesListFourKindsWithTheirIcons() {
		ListView list = notices(main().get());
		// Each icon is checked by the drawable resource its background was created from.
		assertEquals(4, list.getAdapter().getCount()); // the ended sysnote is not listed
		String[] titles = { "新版本更新公告", "每日答题提醒", "服务器维护通知", "新手礼包领取" };
		int[] icons = { R.drawable.activity_mian_imag_gonggao, R.drawable.activity_mian_imag_tiuxin,
				R.drawable.activity_mian_imag_huodong, R.drawable.activity_mian_imag_oem };
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], text(row, R.id.main_activity_listview_item_text));
			ImageView icon = (ImageView) row.findViewById(R.id.main_activity_listview_item_image);
			assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void noticeWithoutUrlOpensItsHtmlInDialog() {
		TuZhuMainActivity main = main().get();
		// Row 1 has no url, so tapping it opens a dialog whose WebView gets the notice's HTML
		// through loadDataWithBaseURL, and no activity starts.
		tap(row(notices(main), 1));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("每日答题提醒", ((TextView) dialog.findViewById(R.id.tuzhu_activity_dialig_text)).getText().toString());
		WebView web = (WebView) dialog.findViewById(R.id.tuzhu_activity_dialig_web);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("篝火答题开启"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noticeWithUrlOpensWebview() {
		TuZhuMainActivity main = main().get();
		// Row 0 has a url, so it starts WebviewActivity with title and url extras and shows no
		// dialog.
		tap(row(notices(main), 0));
		assertWebview(main, "新版本更新公告", "http://api.guide.example/notes/update.html");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void slidingRowAndTappingDeleteRemovesNotice() {
		ListView list = notices(main().get());
		SlideView row = row(list, 0);
		View delete = row.findViewById(R.id.holder);
		long t = SystemClock.uptimeMillis();
		// Drags left from x 200 to 60 in steps 10 ms apart at mid-height, then lifts at 60, a 140
		// px swipe.
		int y = row.getHeight() / 2;
		int[] xs = { 200, 170, 130, 90, 60 };
		for (int i = 0; i < xs.length; i++) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 60, y, 0));
		assertTrue(delete.getWidth() > 0);
		// A scroll equal to the delete area's width means the row slid fully open.
		assertEquals(delete.getWidth(), row.getScrollX()); // slid out: the delete area shows
		delete.performClick();
		// The list redraws asynchronously, so this polls until the count drops from 4 to 3; the
		// next notice then becomes row 0.
		AppTestSupport.waitFor("the list to redraw", () -> list.getAdapter().getCount() == 3);
		assertEquals("每日答题提醒", text(list.getAdapter().getView(0, null, list), R.id.main_activity_listview_item_text));
	}

	@Test
	public void bannerShowsAndTapOpensWebview() {
		TuZhuMainActivity main = main().get();
		notices(main);
		ImageView banner = (ImageView) main.findViewById(R.id.activity_mian_activity_image);
		// The banner image loads in the background, so this polls until its drawable is set before
		// tapping.
		AppTestSupport.waitFor("the banner image", () -> banner.getDrawable() != null);
		banner.performClick();
		assertWebview(main, "乱斗活动", "http://api.guide.example/notes/banner.html");
	}

	@Test
	public void articleUpdateFlagsShowBadgesOnTheirTiles() {
		TuZhuMainActivity main = main().get();
		// All five tiles carry a badge: three from the rows dated today in main(), the others from
		// the server's flags.
		assertEquals(List.of("英雄图鉴", "章节攻略", "资讯攻略", "装备图鉴", "玩家评论"), badges(main));
	}

	/**
	 * Each screen, left with its one new item opened (or just visited, where rows have no marks),
	 * clears its flag, here and for the next request.
	 */
	@Test
	public void visitingWithEveryNewItemOpenedClearsFlagForNextRequest() {
		ActivityController<TuZhuMainActivity> home = main();
		TuZhuMainActivity main = home.get();
		// Home is paused first, as it is when another screen opens over it.
		home.pause();

		ActivityController<TuZhuHeroListActivity> hero = open(main, "英雄图鉴", TuZhuHeroListActivity.class);
		GridView cards = (GridView) hero.get().findViewById(R.id.gridView);
		// Clicking item 0 through the adapter's row view opens the card, so the screen can count
		// it as seen.
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		hero.pause();

		ActivityController<TuzhuEquipmentActivity> equip = open(main, "装备图鉴", TuzhuEquipmentActivity.class);
		GridView items = (GridView) equip.get().findViewById(R.id.equipment_listview);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		equip.pause();

		ActivityController<TuZhuChapterActivity> chapter = open(main, "章节攻略", TuZhuChapterActivity.class);
		// View id 7 matches the chapter id dated today in main().
		chapter.get().findViewById(7).performClick();
		chapter.pause();

		// Resuming home replays the saved flags, so the three cleared tiles lose their badges.
		// nextRequest then shows the server no longer reports them either.
		home.resume();
		assertEquals(List.of("资讯攻略", "玩家评论"), badges(main));
		assertEquals(List.of("资讯攻略", "玩家评论"), badges(nextRequest(main)));

		// The articles and comments screens have no per-row marks: a visit clears their flags.
		home.pause();
		ActivityController<InformationStrategyActivity> articles = open(main, "资讯攻略", InformationStrategyActivity.class);
		// Waits for the article pages to load before leaving; a visit alone is enough to clear
		// this flag.
		ArticlesTest.waitForPages(articles.get());
		articles.pause();

		ActivityController<ArticleCommentListActivity> comments = open(main, "玩家评论", ArticleCommentListActivity.class);
		ListView board = (ListView) comments.get().findViewById(R.id.article_comment_list);
		// Waits until comment rows are laid out before pausing.
		AppTestSupport.waitFor("the comments", () -> board.getChildCount() > 0);
		comments.pause();

		home.resume();
		assertEquals(List.of(), badges(main));
		assertEquals(List.of(), badges(nextRequest(main)));
	}

	@Test
	public void visitLeavingNewItemUnopenedKeepsFlag() {
		TuZhuMainActivity main = main().get();
		// The hero list opens and closes without a card being tapped, so the server's next answer
		// still flags it.
		open(main, "英雄图鉴", TuZhuHeroListActivity.class).pause();
		assertTrue(badges(nextRequest(main)).contains("英雄图鉴"));
	}

	// ------------------------------------------------------------ helpers

	/** A fresh install's data (as MainActivity copies it), one card, item and chapter new today. */
	private static ActivityController<TuZhuMainActivity> main() {
		AppTestSupport.server();
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		AppTestSupport.installData();
		// Seconds since the epoch. Every row is first dated 30 days back (30 * 86400 = 2,592,000
		// seconds), then one id per table is dated now.
		long now = System.currentTimeMillis() / 1000;
		SQLiteDatabase db = AppTestSupport.cardsDb();
		for (String[] t : new String[][] { { "cards", "1" }, { "item", "6" }, { "chapter", "7" } }) {
			db.execSQL("UPDATE " + t[0] + " SET created_date = ?", new Object[] { now - 30 * 86400 });
			db.execSQL("UPDATE " + t[0] + " SET created_date = ? WHERE id = ?", new Object[] { now, t[1] });
		}
		// Closed before the activity opens the same database.
		db.close();
		return start(app);
	}

	/**
	 * Resumes once the articleUpdate answer is handled and saved: onResume replays the saved flags,
	 * so an answer that comes in before onResume's replay is not wiped by it (as on a slow device).
	 */
	private static ActivityController<TuZhuMainActivity> start(Context app) {
		// Only create runs at first; the rest of the lifecycle waits until the flags answer is
		// saved, so onResume's replay cannot overwrite it.
		ActivityController<TuZhuMainActivity> c = Robolectric.buildActivity(TuZhuMainActivity.class).create();
		// A non-empty "newdatamain" means the articleUpdate answer was handled and stored.
		AppTestSupport.waitFor("the update flags", () -> !SharePrefUtil.getString(app, "newdatamain", "").isEmpty());
		return c.start().postCreate(null).resume().visible();
	}

	/** The main screen again, as the next launch: only the server's answer sets the badges. */
	private static TuZhuMainActivity nextRequest(TuZhuMainActivity before) {
		// Clearing the stored flags means only the new request's answer can set the badges.
		SharePrefUtil.saveString(before, "newdatamain", "");
		return start(before).get();
	}

	private static ListView notices(TuZhuMainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.tz_main_activity_list);
		// Polls until the adapter is set and rows are laid out; tap and row need real child views.
		AppTestSupport.waitFor("the notices", () -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	private static SlideView row(ListView list, int position) {
		// getChildAt counts only visible children, so the position is shifted by the first visible
		// one.
		return (SlideView) list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A tap on the row as a finger gives it: down and up in place. */
	private static void tap(View row) {
		// Down and up at the same point (40, 10), 50 ms apart; the idle runs the click the list
		// posts.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertWebview(Activity from, String title, String url) {
		// getNextStartedActivity consumes the intent, so each started activity can be checked only
		// once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(title, i.getStringExtra("title"));
		assertEquals(url, i.getStringExtra("url"));
	}

	/** The names of the tiles that show the "new" badge, once the articleUpdate answer is in. */
	private static List<String> badges(TuZhuMainActivity main) {
		shadowOf(Looper.getMainLooper()).idle(); // onResume's replay of the saved flags
		List<GridView> grids = AppTestSupport.menuPages(main);
		// mapTime being set shows the adapter has received the update answer the badges come from.
		assertNotNull(((DragAdapter) grids.get(0).getAdapter()).mapTime);
		List<String> names = new ArrayList<String>();
		for (GridView grid : grids) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View tile = grid.getAdapter().getView(i, null, grid);
				if (tile.findViewById(R.id.main_item_dataup_new).getVisibility() == View.VISIBLE) {
					names.add(text(tile, R.id.item_text));
				}
			}
		}
		return names;
	}

	/** Taps the menu tile and starts the screen it asks for. */
	private static <T extends Activity> ActivityController<T> open(TuZhuMainActivity main, String tile, Class<T> cls) {
		Intent intent = AppTestSupport.tapTile(main, tile);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup runs the new screen through create, start and resume, using the intent the tile
		// produced.
		return Robolectric.buildActivity(cls, intent).setup();
	}
}
