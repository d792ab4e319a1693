/*
 * Robolectric tests of the equipment list screen opened from the main menu, and of the item
 * details screen reached from a hero's recommended items. Each test starts from the bundled data
 * installed again, opens TuzhuEquipmentActivity through open(), and reads what the grid rows show
 * through column and marks. Those readings are compared with SQL queries run on the same data. The
 * new-mark test shifts creation dates relative to the current clock, so its expectations rest on
 * the newest-first order by created_date.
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

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvetor.luandouxiyou.database.CardsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The equipment list (menu zbtj) and the details of a recommended item. Grid helpers in AppTestSupport. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {
	/**
	 * Seconds in a day: created_date is compared with System.currentTimeMillis() / 1000, which is
	 * in seconds.
	 */
	private static final int DAY = 24 * 3600;

	@Before
	public void copyData() {
		// Runs before every test, so dates shifted or marks cleared by one test are not what the
		// next one starts from.
		AppTestSupport.installData();
	}

	@Test
	public void menuOpensItemsInPagesOfTwentyWithPaddedEffectsAndBackCloses() {
		TuzhuEquipmentActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.equipment_listview);
		List<String> all = firstColumn("select name from item order by created_date desc");
		// 32 items make one full page of 20 and a second page of 12.
		assertEquals(32, all.size());
		assertEquals(all.subList(0, 20), column(grid, R.id.equipment_item_name));

		// Scrolls until the adapter holds all 32 rows, which loads the second page.
		scrollToEnd(grid, 32);
		assertEquals(all, column(grid, R.id.equipment_item_name));
		List<String> effects = column(grid, R.id.equipment_item_discription);
		// Rows are checked in pairs: the effect texts of both rows in a pair must have the same
		// line count. split with limit -1 keeps trailing empty strings, so the padding counts; for
		// example "护甲+15\n\n" splits into 3 parts.
		for (int i = 0; i < 32; i += 2) {
			assertEquals(effects.get(i), effects.get(i).split("\n", -1).length,
					effects.get(i + 1).split("\n", -1).length);
		}
		assertTrue(effects.contains("护甲+15\n\n"));

		// The close control is found by its raw numeric id; tapping it must finish the activity.
		list.findViewById(2131034477).performClick();
		assertTrue(list.isFinishing());
	}

	/**
	 * Typing in the search box filters the grid with no button press. The two filter rows (type,
	 * then grade) combine with AND and with each other.
	 */
	@Test
	public void searchByNameAndFilterRowsFromItemMenuCombineAndPage() {
		TuzhuEquipmentActivity list = open().get();
		GridView grid = (GridView) list.findViewById(R.id.equipment_listview);
		((EditText) list.findViewById(R.id.equipment_et_search)).setText("剑");
		// Five matches: two pairs padded, the fifth left as it is.
		assertEquals(List.of("辟水剑 攻击+60\n生命+400", "青铜剑 攻击+15\n", "龙泉剑 攻击+45\n生命+300\n",
				"七星剑 攻击+75\n生命+500\n暴击+5%", "斩妖剑 攻击+45\n生命+300"), each(grid,
						row -> text(row, R.id.equipment_item_name) + " " + text(row, R.id.equipment_item_discription)));

		// Holds two tab rows: item type first, grade second.
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.equipment_title);
		assertEquals(List.of(List.of("全部", "武器", "头盔", "铠甲", "靴子", "饰品"),
				List.of("全部", "凡器", "利器", "名器", "仙器", "神器", "圣器")), tabLabels(rows));
		// tab(rows, row, index): row 0 index 1 is 武器, checked against type=1.
		tab(rows, 0, 1).performClick();
		assertEquals(firstColumn("select name from item where type=? order by created_date desc", "1"),
				column(grid, R.id.equipment_item_name));
		// Adding grade 仙器 narrows to the weapons of that grade, so both rows apply together.
		tab(rows, 1, 4).performClick();
		assertEquals(List.of("辟水剑", "降妖宝杖"), column(grid, R.id.equipment_item_name));
		// Type back to 全部 while the grade stays: every item of that grade, across all types.
		tab(rows, 0, 0).performClick();
		assertEquals(List.of("辟水剑", "降妖宝杖", "紫金冠", "锦斓袈裟", "踏云靴", "定风珠"),
				column(grid, R.id.equipment_item_name));

		// Both rows back on 全部: no condition, paged through the tab query.
		tab(rows, 1, 0).performClick();
		// With no condition left, the grid shows a first page of 20 again rather than all 32.
		assertEquals(20, grid.getAdapter().getCount());
		scrollToEnd(grid, 32);
		assertEquals(firstColumn("select name from item order by created_date desc"),
				column(grid, R.id.equipment_item_name));
	}

	@Test
	public void newMarksShowUntilTappedAndAreKeptAcrossLaunches() {
		// The update shifts every date by the same amount so the newest lands at now - DAY,
		// keeping the gaps between items.
		long now = System.currentTimeMillis() / 1000;
		// The three newest items fall within 1 to 4 days, the fourth at 6 days, the rest far older.
		execSql("update item set created_date = created_date + (? - (select max(created_date) from item))",
				now - DAY);
		ActivityController<TuzhuEquipmentActivity> first = open();
		GridView grid = (GridView) first.get().findViewById(R.id.equipment_listview);
		// Items up to six days old are marked; the fifth, far older, is not.
		assertEquals(List.of(true, true, true, true, false), marks(grid).subList(0, 5));
		View row = grid.getChildAt(2);
		// Tapping position 2 hides its mark at once.
		grid.performItemClick(row, 2, 2);
		assertEquals(View.GONE, row.findViewById(R.id.equipment_item_dataup_new).getVisibility());
		// The first activity is destroyed before the relaunch, so the second launch reads the
		// stored state: only position 2 stays cleared.
		first.pause().stop().destroy();

		GridView again = (GridView) open().get().findViewById(R.id.equipment_listview);
		assertEquals(List.of(true, true, false, true, false), marks(again).subList(0, 5));
	}

	@Test
	public void detailsOfARecommendedItemShowItAndClose() {
		// Started before the details screen is built, as HeroDetailsTest.open does.
		AppTestSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		// The first card whose title matches, serialized into the "cards" extra.
		bundle.putSerializable("cards", new CardsDao(app).queryCardsLike("孙悟空", 1, 0).get(0));
		TuZhuHeroDetailsActivity hero = Robolectric.buildActivity(TuZhuHeroDetailsActivity.class,
				new Intent(app, TuZhuHeroDetailsActivity.class).putExtras(bundle)).setup().get();
		GridView items = (GridView) hero.findViewById(R.id.equipment_tuijian_gridview);
		// The started intent is captured rather than run, then used to build the details activity
		// by hand.
		items.performItemClick(items.getChildAt(2), 2, 2);
		Intent intent = shadowOf(hero).getNextStartedActivity();

		TuzhuEquipmentDetailsActivity details = Robolectric.buildActivity(TuzhuEquipmentDetailsActivity.class, intent)
				.setup().get();
		View window = details.getWindow().getDecorView();
		assertEquals("天蚕宝衣", text(window, R.id.window_eqipment_name));
		assertEquals("铠甲", text(window, R.id.window_eqipment_type));
		assertEquals("护甲+90\n生命+600\n暴击+6%", text(window, R.id.window_eqipment_description));
		// The border background for this item is the shengqi drawable.
		assertEquals(R.drawable.shengqi,
				shadowOf(details.findViewById(R.id.window_eqipment_border).getBackground()).getCreatedFromResId());
		ImageView icon = (ImageView) details.findViewById(R.id.window_eqipment_icon);
		// The icon arrives later, so the test polls until a bitmap is set.
		AppTestSupport.waitFor("the icon", () -> icon.getDrawable() instanceof BitmapDrawable);
		details.findViewById(2131034488).performClick();
		assertTrue(details.isFinishing());

		// A second instance built from the same intent checks that tapping the whole layout also
		// closes it.
		details = Robolectric.buildActivity(TuzhuEquipmentDetailsActivity.class, intent).setup().get();
		details.findViewById(R.id.tuzhu_equipment_details_layout).performClick();
		assertTrue(details.isFinishing());
	}

	/**
	 * setup() takes the activity through create, start and resume; the intent carries the menu
	 * label.
	 */
	private static ActivityController<TuzhuEquipmentActivity> open() {
		return Robolectric.buildActivity(TuzhuEquipmentActivity.class, AppTestSupport.fromMenu("装备图鉴")).setup();
	}

	/**
	 * Reads one TextView from a fresh view of each adapter row.
	 */
	private static List<String> column(GridView grid, int textId) {
		return each(grid, row -> text(row, textId));
	}

	/**
	 * True where a row's new badge is VISIBLE.
	 */
	private static List<Boolean> marks(GridView grid) {
		return each(grid, row -> row.findViewById(R.id.equipment_item_dataup_new).getVisibility() == View.VISIBLE);
	}
}
