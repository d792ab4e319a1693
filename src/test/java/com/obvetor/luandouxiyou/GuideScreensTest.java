/*
 * Robolectric tests of the chapter guide, fengshenlu, answer lookup and web page screens, and of
 * the PassDao and BaseData queries behind them. Each test first calls installWithChapterDates,
 * which installs the data and rewrites the dates of chapters 1 to 7 relative to now. That makes
 * the new marks and the newest-first order predictable. Screens are built from fromMenu intents. A
 * tap that opens a guide is checked through the next started intent, without running
 * WebviewActivity. The helpers at the end read the built column views and adapters.
 */
package com.obvetor.luandouxiyou;

import static com.obvetor.luandouxiyou.AppTestSupport.execSql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.Cards_model;
import com.obvetor.luandouxiyou.bean.Fengshenlu;
import com.obvetor.luandouxiyou.bean.PassEntity;
import com.obvetor.luandouxiyou.database.BaseData;
import com.obvetor.luandouxiyou.database.PassDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Chapter guides, fengshenlu guides, answer lookup and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

	/**
	 * Top chapters fill three columns in turn: chapter n goes to column (n - 1) mod 3, giving
	 * 1,4,7 / 2,5 / 3,6. Each chapter view's id is its chapter id. Chapters 1 to 4 are 1.5 to 7.5
	 * days old and marked; 5 to 7 (9.5 to 13.5 days) are not.
	 */
	@Test
	public void chapterGuidesOpenInColumnsAndKeepTheirNewMarks() throws Exception {
		installWithChapterDates();
		Intent start = AppTestSupport.fromMenu("章节攻略");
		ActivityController<TuZhuChapterActivity> first = Robolectric.buildActivity(TuZhuChapterActivity.class, start).setup();
		TuZhuChapterActivity a = first.get();
		assertEquals("[[1, 4, 7], [2, 5], [3, 6]]", columnIds(a).toString());
		assertEquals("[true, true, true, true, false, false, false]", newMarks(a).toString());

		// Opening a chapter shows its child list, and opening another hides the first. Tapping the
		// open chapter again closes it.
		a.findViewById(1).performClick();
		assertEquals(7, childNames(a, 1).size());
		assertEquals("1-1 水帘洞口", childNames(a, 1).get(0));
		a.findViewById(2).performClick();
		assertEquals(View.GONE, a.findViewById(1).findViewById(R.id.listleft1).getVisibility());
		assertEquals("[2-1 高老庄外, 2-2 云栈洞, 2-3 福陵山]", childNames(a, 2).toString());
		a.findViewById(2).performClick();
		assertEquals(View.GONE, a.findViewById(2).findViewById(R.id.listleft1).getVisibility());

		a.findViewById(1).performClick();
		ListView children = (ListView) a.findViewById(1).findViewById(R.id.listleft1);
		// Child position 2 of chapter 1 is 1-3; it opens WebviewActivity with title and url
		// extras.
		children.performItemClick(null, 2, 2);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("1-3 傲来国", web.getStringExtra("title"));
		assertEquals("http://api.guide.example/web/chapter_1_3.html", web.getStringExtra("url"));

		// After the relaunch, chapters 1 and 2 lose their marks: both were opened, even though
		// chapter 2 was closed again. Chapters 3 and 4 keep theirs.
		first.pause().stop().destroy();
		TuZhuChapterActivity again = Robolectric.buildActivity(TuZhuChapterActivity.class, start).setup().get();
		assertEquals("[false, false, true, true, false, false, false]", newMarks(again).toString());
		// Back control found by its raw numeric id.
		again.findViewById(2131034466).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void fewerTopChaptersThanColumnsGiveFewerColumns() throws Exception {
		installWithChapterDates();
		// Leaves only two top chapters (instanceid 0), so two columns are built rather than three
		// with one empty.
		execSql("delete from chapter where instanceid = 0 and id > ?", 2);
		// Built with no intent, so the layout does not rely on the menu extras.
		TuZhuChapterActivity a = Robolectric.buildActivity(TuZhuChapterActivity.class).setup().get();
		assertEquals("[[1], [2]]", columnIds(a).toString());
	}

	@Test
	public void guideQueriesListNewestFirst() throws Exception {
		installWithChapterDates();
		// Moving created_date forward checks ordering by date rather than by id: fengshenlu 4 then
		// comes first.
		execSql("update chapter set created_date = created_date + 600 where id = ?", 304);
		execSql("update fengshenlu set created_date = created_date + 9000000 where id = ?", 4);
		PassDao dao = new PassDao(app());
		List<String> names = new ArrayList<String>();
		for (PassEntity p : dao.queryPassFather(2, 1, 3)) {
			names.add(p.getName());
		}
		assertEquals("[3-1 流沙河畔, 3-2 观音院]", names.toString());
		names.clear();
		for (Fengshenlu f : dao.queryFengshenluFather(100000, 0, 0, false)) {
			names.add(f.getName());
		}
		assertEquals("[第4层 斗牛宫, 第1层 天兵营, 第2层 南天门, 第3层 凌霄殿]", names.toString());
	}

	@Test
	public void fengshenluListsEntriesThenChildrenThenOpensTheGuide() throws Exception {
		installWithChapterDates();
		Intent start = AppTestSupport.fromMenu("封神录");
		GodRoadRaidersActivity a = Robolectric.buildActivity(GodRoadRaidersActivity.class, start).setup().get();
		ListView list = (ListView) a.findViewById(R.id.god_road_list);
		// The same list first holds the layers. Tapping position 1 swaps in layer 2's children,
		// and position 3 of those opens guide 2-4.
		assertEquals("[第1层 天兵营, 第2层 南天门, 第3层 凌霄殿, 第4层 斗牛宫]", texts(list.getAdapter()).toString());
		list.performItemClick(null, 1, 1);
		assertEquals("[2-1 增长天王, 2-2 广目天王, 2-3 多闻天王, 2-4 持国天王]", texts(list.getAdapter()).toString());
		list.performItemClick(null, 3, 3);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("2-4 持国天王", web.getStringExtra("title"));
		assertEquals("http://api.guide.example/web/fengshenlu_2_4.html", web.getStringExtra("url"));
	}

	@Test
	public void answerLookupFiltersByQuestionOrPinyin() throws Exception {
		installWithChapterDates();
		Intent start = AppTestSupport.fromMenu("答题器");
		TuZhuAnswerActivity a = Robolectric.buildActivity(TuZhuAnswerActivity.class, start).setup().get();
		ListView list = (ListView) a.findViewById(R.id.answer_list);
		// The screen starts with 12 rows.
		assertEquals(12, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("孙悟空的师父是谁", ((TextView) row.findViewById(R.id.answer_item_question)).getText().toString());
		assertEquals("菩提祖师", ((TextView) row.findViewById(R.id.answer_item_answer)).getText().toString());
		EditText search = (EditText) a.findViewById(R.id.answer_search);
		// A pinyin query and a Chinese substring both filter. A quote in the text gives an empty
		// list rather than an exception.
		search.setText("shishui");
		assertEquals("[孙悟空的师父是谁, 唐僧的坐骑是谁变的, 红孩儿的父亲是谁, 哪吒的父亲是谁]", questions(list).toString());
		search.setText("父亲");
		assertEquals("[红孩儿的父亲是谁, 哪吒的父亲是谁]", questions(list).toString());
		search.setText("沙'僧");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void answerLookupWithoutDataGivesEmptyLists() throws Exception {
		installWithChapterDates();
		BaseData data = BaseData.getInstance();
		data.init(app());
		// The database file is deleted after init; lookups must then return empty lists instead of
		// failing.
		assertTrue(new File(app().getFilesDir(), "luan/cards.sqlite").delete());
		assertEquals(0, data.lookup(0).size());
		assertEquals(0, data.lookupzhongwen("shi", 0).size());
	}

	@Test
	public void answerPagesHoldTwentyRowsEach() throws Exception {
		installWithChapterDates();
		// With 45 added rows, page 2 holds 20 and begins with 问题21, so pages count from 1 with 20
		// rows each.
		for (int i = 1; i <= 45; i++) {
			execSql("insert into answer (question, answer, pinyin) values (?, ?, ?)", "问题" + i, "答案", "wenti");
		}
		BaseData data = BaseData.getInstance();
		data.init(app());
		assertEquals(20, data.lookup(2).size());
		List<Cards_model> second = data.lookupzhongwen("wenti", 2);
		assertEquals(20, second.size());
		assertEquals("问题21", second.get(0).getQuestion());
	}

	@Test
	public void webviewShowsTitleLoadsUrlAndGoesBack() throws Exception {
		installWithChapterDates();
		Intent start = AppTestSupport.fromMenu("新手指南");
		// Title and url come from the menu intent; the shadow records the last loaded url.
		WebviewActivity a = Robolectric.buildActivity(WebviewActivity.class, start).setup().get();
		assertEquals("新手指南", ((TextView) a.findViewById(R.id.webview_title)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.webview_web);
		assertEquals("http://api.guide.example/web/guide.html", shadowOf(web).getLastLoadedUrl());
		a.findViewById(R.id.webview_back).performClick();
		assertTrue(a.isFinishing());
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Copies the bundled data as MainActivity does; chapter i is (2i - 1.5) days old, so 1 to 4 are recent. */
	private static void installWithChapterDates() {
		// Starts the server before the data is installed.
		AppTestSupport.server();
		AppTestSupport.installData();
		long now = System.currentTimeMillis() / 1000;
		// Chapter i gets an age of (2i - 1) days plus 43200 s; for example chapter 1 is 1.5 days
		// old and chapter 7 is 13.5.
		for (int id = 1; id <= 7; id++) {
			execSql("update chapter set created_date = ? where id = ?", now - (2 * id - 1) * 86400L - 43200, id);
		}
	}

	private static List<List<Integer>> columnIds(TuZhuChapterActivity a) {
		// The first child of sv_chapter holds one ViewGroup per column.
		ViewGroup columns = (ViewGroup) ((ViewGroup) a.findViewById(R.id.sv_chapter)).getChildAt(0);
		List<List<Integer>> ids = new ArrayList<List<Integer>>();
		for (int c = 0; c < columns.getChildCount(); c++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(c);
			List<Integer> col = new ArrayList<Integer>();
			for (int i = 0; i < column.getChildCount(); i++) {
				col.add(column.getChildAt(i).getId());
			}
			ids.add(col);
		}
		return ids;
	}

	private static List<Boolean> newMarks(TuZhuChapterActivity a) {
		List<Boolean> marks = new ArrayList<Boolean>();
		// Relies on chapter views having ids 1 to 7.
		for (int id = 1; id <= 7; id++) {
			marks.add(a.findViewById(id).findViewById(R.id.chapter_dataup_new).getVisibility() == View.VISIBLE);
		}
		return marks;
	}

	private static List<String> childNames(TuZhuChapterActivity a, int chapter) {
		ListView list = (ListView) a.findViewById(chapter).findViewById(R.id.listleft1);
		// Fails unless the chapter is open, so callers open it first.
		assertEquals(View.VISIBLE, list.getVisibility());
		return texts(list.getAdapter());
	}

	private static List<String> texts(ListAdapter adapter) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is cast to TextView and built with a null parent.
			texts.add(((TextView) adapter.getView(i, null, null)).getText().toString());
		}
		return texts;
	}

	private static List<String> questions(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Cards_model) list.getAdapter().getItem(i)).getQuestion());
		}
		return ids;
	}
}
