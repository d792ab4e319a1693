package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.CardsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** The hero list (menu yxtj): paging, search, filter rows, "new" marks and the tap to details. */
@RunWith(RobolectricTestRunner.class)
public class HeroListTest {
	private static final int DAY = 24 * 3600;

	/** Copies the bundled data into files/luan/ as MainActivity does on a fresh install. */
	@Before
	public void copyData() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "nav.json", "cards.sqlite", "client_json.txt" }) {
			File to = new File(app.getFilesDir(), "luan/" + name);
			to.getParentFile().mkdirs();
			try (InputStream in = app.getAssets().open(name)) {
				Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@Test
	public void menuOpensNewestHeroesPagesOnScrollAndTapOpensDetails() {
		TuZhuHeroListActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		List<String> all = titles("select Title from cards order by created_date desc");
		assertEquals(40, all.size());
		assertEquals(all.subList(0, 20), names(grid));

		scrollToEnd(grid, 40);
		assertEquals(all, names(grid));

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(TuZhuHeroDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(all.get(1), ((CardsEntity) details.getSerializableExtra("cards")).getTitle());
	}

	/** The page count counts the same Title/keywords/pinyin matches as the rows (gaps.md 3). */
	@Test
	public void searchMatchesTitleKeywordsAndPinyinAndPagesThroughAllMatches() {
		TuZhuHeroListActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		EditText search = (EditText) list.findViewById(R.id.hero_et_search);

		search.setText("jing");
		String like = "select Title from cards where Title like ? or keywords like ? or pinyin like ? "
				+ "order by created_date desc";
		List<String> jing = titles(like, "%jing%", "%jing%", "%jing%");
		assertEquals(22, jing.size());
		assertTrue(jing.contains("沙悟净"));
		assertEquals(jing.subList(0, 20), names(grid));
		scrollToEnd(grid, 22);
		assertEquals(jing, names(grid));

		// Two Title matches and a keywords match (假悟空).
		search.setText("悟");
		assertEquals(List.of("孙悟空", "沙悟净", "六耳猕猴"), names(grid));
	}

	@Test
	public void filterRowsComeFromCardMenuCombineWithAndAndPage() {
		TuZhuHeroListActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.hero_title_line);
		assertEquals(List.of(List.of("全部", "仙", "佛", "妖", "魔"), List.of("全部", "肉盾", "战士", "法师", "辅助"),
				List.of("全部", "三星以下", "四星", "五星")), labels(rows));

		tab(rows, 0, 3).performClick();
		List<String> yao = titles("select Title from cards where Race=? order by created_date desc", "832");
		assertEquals(21, yao.size());
		assertEquals(yao.subList(0, 20), names(grid));
		scrollToEnd(grid, 21);
		assertEquals(yao, names(grid));

		tab(rows, 1, 1).performClick();
		assertEquals(titles("select Title from cards where Race=? and Class=? order by created_date desc", "832",
				"826"), names(grid));
		tab(rows, 0, 0).performClick();
		tab(rows, 2, 1).performClick();
		assertEquals(titles("select Title from cards where Class=? and minStar<=? order by created_date desc", "826",
				"3"), names(grid));
	}

	@Test
	public void newMarkShowsWithinSevenDaysUntilOpenedAndStaysOpenedAcrossLaunches() {
		long now = System.currentTimeMillis() / 1000;
		// The four newest cards (孙悟空 哪吒 蜘蛛精 白鹿精) within 1 to 5 days, the next two at 7 and 8 days.
		execSql("update cards set created_date = created_date + (? - (select max(created_date) from cards))", now - DAY);
		execSql("update cards set created_date = ? where id = ?", now - 7 * DAY - 60, 2);
		execSql("update cards set created_date = ? where id = ?", now - 8 * DAY - 60, 3);

		ActivityController<TuZhuHeroListActivity> first = open();
		GridView grid = (GridView) first.get().findViewById(R.id.gridView);
		assertEquals(List.of(true, true, true, true, true, false, false), marks(grid).subList(0, 7));

		View row = grid.getChildAt(1);
		grid.performItemClick(row, 1, 1);
		assertEquals(View.GONE, row.findViewById(R.id.lv_hero_dataup_new).getVisibility());
		first.pause().stop().destroy();

		GridView again = (GridView) open().get().findViewById(R.id.gridView);
		assertEquals(List.of(true, false, true, true, true, false, false), marks(again).subList(0, 7));
	}

	private static ActivityController<TuZhuHeroListActivity> open() {
		return Robolectric.buildActivity(TuZhuHeroListActivity.class, menuIntent("英雄图鉴")).setup();
	}

	/** Taps the main menu's tile named `tile` (first page) and returns the Intent it starts. */
	private static Intent menuIntent(String tile) {
		AppTestSupport.server();
		TuZhuMainActivity main = Robolectric.buildActivity(TuZhuMainActivity.class).setup().get();
		GridView page = (GridView) main.findViewById(R.id.mianactivity_viewpager).findViewWithTag(0);
		int i = AppStartTest.menuTiles(main).indexOf(tile);
		page.performItemClick(page.getChildAt(i), i, i);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Shows the last row, as a fling to the end does; the list then loads its next page. */
	private static void scrollToEnd(GridView grid, int expected) {
		grid.setSelection(grid.getAdapter().getCount() - 1);
		AppTestSupport.waitFor(expected + " rows", () -> grid.getAdapter().getCount() == expected);
	}

	/** What each row of the grid shows, read from the adapter's views as the grid gets them. */
	private static <T> List<T> each(GridView grid, Function<View, T> read) {
		List<T> out = new ArrayList<T>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(read.apply(grid.getAdapter().getView(i, null, grid)));
		}
		return out;
	}

	private static List<String> names(GridView grid) {
		return each(grid, row -> ((TextView) row.findViewById(R.id.tv_hero_main_name)).getText().toString());
	}

	private static List<Boolean> marks(GridView grid) {
		return each(grid, row -> row.findViewById(R.id.lv_hero_dataup_new).getVisibility() == View.VISIBLE);
	}

	private static List<List<String>> labels(ViewGroup rows) {
		List<List<String>> labels = new ArrayList<List<String>>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			List<String> line = new ArrayList<String>();
			for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
				line.add(((TextView) tab(rows, r, i).findViewById(R.id.custom_tabbar_title)).getText().toString());
			}
			labels.add(line);
		}
		return labels;
	}

	/** The tab view that a CustomTabFragment shows (the fragment manager wraps it in a frame). */
	private static View tab(ViewGroup rows, int row, int index) {
		return ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(index)).getChildAt(0);
	}

	private static SQLiteDatabase db() {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "luan/cards.sqlite");
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private static List<String> titles(String sql, String... args) {
		List<String> titles = new ArrayList<String>();
		try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				titles.add(c.getString(0));
			}
		}
		return titles;
	}

	private static void execSql(String sql, Object... args) {
		try (SQLiteDatabase db = db()) {
			db.execSQL(sql, args);
		}
	}
}
