/*
 * Covers the question, lineup and feedback forms: each test fills one in, taps submit and reads
 * back what the stub server stored through its /stub/stored endpoint. Success tests count the
 * stored entries first and then read the new entry at that index. Failure paths point the proxy at
 * a stopped server (deadServer) or at a local HttpServer that gives one fixed reply (answering),
 * and check that the form keeps its text. Image tests add PNGs to the media store, pick them in
 * the picker activity the question screen starts, and replay the lifecycle so the question screen
 * shows the picks.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvetor.luandouxiyou.controller.Yi_Jian_Sumbit;
import com.obvetor.luandouxiyou.pic.activity.ImageGroid_Parent_Activity;
import com.obvetor.luandouxiyou.pic.activity.PublishedActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Question, lineup and feedback submissions, posted to the server stand-in and read back from it. */
@RunWith(RobolectricTestRunner.class)
public class SubmissionsTest {
	/**
	 * Toast the question screen shows after an accepted post; it differs from the msg the stub
	 * server replies with.
	 */
	private static final String QUESTION_OK = "上传成功感谢您的支持！！";
	/**
	 * Static because the static helper answering sets it; pointBackAtServer stops and clears it
	 * after each test.
	 */
	private static HttpServer answerer;

	@After
	public void pointBackAtServer() {
		// Restoring the shared server first keeps a dead or fixed-reply proxy from reaching the
		// next test.
		AppTestSupport.restoreServer();
		if (answerer != null) {
			answerer.stop(0);
			answerer = null;
		}
	}

	@Test
	public void questionTextIsPostedAndFormClears() throws Exception {
		PublishedActivity screen = (PublishedActivity) open(fromMenu("题目提交", PublishedActivity.class)).get();
		// Entries are kept in post order, so the one this submit adds sits at index before.
		int before = stored("answer").size();
		EditText text = (EditText) screen.findViewById(R.id.submit_content);
		text.setText("第三章怎么过");
		screen.findViewById(R.id.publicshe_sumbit).performClick();
		waitForToast(QUESTION_OK);
		assertEquals("", text.getText().toString());
		Map<String, Object> answer = stored("answer").get(before);
		assertEquals("第三章怎么过", answer.get("content"));
		// The question form sends device as Android, capitalised, unlike the lineup form.
		assertEquals("Android", answer.get("device"));
	}

	@Test
	public void questionWithPickedImagesIsSentAsFieldata() throws Exception {
		// Images 40, 50 and 60 wide, so the picker grid has three cells.
		addImages(40, 50, 60);
		ActivityController<PublishedActivity> c = questionScreen();
		ImageGroid_Parent_Activity picker = openPicker(c.get());
		GridView images = (GridView) picker.findViewById(R.id.image_grid);
		assertEquals(3, images.getAdapter().getCount());
		// The picker keeps each image's file path in a hidden text view.
		assertEquals(View.GONE, images.getChildAt(0).findViewById(R.id.image_grid_item_path).getVisibility());
		pick(images, 0, 2);
		// Two picks plus the add cell make three cells in the question grid.
		GridView grid = backFromPicker(c, picker, 2);
		int before = stored("answer").size();
		c.get().findViewById(R.id.publicshe_sumbit).performClick();
		waitForToast(QUESTION_OK);
		// After a successful post the grid drops back to the add cell alone.
		AppTestSupport.waitFor("the form to clear", () -> grid.getAdapter().getCount() == 1);
		List<?> files = (List<?>) stored("answer").get(before).get("files");
		assertEquals(2, files.size());
		// The two image parts go out under the field names Fieldata1 and Fieldata2, which the stub
		// records for each part.
		assertEquals("Fieldata1", ((Map<?, ?>) files.get(0)).get("field"));
		assertEquals("Fieldata2", ((Map<?, ?>) files.get(1)).get("field"));
	}

