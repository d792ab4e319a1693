/*
 * Launches the splash screen against the stub server with edited update settings and checks each
 * outcome. A newer nav file is saved and its tiles reach the main menu, a database update runs as
 * an SQL script or replaces the whole file, an optional or forced client update shows a dialog and
 * can download and start installing an APK, and a server that never answers lets the splash move
 * on unchanged. use starts a second stub server from a config edited with set; restore stops it
 * and points the app back at the shared server after every test. Results are read back from saved
 * preferences and from files under the app's luan folder.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.TextView;

import com.obvetor.luandouxiyou.utils.NetUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;

import stubserver.StubServer;

/**
 * The splash (MainActivity) checks nav, database and client versions with the server and moves on
 * to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {
	/**
	 * The edited server started by use, or null when a test needed none.
	 */
	private StubServer other;

	@After
	public void restore() {
		// Stopping the edited server and restoring the shared one keeps one test's config and
		// proxy port from reaching the next.
		if (other != null) {
			other.stop();
		}
		AppTestSupport.restoreServer();
	}

	@Test
	public void newerNavVersionReplacesNavJsonAndSavesVersion() throws Exception {
		Path nav = Files.createTempFile("nav", ".json");
		// String.replace renames every 答题器 in the copied menu, so the first tile shows the new
		// name only if the served file was used.
		Files.writeString(nav, Files.readString(Paths.get("src/main/assets/nav.json")).replace("答题器", "篝火答题"));
		// nav_file takes a JSON string, so its path is quoted; the stub flags nav_needupdate when
		// version 5 is above the one the app posts.
		use(c -> set(set(c, "nav_version", "5"), "nav_file", "\"" + nav.toAbsolutePath() + "\""));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitFor("the nav version saved", () -> "5".equals(pref(splash, "nav_Version")));
		// The saved nav.json must match the served file byte for byte.
		assertEquals(Files.readString(nav), Files.readString(luan(splash, "nav.json").toPath()));

		AppTestSupport.waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
		// The main menu is built from the Intent the splash started, as the app would open it.
		TuZhuMainActivity main = Robolectric
				.buildActivity(TuZhuMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		assertEquals("篝火答题", AppTestSupport.menuTiles(main).get(0));
	}

	/** The default server: SQL script (type 1) for db 2.0, client 1.0 as installed, so no dialog. */
	@Test
	public void sqlScriptUpdateRunsIntoCardsSqliteAndSplashMovesOn() {
		AppTestSupport.server();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The script runs in the background, so its toast is awaited before the saved version and
		// the table are read.
		AppTestSupport.waitFor("the update toast", () -> "本地数据库更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2.0", pref(splash, "database_Version"));
		// both statements ran, in order: the insert, then the update of its answer
		assertEquals("白龙马（小白龙）", answer(luan(splash, "cards.sqlite"), "篝火答题：唐僧的坐骑是谁"));

		AppTestSupport.waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
		// Client 1.0 against 1.0 compares equal in the stub, so needupdate is 0 and no dialog may
		// appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(TuZhuMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wholeDbFileUpdateReplacesCardsSqlite() throws Exception {
		// A row only this copy holds proves the whole file was swapped in rather than patched.
		Path db = Files.createTempFile("cards", ".sqlite");
		Files.copy(Paths.get("src/main/assets/cards.sqlite"), db, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.toString(), null, SQLiteDatabase.OPEN_READWRITE);
		d.execSQL("INSERT INTO answer (question, answer, pinyin) VALUES (?, ?, ?)", new Object[] { "整库问题", "整库答案", "zk" });
		d.close();
		// db_type 2 makes the stub send /files/cards.sqlite as the file to fetch, which serves the
		// file named by db_file.
		use(c -> set(set(c, "db_type", "2"), "db_file", "\"" + db.toAbsolutePath() + "\""));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitFor("the update toast", () -> "数据库全部更新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2.0", pref(splash, "database_Version"));
		assertEquals("整库答案", answer(luan(splash, "cards.sqlite"), "整库问题"));
		// No cards.db may be left beside cards.sqlite after the swap.
		assertFalse(luan(splash, "cards.db").exists());
	}

	@Test
	public void optionalClientUpdateLaterMovesOnToMainMenu() throws Exception {
		// The stub compares the numbers between non-digits: 1.2 against 1.0 gives 1 = 1, then 2 >
		// 0, so needupdate is 1.
		use(c -> set(c, "client_version", "\"1.2\""));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = dialog();
		// The message carries the new version and the changelog's first entry.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本为1.2\n1. 新增阵容提交"));
		assertEquals("下次更新", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(TuZhuMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forcedClientUpdateDownloadsApkAndStartsInstall() throws Exception {
		// force 1 makes the dialog a forced one: it cannot be cancelled, and its middle button
		// reads 下次再说.
		use(c -> set(set(c, "client_version", "\"2.0\""), "force", "1"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card: download and install
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = dialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("下次再说", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// Accepting downloads the stub's APK, a 22-byte empty zip that begins with PK, and starts
		// the installer on it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor("the install", () -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk(splash), install.getData().getPath()); // in the app's own files, not on the SD card
		byte[] apk = Files.readAllBytes(Paths.get(install.getData().getPath()));
		assertEquals("PK", new String(apk, 0, 2, "US-ASCII"));
		assertEquals("下载进度：100%", ((TextView) splash.findViewById(R.id.tv_splash_progress)).getText().toString());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void optionalClientUpdateNowInstallsApkFromAppFiles() throws Exception {
		use(c -> set(c, "client_version", "\"1.2\""));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor("the install", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(apk(splash), shadowOf(splash).getNextStartedActivity().getData().getPath());
	}

	/** Nothing answers on the proxy port: no check gets an answer, nothing changes, the splash moves on. */
	@Test
	public void noAnswerMovesOn() throws Exception {
		AppTestSupport.server();
		int port;
		// Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
		// every request through the proxy is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		// Only the proxy port changes; restore() sets the server back after the test.
		System.setProperty("http.proxyPort", String.valueOf(port));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitFor("the splash to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(TuZhuMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Nothing was saved, so both version prefs read as the null default of pref.
		assertNull(pref(splash, "nav_Version"));
		assertNull(pref(splash, "database_Version"));
	}

	/**
	 * serverWithConfig starts a second stub from the edited config and points the app's proxy at
	 * it; it is kept in other so restore() can stop it.
	 */
	private void use(UnaryOperator<String> edit) throws Exception {
		AppTestSupport.server();
		other = AppTestSupport.serverWithConfig(edit);
	}

	/**
	 * Replaces the value after "key": up to the next comma or line end with raw JSON, so "force":
	 * 0, becomes "force": 1,. Only the first match changes, and the pattern needs exactly one
	 * space after the colon; a key written otherwise is left as it was. quoteReplacement keeps
	 * backslashes and dollar signs in file paths literal.
	 */
	private static String set(String config, String key, String json) {
		return config.replaceFirst("\"" + key + "\": [^,\\n]+", java.util.regex.Matcher.quoteReplacement("\"" + key + "\": " + json));
	}

	/**
	 * Waits for the dialog, then checks the title and accept button that every update dialog here
	 * shares.
	 */
	private static AlertDialog dialog() {
		AppTestSupport.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提醒", shadowOf(dialog).getTitle().toString());
		assertEquals("立刻升级", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		return dialog;
	}

	/**
	 * The null default lets tests tell a value never saved from one that was saved.
	 */
	private static String pref(android.content.Context c, String key) {
		return NetUtil.getString(c, key, null);
	}

	private static String apk(android.content.Context c) {
		return new File(c.getFilesDir(), "luandouxiyou.apk").getPath();
	}

	/**
	 * The app keeps nav.json and cards.sqlite under files/luan.
	 */
	private static File luan(android.content.Context c, String name) {
		return new File(c.getFilesDir(), "luan/" + name);
	}

	private static String answer(File db, String question) {
		// Opened read-only and closed in finally, so a failing query does not leave the file open;
		// null when no row has that question.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = d.rawQuery("SELECT answer FROM answer WHERE question = ?", new String[] { question })) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			d.close();
		}
	}
}
