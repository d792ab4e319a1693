/*
 * Robolectric tests of the hero details screen, which shows one of three tab fragments tagged
 * tuijian, feishen and xianyuan and hides the others. The first test opens a card that has
 * recommendations, soaring items and groups. It checks each tab, the hand-off to equipment
 * details, view reuse in the soaring lists, a detach/attach cycle and recreation. The second opens
 * a card with none of these and checks the reminders and empty lists. Helpers open, click and
 * visibleTab drive the screen, while each and texts build row views straight from adapters.
 */
package com.obvetor.luandouxiyou;

import static com.obvetor.luandouxiyou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvetor.luandouxiyou.bean.Equipment_Model;
import com.obvetor.luandouxiyou.database.CardsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Hero details: the recommend, soaring and xianyuan tabs of a card with all of them and one with none. */
@RunWith(RobolectricTestRunner.class)
public class HeroDetailsTest {

	/** Copies the bundled data into files/luan/ as MainActivity does on a fresh install. */
	@Before
	public void copyData() {
		// Runs before each test, so both tests start from the same data.
		AppTestSupport.installData();
	}

	@Test
	public void heroWithEverythingShowsItsThreeTabsAndKeepsThemAcrossSwitches() {
		TuZhuHeroDetailsActivity details = open("孙悟空");
		View tab = visibleTab(details);
		assertEquals("孙悟空 战士 【副本2-5】【招募】【活动】", text(tab, R.id.tv_hero_name) + " "
				+ text(tab, R.id.tv_hero_typeText) + " " + text(tab, R.id.tv_hero_path_contant));
		ImageView portrait = (ImageView) tab.findViewById(R.id.lv_hero_picture);
		// Waits for a bitmap that was not created from a resource id, so it came from loading
		// rather than from a drawable resource.
		AppTestSupport.waitFor("the portrait", () -> portrait.getDrawable() instanceof BitmapDrawable
				&& shadowOf(portrait.getDrawable()).getCreatedFromResId() <= 0);
		assertEquals(R.drawable.detail_foioc,
				shadowOf(tab.findViewById(R.id.lv_hero_race).getBackground()).getCreatedFromResId());
		assertEquals(5, ((GridView) tab.findViewById(R.id.gridView_hero_level)).getCount());
		assertEquals(List.of("七十二变", "筋斗云"), texts(tab, R.id.detail_listview, R.id.tv_list_item_title));
		assertEquals(List.of("金身不坏", "佛光普照"), texts(tab, R.id.detail_race_listview, R.id.tv_list_item_race_txt));
		assertEquals("出装推荐 - 输出流", text(tab, R.id.equipment_tuijian_text));
		GridView items = (GridView) tab.findViewById(R.id.equipment_tuijian_gridview);
		assertEquals(6, items.getCount());
		// Recommended item position 2 opens equipment details with id 19 in the intent.
		items.performItemClick(items.getChildAt(2), 2, 2);
		Intent equipment = shadowOf(details).getNextStartedActivity();
		assertEquals(TuzhuEquipmentDetailsActivity.class.getName(), equipment.getComponent().getClassName());
		assertEquals(19, equipment.getIntExtra("id", 0));

		// Switching to soaring hides the recommend tab's view.
		View soaring = click(details, R.id.tz_item_evolution_middle_layout);
		assertEquals(View.GONE, tab.getVisibility());
		assertEquals("飞升后攻击+15%", text(soaring, R.id.detals_soaring_top_hero_feisheng));
		assertEquals(View.GONE, soaring.findViewById(R.id.rl_detals_soaring_reminder).getVisibility());
		// Each soaring row is read as its rank and then the names in its inner grid.
		assertEquals(List.of("1 [如意金箍棒, 七星剑]", "2 [昊天盔, 凤翅金冠]", "3 [天蚕宝衣, 黄金锁子甲]"),
				each(soaring.findViewById(R.id.detals_soaring_equipment_list),
						row -> text(row, R.id.details_soaring_list_item_rank_txt) + " "
								+ each(row.findViewById(R.id.gv_details_soaring_gridview),
										cell -> text(cell, R.id.details_soaring_gridview_item_name))));
		// a row keeps its items when a later row is bound; a cell reused for an item without a name shows none
		ListView rows = (ListView) soaring.findViewById(R.id.detals_soaring_equipment_list);
		// Building row 2 after row 0 must leave row 0's grid adapter with its own items.
		GridView first = (GridView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.gv_details_soaring_gridview);
		rows.getAdapter().getView(2, null, rows);
		View cell = first.getAdapter().getView(0, null, first);
		assertEquals("如意金箍棒", text(cell, R.id.details_soaring_gridview_item_name));
		((Equipment_Model) first.getAdapter().getItem(1)).setName("");
		assertEquals("", text(first.getAdapter().getView(1, cell, first), R.id.details_soaring_gridview_item_name));
		// the view made again (as on a return from the back stack) lists the items once
		Fragment feishen = details.getFragmentManager().findFragmentByTag("feishen");
		// Detaching and attaching rebuilds the fragment's view. A count of 3 shows the rows were
		// not appended a second time.
		details.getFragmentManager().beginTransaction().detach(feishen).commit();
		details.getFragmentManager().executePendingTransactions();
		details.getFragmentManager().beginTransaction().attach(feishen).commit();
		details.getFragmentManager().executePendingTransactions();
		assertEquals(3, ((ListView) feishen.getView().findViewById(R.id.detals_soaring_equipment_list)).getCount());

		View groups = click(details, R.id.tz_item_evolution_right_layout);
		assertEquals(List.of("唐三藏 师徒情深 攻击 +10%", "猪八戒 师兄弟 生命 +8%", "六耳猕猴 真假美猴王 暴击 +5%"),
				each(groups.findViewById(R.id.lv_xianyuan), row -> text(row, R.id.tv_hero_xianyuan_title) + " "
						+ text(row, R.id.tv_hero_xianyuan_name) + " "
						+ text(row, R.id.tv_hero_xianyuan_description_title) + " "
						+ text(row, R.id.tv_hero_xianyuan_description_value)));

		// Returning to the first tab shows the same view object, so that fragment was kept, not
		// rebuilt.
		assertSame(tab, click(details, R.id.tz_hero_details_left_layout));

		// turned (recreated) on the soaring tab: the tabs come back, and one shows
		ActivityController<TuZhuHeroDetailsActivity> turned = Robolectric
				.buildActivity(TuZhuHeroDetailsActivity.class, details.getIntent()).setup();
		click(turned.get(), R.id.tz_item_evolution_middle_layout);
		// Recreated while the soaring tab is shown; after the looper idles, visibleTab confirms
		// exactly one tab shows.
		turned.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("孙悟空", text(visibleTab(turned.get()), R.id.tv_hero_name));
	}

