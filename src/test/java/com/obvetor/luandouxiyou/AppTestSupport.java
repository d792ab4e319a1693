package com.obvetor.luandouxiyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubserver.StubServer;

/**
 * Starts the server stand-in once for the test JVM and points the JDK proxy setting at it; also the
 * helpers the screen tests share: the installed data, the main menu and its tiles, the data grids.
 */
public final class AppTestSupport {
	private static StubServer server;

	private AppTestSupport() {
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** A server on a copy of the content folder whose config.json has `edit` applied. */
	public static StubServer serverWithConfig(java.util.function.UnaryOperator<String> edit) throws IOException {
		Path dir = Files.createTempDirectory("content");
		Path src = Paths.get("stubs/server/content");
		try (java.util.stream.Stream<Path> files = Files.list(src)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, dir.resolve(p.getFileName()));
			}
		}
		Path config = dir.resolve("config.json");
		Files.writeString(config, edit.apply(Files.readString(config)));
		StubServer other = StubServer.start(0, dir);
		System.setProperty("http.proxyPort", String.valueOf(other.port()));
		return other;
	}

	/** Points the proxy back at the shared server. */
	public static void restoreServer() {
		System.setProperty("http.proxyPort", String.valueOf(server().port()));
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Copies the app's data files from the assets into files/luan/, as MainActivity does on a fresh install. */
	public static void installData() {
		Context app = RuntimeEnvironment.getApplication();
		File luan = new File(app.getFilesDir(), "luan");
		luan.mkdirs();
		for (String name : new String[] { "nav.json", "cards.sqlite", "client_json.txt" }) {
			try (InputStream in = app.getAssets().open(name)) {
				Files.copy(in, new File(luan, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts the main menu (and the shared server), taps the tile named tile and returns the Intent it starts. */
	public static Intent fromMenu(String tile) {
		server();
		return tapTile(Robolectric.buildActivity(TuZhuMainActivity.class).setup().get(), tile);
	}

	/** Taps the main menu's tile named tile and returns the Intent it starts. */
	public static Intent tapTile(TuZhuMainActivity main, String tile) {
		for (GridView grid : menuPages(main)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View tileView = grid.getAdapter().getView(i, null, grid);
				if (tile.equals(text(tileView, R.id.item_text))) {
					grid.performItemClick(tileView, i, i);
					return shadowOf(main).getNextStartedActivity();
				}
			}
		}
		throw new AssertionError("no tile " + tile);
	}

	/** The names of the main menu's tiles, page by page. */
	public static List<String> menuTiles(TuZhuMainActivity main) {
		List<String> names = new ArrayList<String>();
		for (GridView grid : menuPages(main)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				String text = text(grid.getAdapter().getView(i, null, grid), R.id.item_text);
				if (!text.isEmpty()) {
					names.add(text);
				}
			}
		}
		return names;
	}

	/** The grids of the main menu's pager in page order (a grid's tag is its page). */
	public static List<GridView> menuPages(TuZhuMainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mianactivity_viewpager);
		GridView[] pages = new GridView[pager.getChildCount()];
		for (int i = 0; i < pages.length; i++) {
			GridView grid = (GridView) pager.getChildAt(i);
			pages[(Integer) grid.getTag()] = grid;
		}
		return List.of(pages);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Shows the last row, as a fling to the end does; the list then loads its next page. */
	public static void scrollToEnd(GridView grid, int expected) {
		grid.setSelection(grid.getAdapter().getCount() - 1);
		waitFor(expected + " rows", () -> grid.getAdapter().getCount() == expected);
	}

	/** What each row of the grid shows, read from the adapter's views as the grid gets them. */
	public static <T> List<T> each(GridView grid, Function<View, T> read) {
		List<T> out = new ArrayList<T>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(read.apply(grid.getAdapter().getView(i, null, grid)));
		}
		return out;
	}

	/** The labels of the filter rows of CustomTabFragment tabs, row by row. */
	public static List<List<String>> tabLabels(ViewGroup rows) {
		List<List<String>> labels = new ArrayList<List<String>>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			List<String> line = new ArrayList<String>();
			for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
				line.add(text(tab(rows, r, i), R.id.custom_tabbar_title));
			}
			labels.add(line);
		}
		return labels;
	}

	/** The tab view that a CustomTabFragment shows (the fragment manager wraps it in a frame). */
	public static View tab(ViewGroup rows, int row, int index) {
		return ((ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(index)).getChildAt(0);
	}

	/** The installed files/luan/cards.sqlite, open for reading and writing. */
	public static SQLiteDatabase cardsDb() {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "luan/cards.sqlite");
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** The first column of each row the query gives on cards.sqlite. */
	public static List<String> firstColumn(String sql, String... args) {
		List<String> values = new ArrayList<String>();
		try (SQLiteDatabase db = cardsDb(); Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				values.add(c.getString(0));
			}
		}
		return values;
	}

	public static void execSql(String sql, Object... args) {
		try (SQLiteDatabase db = cardsDb()) {
			db.execSQL(sql, args);
		}
	}
}