	@Test
	public void removedImageIsNotSent() throws Exception {
		addImages(40, 50);
		ActivityController<PublishedActivity> c = questionScreen();
		ImageGroid_Parent_Activity picker = openPicker(c.get());
		GridView images = (GridView) picker.findViewById(R.id.image_grid);
		pick(images, 0, 1);
		GridView grid = backFromPicker(c, picker, 2);
		// The second image's width is read from the file its hidden path names; widths 40 and 50
		// differ, so the width identifies the image.
		int kept = ImageIO.read(new File(((TextView) images.getChildAt(1)
				.findViewById(R.id.image_grid_item_path)).getText().toString())).getWidth();
		// The minus button on the first cell removes the first pick, leaving one image plus the
		// add cell.
		grid.getChildAt(0).findViewById(R.id.item_grida_jianhao).performClick();
		AppTestSupport.waitFor("one image left", () -> grid.getAdapter().getCount() == 2);
		int before = stored("answer").size();
		c.get().findViewById(R.id.publicshe_sumbit).performClick();
		waitForToast(QUESTION_OK);
		List<?> files = (List<?>) stored("answer").get(before).get("files");
		assertEquals(1, files.size());
		File sent = new File((String) ((Map<?, ?>) files.get(0)).get("path"));
		// The single file sent must be the kept image, matched by width.
		assertEquals(kept, ImageIO.read(sent).getWidth());
	}

