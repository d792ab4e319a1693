/*
 * Runs three secondary screens under Robolectric against the stub server and checks what they show
 * and what they start. The screens are the about screen reached through the main menu's about
 * button, the favourites list with its second page, and the web image viewer with saving, tap to
 * close and failed loads. Screens load data in the background, so each test polls with
 * AppTestSupport.waitFor before reading views, then checks texts, adapter counts, toasts, media
 * store rows or the next started Intent. The web image tests share webImage, which sets a JVM-wide
 * URL content handler once and opens the viewer for one URL.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.login.model.User;
import com.obvetor.luandouxiyou.controller.MyCollectActivity;
import com.obvetor.luandouxiyou.iamgview.ShowWebImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** About, favourites and the web image screen, fed by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

	@Test
	public void aboutShowsVersionAndRecommendedApps() throws Exception {
		// Built from the Intent the menu's button fired, so that launch path is checked too; rows
		// and icons arrive later, so both are awaited before any text is read.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromAboutButton()).setup().get();
		assertEquals("版本号:1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		ListView list = (ListView) about.findViewById(R.id.about_list);
		// getChildCount counts laid-out rows, so this waits until all three are on screen, not
		// only in the adapter.
		AppTestSupport.waitFor("the apps", () -> list.getChildCount() == 3);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.about_app_name)).getText().toString());
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.about_app_icon);
			// icon is a new local on each pass, so every lambda polls its own row's image view.
			AppTestSupport.waitFor("icon " + i, () -> icon.getDrawable() != null);
		}
		assertEquals(List.of("乱斗助手", "西游图鉴", "攻略合集"), names);
		// Position and id 1 pick the second row, 西游图鉴, whose page URL the started ACTION_VIEW
		// Intent must carry.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://api.example/apps/cards.html", open.getDataString());
	}

	@Test
	public void favouritesListPageByPageAndOpenInWebview() throws Exception {
		// The stub keeps favourites per user_id, so the rows shown depend on the id put on the
		// User singleton before setup.
		AppTestSupport.server();
		User.getInstance().setUser_id("1");
		MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.mycollect_listview);
		// The test data gives 10 rows on page one and 2 on page two, 12 in all.
		AppTestSupport.waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals("新手入门指南", ((TextView) list.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("2024-05-01", ((TextView) list.getChildAt(0).findViewById(R.id.textview_time)).getText().toString());
		// dragged until row 8 of 10 is the last shown, where the next page is asked for
		while (list.getLastVisiblePosition() < 8) {
			list.scrollListBy(10);
		}
		list.scrollListBy(1); // scrolls on while page 2 loads ask for it no second time
		assertEquals(8, list.getLastVisiblePosition());
		AppTestSupport.waitFor("page 2", () -> list.getAdapter().getCount() >= 12);
		// The pause and idle give a second request for page 2, if one were made, time to land; the
		// exact count of 12 then shows none was added.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, list.getAdapter().getCount());
		list.setSelection(11);
		AppTestSupport.waitFor("the last row", () -> list.getLastVisiblePosition() == 11);
		// getChildAt counts only shown rows, so row 11 is found from the first visible one: with
		// row 6 first visible it is child 5.
		int last = 11 - list.getFirstVisiblePosition();
		assertEquals("飞升材料", ((TextView) list.getChildAt(last).findViewById(R.id.textview)).getText().toString());
		// Clicking the last row must open WebviewActivity with that row's title and URL as extras.
		list.performItemClick(list.getChildAt(last), 11, 11);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("飞升材料", open.getStringExtra("title"));
		assertEquals("http://api.example/articles/n12.html", open.getStringExtra("url"));
	}

	@Test
	public void webImageLoadsSavesToGalleryAndClosesOnTap() {
		// The stub server answers an image path with a 32 by 32 PNG, hence the width checked
		// below.
		ShowWebImageActivity screen = webImage("http://api.example/images/boss.png");
		ImageView image = (ImageView) screen.findViewById(R.id.show_webimage_imageview);
		AppTestSupport.waitFor("the image", () -> image.getDrawable() != null);
		assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Saving must add exactly one media store image whose file on disk is not empty.
		screen.findViewById(R.id.button).performClick();
		assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
		try (Cursor saved = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			assertEquals(1, saved.getCount());
			saved.moveToFirst();
			assertTrue(new File(saved.getString(0)).length() > 0);
		}
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at one point make a single tap; the main looper then runs a
		// full second ahead so work the tap posts with a delay still runs before the finishing
		// check.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: content that is no image gives no drawable
	public void webImageThatDidNotLoadIsNotSaved() {
		// The stub server has nothing at this path and answers 404, so no image loads and save
		// must refuse with a toast and add no media store row.
		ShowWebImageActivity screen = webImage("http://api.example/images/missing");
		screen.findViewById(R.id.button).performClick();
		assertEquals("图片未加载成功", ShadowToast.getTextOfLatestToast());
		try (Cursor saved = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, null, null, null)) {
			assertEquals(0, saved.getCount());
		}
		assertNull(((ImageView) screen.findViewById(R.id.show_webimage_imageview)).getDrawable());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the load runs here, so a crash in it fails
		ShowWebImageActivity text = webImage("http://api.example/api/list_title"); // content that is no image
		text.findViewById(R.id.button).performClick();
		assertEquals("图片未加载成功", ShadowToast.getTextOfLatestToast());
	}

	/** The main menu on the data MainActivity copies; its about button's Intent. */
	private static Intent fromAboutButton() {
		AppTestSupport.server();
		AppTestSupport.installData();
		TuZhuMainActivity main = Robolectric.buildActivity(TuZhuMainActivity.class).setup().get();
		main.findViewById(R.id.tz_manactivity_aboutbuttondown).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The about button must start AboutActivity; its Intent is returned as is so the test
		// opens the screen as the menu would.
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Opens the screen by intent. URL.getContent() on Android hands back the stream for an image
	 * (its libcore has no image content handlers); the host JDK's gives an AWT image source, so the
	 * JDK is set up here to answer as Android does.
	 */
	private static ShowWebImageActivity webImage(String url) {
		AppTestSupport.server();
		try {
			// The factory answers every MIME type with the connection's raw stream; setting it a
			// second time in one JVM throws an Error, which the catch absorbs.
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection c) throws IOException {
					return c.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set once per JVM
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebImageActivity.class);
		// The viewer takes the URL to load from the image extra.
		intent.putExtra("image", url);
		return Robolectric.buildActivity(ShowWebImageActivity.class, intent).setup().get();
	}
}