	@Test
	public void heroWithoutRecommendationsSoaringOrGroupsShowsTheReminders() {
		TuZhuHeroDetailsActivity details = open("如来佛祖");
		View tab = visibleTab(details);
		// No recommendations: a reminder text, and both the grid and the description gone, while
		// the race list still shows.
		assertEquals("暂无推荐装备", text(tab, R.id.equipment_tuijian_text));
		assertEquals(View.GONE, tab.findViewById(R.id.equipment_tuijian_gridview).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.equipment_tuijian_description).getVisibility());
		assertEquals(List.of("金身不坏", "佛光普照"), texts(tab, R.id.detail_race_listview, R.id.tv_list_item_race_txt));

		View soaring = click(details, R.id.tz_item_evolution_middle_layout);
		assertEquals(View.VISIBLE, soaring.findViewById(R.id.rl_detals_soaring_reminder).getVisibility());
		assertEquals(0, ((ListView) soaring.findViewById(R.id.detals_soaring_equipment_list)).getCount());

		View groups = click(details, R.id.tz_item_evolution_right_layout);
		assertEquals(0, ((ListView) groups.findViewById(R.id.lv_xianyuan)).getCount());
	}

	/** Opens details as the hero list does: the tapped CardsEntity in the "cards" extra. */
	private static TuZhuHeroDetailsActivity open(String title) {
		// Started before any details screen is built.
		AppTestSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		// Uses the first card whose title matches.
		bundle.putSerializable("cards", new CardsDao(app).queryCardsLike(title, 1, 0).get(0));
		Intent intent = new Intent(app, TuZhuHeroDetailsActivity.class).putExtras(bundle);
		return Robolectric.buildActivity(TuZhuHeroDetailsActivity.class, intent).setup().get();
	}

	/** Taps a tab and returns the view of the tab fragment then shown. */
	private static View click(TuZhuHeroDetailsActivity details, int id) {
		details.findViewById(id).performClick();
		// Idling the main looper runs the pending fragment transactions before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		return visibleTab(details);
	}

	/** The view of the one tab fragment that is not hidden. */
	private static View visibleTab(TuZhuHeroDetailsActivity details) {
		View shown = null;
		for (String tag : new String[] { "tuijian", "feishen", "xianyuan" }) {
			Fragment f = details.getFragmentManager().findFragmentByTag(tag);
			if (f != null && !f.isHidden()) {
				// A second visible tab fails here.
				assertNull(shown);
				shown = f.getView();
			}
		}
		// No visible tab fails here.
		assertNotNull(shown);
		return shown;
	}

	private static List<String> texts(View tab, int listId, int textId) {
		return each(tab.findViewById(listId), row -> text(row, textId));
	}

	/** What each row of a list shows, read from the adapter's views as the list gets them. */
	private static List<String> each(View list, Function<View, String> read) {
		AdapterView<?> view = (AdapterView<?>) list;
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < view.getCount(); i++) {
			// Each row is built with a null convertView, so reading does not depend on which rows
			// the list has laid out.
			out.add(read.apply(view.getAdapter().getView(i, null, view)));
		}
		return out;
	}
}
