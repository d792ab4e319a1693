/*
 * Robolectric tests of the hero list grid. They cover pages of 20 newest cards loaded on scroll,
 * and search on Title, keywords or pinyin. They also cover three filter rows combined with AND,
 * new marks cleared on tap and kept across launches, and the tap that opens details. Expected rows
 * come from SQL run through firstColumn on the same installed data. The new-mark test rewrites
 * created_date relative to the clock.
 */
package com.obvetor.luandouxiyou;

import static com.obvetor.luandouxiyou.AppTestSupport.each;
import static com.obvetor.luandouxiyou.AppTestSupport.execSql;
import static com.obvetor.luandouxiyou.AppTestSupport.firstColumn;
import static com.obvetor.luandouxiyou.AppTestSupport.scrollToEnd;
import static com.obvetor.luandouxiyou.AppTestSupport.tab;
import static com.obvetor.luandouxiyou.AppTestSupport.tabLabels;
import static com.obvetor.luandouxiyou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvetor.luandouxiyou.bean.CardsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The hero list (menu yxtj): paging, search, filter rows, "new" marks and the tap to details. */
@RunWith(RobolectricTestRunner.class)
public class HeroListTest {
	/**
	 * Seconds in a day, matching created_date in seconds.
	 */
	private static final int DAY = 24 * 3600;

	/** Copies the bundled data into files/luan/ as MainActivity does on a fresh install. */
	@Before
	public void copyData() {
		// Runs before every test, so changes one test makes to dates or marks are not what the
		// next one starts from.
		AppTestSupport.installData();
	}

	@Test
	public void menuOpensNewestHeroesPagesOnScrollAndTapOpensDetails() {
		TuZhuHeroListActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		List<String> all = firstColumn("select Title from cards order by created_date desc");
		// 40 cards make two full pages.
		assertEquals(40, all.size());
		assertEquals(all.subList(0, 20), names(grid));

		scrollToEnd(grid, 40);
		assertEquals(all, names(grid));

		// The tapped card travels as a CardsEntity in the "cards" extra.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(TuZhuHeroDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(all.get(1), ((CardsEntity) details.getSerializableExtra("cards")).getTitle());
	}

	/** The page count counts the same Title/keywords/pinyin matches as the rows. */
	@Test
	public void searchMatchesTitleKeywordsAndPinyinAndPagesThroughAllMatches() {
		TuZhuHeroListActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		EditText search = (EditText) list.findViewById(R.id.hero_et_search);

		// Setting the text searches at once. 22 matches give a page of 20, then 2 more after
		// scrolling.
		search.setText("jing");
		String like = "select Title from cards where Title like ? or keywords like ? or pinyin like ? "
				+ "order by created_date desc";
		List<String> jing = firstColumn(like, "%jing%", "%jing%", "%jing%");
		assertEquals(22, jing.size());
		assertTrue(jing.contains("沙悟净"));
		assertEquals(jing.subList(0, 20), names(grid));
		scrollToEnd(grid, 22);
		assertEquals(jing, names(grid));

		// Two Title matches and a keywords match (假悟空).
		search.setText("悟");
		// Results are newest first, mixing Title and keywords matches.
		assertEquals(List.of("孙悟空", "沙悟净", "六耳猕猴"), names(grid));
	}

	@Test
	public void filterRowsComeFromCardMenuCombineWithAndAndPage() {
		ActivityController<TuZhuHeroListActivity> screen = open();
		TuZhuHeroListActivity list = screen.get();
		GridView grid = (GridView) list.findViewById(R.id.gridView);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.hero_title_line);
		assertEquals(List.of(List.of("全部", "仙", "佛", "妖", "魔"), List.of("全部", "肉盾", "战士", "法师", "辅助"),
				List.of("全部", "三星以下", "四星", "五星")), tabLabels(rows));

		// Row 0 index 3 (妖) matches Race 832.
		tab(rows, 0, 3).performClick();
		List<String> yao = firstColumn("select Title from cards where Race=? order by created_date desc", "832");
		assertEquals(21, yao.size());
		assertEquals(yao.subList(0, 20), names(grid));
		scrollToEnd(grid, 21);
		assertEquals(yao, names(grid));

		// 战士 adds Class 826 with AND.
		tab(rows, 1, 1).performClick();
		assertEquals(firstColumn("select Title from cards where Race=? and Class=? order by created_date desc", "832",
				"826"), names(grid));
		tab(rows, 0, 0).performClick();
		// 三星以下 matches minStar <= 3.
		tab(rows, 2, 1).performClick();
		assertEquals(firstColumn("select Title from cards where Class=? and minStar<=? order by created_date desc", "826",
				"3"), names(grid));
		// back from a card's details: the rows still mark the tabs the list is filtered by
		screen.pause().stop().restart().start().resume();
		assertEquals(List.of(R.drawable.hero_tab_ico_dian, R.drawable.hero_tab_ico_xia),
				List.of(icon(tab(rows, 1, 0)), icon(tab(rows, 1, 1))));
	}

	@Test
	public void newMarkShowsWithinSevenDaysUntilOpenedAndStaysOpenedAcrossLaunches() {
		// Dates shift so the newest card is one day old.
		long now = System.currentTimeMillis() / 1000;
		// The four newest cards (孙悟空 哪吒 蜘蛛精 白鹿精) within 1 to 5 days, the next two at 7 and 8 days.
		execSql("update cards set created_date = created_date + (? - (select max(created_date) from cards))", now - DAY);
		// Cards 2 and 3 are set to 60 s past 7 and 8 days, just outside the seven-day mark.
		execSql("update cards set created_date = ? where id = ?", now - 7 * DAY - 60, 2);
		execSql("update cards set created_date = ? where id = ?", now - 8 * DAY - 60, 3);

		ActivityController<TuZhuHeroListActivity> first = open();
		GridView grid = (GridView) first.get().findViewById(R.id.gridView);
		assertEquals(List.of(true, true, true, true, true, false, false), marks(grid).subList(0, 7));

		View row = grid.getChildAt(1);
		// The tap clears the mark at once; the relaunch shows it stays cleared.
		grid.performItemClick(row, 1, 1);
		assertEquals(View.GONE, row.findViewById(R.id.lv_hero_dataup_new).getVisibility());
		first.pause().stop().destroy();

		GridView again = (GridView) open().get().findViewById(R.id.gridView);
		assertEquals(List.of(true, false, true, true, true, false, false), marks(again).subList(0, 7));
	}

	private static ActivityController<TuZhuHeroListActivity> open() {
		return Robolectric.buildActivity(TuZhuHeroListActivity.class, AppTestSupport.fromMenu("英雄图鉴")).setup();
	}

	private static List<String> names(GridView grid) {
		return each(grid, row -> text(row, R.id.tv_hero_main_name));
	}

	/**
	 * Resource id of the tab's icon drawable.
	 */
	private static int icon(View tab) {
		return shadowOf(((ImageView) tab.findViewById(R.id.custom_tabbar_image)).getDrawable()).getCreatedFromResId();
	}

	private static List<Boolean> marks(GridView grid) {
		return each(grid, row -> row.findViewById(R.id.lv_hero_dataup_new).getVisibility() == View.VISIBLE);
	}
}