	@Test
	public void pickerTakesNineImagesAtMost() throws Exception {
		addImages(20, 21, 22, 23, 24, 25, 26, 27, 28, 29);
		ActivityController<PublishedActivity> c = questionScreen();
		ImageGroid_Parent_Activity picker = openPicker(c.get());
		GridView images = (GridView) picker.findViewById(R.id.image_grid);
		// Ten taps on ten images: the tenth is refused with a toast and nine stay picked.
		pick(images, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
		GridView grid = backFromPicker(c, picker, 9);
		// Nine images plus the add cell make ten cells.
		assertEquals(10, grid.getAdapter().getCount());
		// getView builds cell 9 directly, since it may not be laid out; at nine images the add
		// cell hides its image.
		View add = grid.getAdapter().getView(9, null, grid);
		assertEquals(View.GONE, add.findViewById(R.id.item_grida_image).getVisibility());
	}

	@Test
	public void emptyQuestionIsRefused() throws Exception {
		PublishedActivity screen = questionScreen().get();
		int before = stored("answer").size();
		// Neither text nor image: refused before any post, so the stored count is unchanged.
		screen.findViewById(R.id.publicshe_sumbit).performClick();
		assertEquals("请选择图片或者填写内容..", ShadowToast.getTextOfLatestToast());
		assertEquals(before, stored("answer").size());
	}

	@Test
	public void failedUploadsAreToasted() throws Exception {
		addImages(40);
		ActivityController<PublishedActivity> c = questionScreen();
		PublishedActivity screen = c.get();
		EditText text = (EditText) screen.findViewById(R.id.submit_content);
		text.setText("问题");
		// The proxy now points at a stopped server, so the post cannot connect.
		deadServer();
		screen.findViewById(R.id.publicshe_sumbit).performClick();
		// A connection failure toasts with a trailing 1; a reply with code 1 toasts without it, as
		// the second half checks.
		waitForToast("上传失败请检查网络...1");
		assertEquals("问题", text.getText().toString());

		ImageGroid_Parent_Activity picker = openPicker(screen);
		pick((GridView) picker.findViewById(R.id.image_grid), 0);
		GridView grid = backFromPicker(c, picker, 1);
		// The fixed reply carries code 1, a refusal; the picked image and the text must both stay.
		answering("{\"code\":\"1\",\"msg\":\"busy\"}");
		screen.findViewById(R.id.publicshe_sumbit).performClick();
		waitForToast("上传失败请检查网络...");
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("问题", text.getText().toString());
	}

	@Test
	public void lineupIsPostedAndKept() throws Exception {
		// Reached from the menu tile, so the tile's target is checked too.
		Activity screen = open(fromMenu("阵容提交", PlayerSubmitCastActivity.class)).get();
		int before = stored("lineup").size();
		EditText text = (EditText) screen.findViewById(R.id.player_submit_cast_text);
		text.setText("悟空 八戒 沙僧");
		screen.findViewById(R.id.player_submit_cast_submit).performClick();
		waitForToast("提交成功");
		assertEquals("", text.getText().toString());
		Map<String, Object> lineup = stored("lineup").get(before);
		assertEquals("悟空 八戒 沙僧", lineup.get("content"));
		// The lineup form sends device in lower case.
		assertEquals("android", lineup.get("device"));
	}

	@Test
	public void lineupRefusesEmptyTextAndToastsFailure() throws Exception {
		Activity screen = Robolectric.buildActivity(PlayerSubmitCastActivity.class).setup().get();
		int before = stored("lineup").size();
		EditText text = (EditText) screen.findViewById(R.id.player_submit_cast_text);
		// Whitespace only counts as empty: refused locally with no post.
		text.setText("  ");
		screen.findViewById(R.id.player_submit_cast_submit).performClick();
		assertEquals("请填写阵容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, stored("lineup").size());
		text.setText("唐僧");
		deadServer();
		// With the server stopped the failure toast shows and the text stays.
		screen.findViewById(R.id.player_submit_cast_submit).performClick();
		waitForToast("提交失败，请检查网络");
		assertEquals("唐僧", text.getText().toString());
	}

	@Test
	public void feedbackIsPostedWithDeviceLine() throws Exception {
		Activity screen = Robolectric.buildActivity(Yi_Jian_Sumbit.class).setup().get();
		int before = stored("feedback").size();
		EditText content = (EditText) screen.findViewById(R.id.yijian_);
		EditText contact = (EditText) screen.findViewById(R.id.yijian_lianxi);
		// Content is sent trimmed and contact as typed, inner space included.
		content.setText(" 闪退了 ");
		contact.setText("qq 10000");
		screen.findViewById(R.id.tz_yijian_sumbit).performClick();
		waitForToast("提交成功");
		assertEquals("", content.getText().toString());
		assertEquals("", contact.getText().toString());
		// A successful send also hides the form's container.
		assertEquals(View.GONE, screen.findViewById(R.id.yijian_linear).getVisibility());
		Map<String, Object> sent = stored("feedback").get(before);
		assertEquals("闪退了", sent.get("content"));
		assertEquals("qq 10000", sent.get("contact"));
		String info = (String) sent.get("userinfo");
		// userinfo is a JSON string that starts with the device model and ends with the app
		// version; passing info as the message shows the whole value when the check fails.
		assertTrue(info, info.startsWith("{\"device\":\"" + Build.MODEL + "\"") && info.endsWith("APP版本1.0\"}"));
	}

	@Test
	public void feedbackNeedsBothFieldsAndToastsOtherAnswers() throws Exception {
		Activity screen = Robolectric.buildActivity(Yi_Jian_Sumbit.class).setup().get();
		int before = stored("feedback").size();
		EditText content = (EditText) screen.findViewById(R.id.yijian_);
		content.setText("闪退了");
		((EditText) screen.findViewById(R.id.yijian_lianxi)).setText(" ");
		// A blank contact fails the both-fields rule before anything is sent.
		screen.findViewById(R.id.tz_yijian_sumbit).performClick();
		assertEquals("必须填写完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(before, stored("feedback").size());
		((EditText) screen.findViewById(R.id.yijian_lianxi)).setText("qq");
		// The reply says fail but its message reads 提交成功; the failure toast shows that the app
		// goes by result, not by message.
		answering("{\"result\":\"fail\",\"message\":\"提交成功\"}");
		screen.findViewById(R.id.tz_yijian_sumbit).performClick();
		waitForToast("提交失败");
		assertEquals("闪退了", content.getText().toString());
	}

	/**
	 * Returns the controller so tests can cycle the screen's lifecycle after the picker.
	 */
	private static ActivityController<PublishedActivity> questionScreen() {
		AppTestSupport.server();
		return Robolectric.buildActivity(PublishedActivity.class).setup();
	}

	/** The add cell, then the popup's photo button: the picker as PublishedActivity starts it. */
	private static ImageGroid_Parent_Activity openPicker(PublishedActivity screen) {
		GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
		// The add cell is the last position: with no picks the count is 1 and it sits at 0.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getChildAt(add), add, add);
		// The popup is the latest one the application shadow recorded.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ImageGroid_Parent_Activity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ImageGroid_Parent_Activity.class, intent).setup().get();
	}

	private static void pick(GridView images, int... positions) {
		for (int p : positions) {
			// Each position doubles as the item id.
			images.performItemClick(images.getChildAt(p), p, p);
		}
	}

	/** Done in the picker, then the question screen comes back and shows the picks. */
	private static GridView backFromPicker(ActivityController<PublishedActivity> c, Activity picker, int picks) {
		// Done must finish the picker.
		picker.findViewById(R.id.image_grid_done).performClick();
		assertTrue(picker.isFinishing());
		// The question screen goes from pause through to resume, as when the picker closes above
		// it, so its lifecycle callbacks can refresh the grid.
		c.pause().stop().restart().start().resume();
		GridView grid = (GridView) c.get().findViewById(R.id.noScrollgridview);
		// Cells are the picks plus the add cell.
		AppTestSupport.waitFor(picks + " picks", () -> grid.getAdapter().getCount() == picks + 1);
		return grid;
	}

	/** Device images of the given widths, added to the media store as a camera app would. */
	private static void addImages(int... widths) throws Exception {
		for (int w : widths) {
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + w + ".png");
			v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// Inserting gives a row whose DATA column names a file path; the image file itself is
			// then written there.
			Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
					.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				row.moveToFirst();
				File f = new File(row.getString(0));
				// The folder the path names may not exist yet.
				f.getParentFile().mkdirs();
				// Height is 30 for every image; only the width tells them apart.
				ImageIO.write(new BufferedImage(w, 30, BufferedImage.TYPE_INT_RGB), "png", f);
			}
		}
	}

	/** The main menu on the data MainActivity copies; taps the tile named name and returns the Intent it starts. */
	private static Intent fromMenu(String name, Class<?> expected) {
		AppTestSupport.installData();
		Intent next = AppTestSupport.fromMenu(name);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		// The class comes from the Intent's component name, and the Intent itself is passed so its
		// extras reach the screen.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static void waitForToast(String text) {
		// Waits until the latest toast has this text, so an older toast does not end the wait.
		AppTestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> stored(String kind) throws Exception {
		// Points the proxy back at the shared server first, since a test may have moved it; this
		// also ends any dead or fixed-reply setting for later steps.
		AppTestSupport.restoreServer();
		try (InputStream in = new URL("http://api.example/stub/stored?kind=" + kind).openStream()) {
			// Gson reads the body into a list of maps in the stub's storage order; its numbers
			// come back as Double.
			return new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), List.class);
		}
	}

	/** Points the proxy at a stand-in that is no longer running. */
	private static void deadServer() throws Exception {
		// Identity edit: the server only needs to exist to be stopped, leaving the proxy on a port
		// nothing answers.
		StubServer gone = AppTestSupport.serverWithConfig(c -> c);
		gone.stop();
	}

	/** Points the proxy at a local answerer that gives every request the same JSON. */
	private static void answering(String json) throws Exception {
		// Port 0 picks a free port; the static field lets pointBackAtServer stop this server.
		HttpServer s = answerer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			// Reads the whole request body, then sends the same JSON with its exact length.
			ex.getRequestBody().readAllBytes();
			byte[] body = json.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		s.start();
		// Only the port changes, so the proxy host set earlier stays.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
	}
}
