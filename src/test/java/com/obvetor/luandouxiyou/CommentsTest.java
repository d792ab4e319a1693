/*
 * Drives the comments screen with Robolectric. Each test runs on its own copy of the stub server's
 * content, so posted comments stay out of the shared server, and it restores the proxy port in
 * finally. Rows are read through the list's child views, so only visible rows can be inspected,
 * and both waits require laid-out children.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvetor.luandouxiyou.adpter.ArticleCommentListAdapter;
import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.obvetor.luandouxiyou.getJson.GetJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The comments screen (menu blh): the board's comments, new comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	/**
	 * Follows the board from three comments through a new post and a reply. Row 0 holds the newest
	 * comment, which has the highest floor.
	 */
	@Test
	public void commentsListPostAndReply() throws Exception {
		StubServer own = ownServer();
		try {
			AppTestSupport.installData();
			ArticleCommentListActivity screen = open(AppTestSupport.fromMenu("玩家评论"));
			ListView list = (ListView) screen.findViewById(R.id.article_comment_list);
			assertEquals(3, list.getAdapter().getCount());
			assertEquals("3楼", text(list, 0, R.id.tv_ranking));
			assertEquals("沙僧", text(list, 0, R.id.tv_user_name));
			assertTrue(text(list, 0, R.id.tv_comment_date).startsWith("2024-05-01"));
			assertEquals("1楼", text(list, 2, R.id.tv_ranking));
			CharSequence at = ((TextView) row(list, 1).findViewById(R.id.tv_aite_txt)).getText();
			ForegroundColorSpan[] spans = ((Spanned) at).getSpans(0, at.length(), ForegroundColorSpan.class);
			assertEquals("@悟空  求出装", at.toString());
			// The span covers only the addressed name: "@悟空" is three characters, so the span ends
			// at 3.
			assertEquals(3, ((Spanned) at).getSpanEnd(spans[0]));

			ArticleCommentListActivity.comment_summint.setText("新版本好玩");
			send(screen, list, 4);
			// The new post takes floor 4 at the top, and the input is cleared.
			assertEquals("4楼", text(list, 0, R.id.tv_ranking));
			assertEquals("新版本好玩", text(list, 0, R.id.tv_aite_txt));
			assertEquals("", ArticleCommentListActivity.comment_summint.getText().toString());

			// After the post, row 1 holds the former top comment, so tapping its author name
			// addresses 沙僧.
			row(list, 1).findViewById(R.id.tv_user_name).performClick();
			assertEquals("@沙僧  ", ArticleCommentListActivity.comment_summint.getText().toString());
			ArticleCommentListActivity.comment_summint.append("在公告里");
			send(screen, list, 5);
			assertEquals("@沙僧  在公告里", text(list, 0, R.id.tv_aite_txt));
			row(list, 0).findViewById(R.id.tv_aite_txt).performClick(); // a reply's text names the one answered
			assertEquals("@沙僧  ", ArticleCommentListActivity.comment_summint.getText().toString());
		} finally {
			own.stop();
			AppTestSupport.restoreServer();
		}
	}

	/** Floors count down from the board's total, also when it has more comments than the page of 15. */
	@Test
	public void floorsCountFromTheBoardsTotal() throws Exception {
		StubServer own = ownServer();
		try {
			for (int i = 4; i <= 16; i++) {
				// Posts 13 more comments on the blh board, so the board holds 16.
				GetJson.sendNewMsg("", "blh", "第" + i + "条", ConstantValue.HTTP_ARTICLE_COMMENT_NEW_URL);
			}
			ListView list = (ListView) open(new Intent()).findViewById(R.id.article_comment_list);
			// The page stops at 15 rows while the top row still reads 16, so the floor number is
			// not taken from the row count.
			assertEquals(15, list.getAdapter().getCount());
			assertEquals("16楼", text(list, 0, R.id.tv_ranking));
			assertEquals("第16条", text(list, 0, R.id.tv_aite_txt));
		} finally {
			own.stop();
			AppTestSupport.restoreServer();
		}
	}

	/** The reply button, the icon and the name address the row's author; a reply's text the one it answers. */
	@Test
	public void tapsOnARowAddressItsAuthorAndEmptyTextIsRefused() throws Exception {
		StubServer own = ownServer();
		try {
			ListView list = (ListView) open(new Intent()).findViewById(R.id.article_comment_list);
			EditText input = ArticleCommentListActivity.comment_summint;
			row(list, 2).findViewById(R.id.tv_comment_reply).performClick();
			assertEquals("@悟空  ", input.getText().toString());
			// The caret lands after the prefix: '@' plus a two-character name plus two spaces is
			// 5.
			assertEquals(5, input.getSelectionStart());
			// num is 2 after the tap on row 2, and 1 after the tap on row 1's text.
			assertEquals(2, ArticleCommentListActivity.num);
			row(list, 1).findViewById(R.id.tv_aite_txt).performClick(); // 八戒 answering 悟空
			assertEquals("@悟空  ", input.getText().toString());
			assertEquals(1, ArticleCommentListActivity.num);
			row(list, 0).findViewById(R.id.tv_aite_txt).performClick();
			assertEquals("@沙僧  ", input.getText().toString());
			row(list, 1).findViewById(R.id.iv_user_icon).performClick();
			assertEquals("@八戒  ", input.getText().toString());
			// a row recycled for an author with an icon keeps neither the placeholder nor its tap
			ArticleCommentListAdapter rows = new ArticleCommentListAdapter(list.getContext(), Arrays.asList(
					new Gson().fromJson("[{'user':{'nickname':'a','icon':''},'content':''},"
							+ "{'user':{'nickname':'b','icon':'b.png'},'content':''}]",
							com.obvetor.luandouxiyou.bean.list[].class)), 2, 0);
			// Row 0's view is passed back as convertView for row 1. The tap below leaves the
			// earlier "@八戒  " in place, which shows that the recycled icon no longer has row 0's
			// listener.
			View icon = rows.getView(1, rows.getView(0, null, list), list).findViewById(R.id.iv_user_icon);
			assertNull(icon.getBackground());
			icon.performClick();
			assertEquals("@八戒  ", input.getText().toString());

			input.setText("  ");
			// Whitespace-only input counts as empty and is refused with a toast.
			list.getRootView().findViewById(R.id.article_comment_send).performClick();
			assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		} finally {
			own.stop();
			AppTestSupport.restoreServer();
		}
	}

	/** A server of its own, so that posts stay out of the shared one. */
	private static StubServer ownServer() throws Exception {
		// Starting the shared server first makes sure restoreServer has a port to return to.
		AppTestSupport.server();
		// The identity edit copies the content folder unchanged, and the new server takes over the
		// proxy port.
		return AppTestSupport.serverWithConfig(c -> c);
	}

	private static ArticleCommentListActivity open(Intent intent) {
		ArticleCommentListActivity screen = Robolectric.buildActivity(ArticleCommentListActivity.class, intent)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.article_comment_list);
		AppTestSupport.waitFor("the comments", () -> list.getChildCount() > 0);
		return screen;
	}

	/** Taps send and waits for the list to come back with rows comments. */
	private static void send(ArticleCommentListActivity screen, ListView list, int rows) {
		screen.findViewById(R.id.article_comment_send).performClick();
		// Both the new count and a fresh layout are awaited, since the rows are read through child
		// views right after.
		AppTestSupport.waitFor(rows + " comments", () -> list.getAdapter().getCount() == rows
				&& list.getChildCount() > 0);
	}

	private static View row(ListView list, int i) {
		// Only visible positions have child views, so position i is offset by the first visible
		// position.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static String text(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}
}
