/*
 * Robolectric tests for the main screen's game button, its no-network dialog and the crash handler
 * it installs. Most tests go through startMain, which sets up the server and data, builds
 * TuZhuMainActivity and polls until its installed-app scan has filled moreList. install puts fake
 * packages into the shadow package manager before that scan runs, and channelNames reads the
 * channel popup's rows through its adapter. The crash-handler test swaps the JVM-wide default
 * handler and puts the saved one back in a finally block.
 */
package com.obvetor.luandouxiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvetor.luandouxiyou.listener.ListenGameStateService;
import com.obvetor.luandouxiyou.playdialog.NiftyDialogBuilder;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** The game launcher, the no-network dialog and the crash handler of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainExtrasTest {

	@Test
	public void gameButtonShowsNoticeOnceThenStartsAChosenChannel() throws Exception {
		// Packages go in before startMain so the installed-app scan already sees them.
		install("com.netease.ldxy", true);
		install("com.tencent.tmgp.ldxy37", true);
		// Launchable but not a game channel: the list below must hold only the two game packages.
		install("com.example.other", true);
		TuZhuMainActivity main = startMain();
		View button = main.findViewById(R.id.tz_manactivity_iidown);
		button.performClick();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		Button sure = notice.getButton(AlertDialog.BUTTON_POSITIVE);
		// The positive button starts as a 4-second countdown and stays disabled until it ends.
		assertEquals("sure (4)", sure.getText().toString());
		assertFalse(sure.isEnabled());
		// Four seconds of main-looper time run every countdown tick, which leaves the plain label
		// and enables the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("sure", sure.getText().toString());
		assertTrue(sure.isEnabled());
		sure.performClick();
		// Idles so the dismiss posted by the click has run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());

		// Pressing sure on the notice opens the channel popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView channels = (ListView) popup.getContentView().findViewById(R.id.lvGroup);
		List<String> names = channelNames(channels);
		// The TreeSet sorts the names so the check does not depend on adapter order; the size
		// check then rules out duplicates the set would have merged.
		assertEquals("[QQ, 网易]", new TreeSet<String>(names).toString());
		assertEquals(2, names.size());
		// The not-found hint stays hidden when at least one channel is listed.
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tz_popupwindow_nofindgame).getVisibility());
		// The position is looked up by name because the list order is not fixed.
		int netease = names.indexOf("网易");
		channels.performItemClick(null, netease, netease);
		assertFalse(popup.isShowing());
		// Picking a channel starts ListenGameStateService, sets its static gamePackageName and
		// launches that package.
		assertEquals(ListenGameStateService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertEquals("com.netease.ldxy", ListenGameStateService.gamePackageName);
		assertEquals("com.netease.ldxy", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

		// Once sure has been pressed, a second tap shows no new notice: the latest dialog is still
		// the first one.
		button.performClick();
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Cancelling the notice without pressing sure still opens the popup, and the notice comes back
	 * on the next tap. With no game installed the list is empty and the not-found hint shows.
	 */
	@Test
	public void noticeShowsAgainUntilPressedAndNoChannelShowsNotFound() throws Exception {
		TuZhuMainActivity main = startMain();
		View button = main.findViewById(R.id.tz_manactivity_iidown);
		button.performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		first.cancel();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(0, ((ListView) popup.getContentView().findViewById(R.id.lvGroup)).getAdapter().getCount());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.tz_popupwindow_nofindgame).getVisibility());
		button.performClick();
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void channelWithoutLaunchActivityGivesToastAndServiceStopsWhenGameEnds() throws Exception {
		// Installed with no launcher activity, so the channel is listed but cannot be opened.
		install("com.netease.ldxy.mi", false);
		TuZhuMainActivity main = startMain();
		main.findViewById(R.id.tz_manactivity_iidown).performClick();
		ListView channels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lvGroup);
		assertEquals("[小米]", channelNames(channels).toString());
		channels.performItemClick(null, 0, 0);
		assertEquals("无法开启当前的应用", ShadowToast.getTextOfLatestToast());
		// The failed launch leaves no started activity, only the toast.
		assertNull(shadowOf(main).getNextStartedActivity());

		// The service is built directly with a start command rather than through the channel
		// click.
		ServiceController<ListenGameStateService> service = Robolectric.buildService(ListenGameStateService.class)
				.create().startCommand(0, 1);
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// While a process named after the channel with a ":remote" suffix runs, seven seconds pass
		// without the service stopping itself.
		shadowOf(am).setProcesses(List.of(process("com.netease.ldxy.mi:remote")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		// A process whose name only starts with the package name ("...mi" inside "...min") does
		// not count, and the service stops itself within four more seconds.
		shadowOf(am).setProcesses(List.of(process("com.netease.ldxy.min")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void noNetworkShowsSettingsDialogWithItsEffect() throws Exception {
		startMain();
		// With Robolectric's default connected network, startMain shows no dialog.
		assertNull(ShadowDialog.getLatestDialog());

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected Wi-Fi network set as active makes the next main screen open the
		// network-settings dialog.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// The effect's first frame is read before waiting for the scan: each frame drawn while
		// waiting moves the clock on.
		TuZhuMainActivity main = Robolectric.buildActivity(TuZhuMainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof NiftyDialogBuilder && dialog.isShowing());
		assertEquals("网络设置", ((TextView) dialog.findViewById(R.id.nifty_title)).getText().toString());
		View root = dialog.findViewById(R.id.nifty_main);
		// The dialog's root starts turned 90 degrees on Y, and one second of looper time brings it
		// to 0 with full alpha.
		assertEquals(90f, root.getRotationY(), 0.01f);
		AppTestSupport.waitFor("the installed-app scan", () -> main.moreList != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, root.getRotationY(), 0.01f);
		assertEquals(1f, root.getAlpha(), 0.01f);

		Button settings = (Button) dialog.findViewById(R.id.nifty_button1);
		assertEquals("设置", settings.getText().toString());
		// The settings button starts an ACTION_SETTINGS activity, and the cancel button only
		// dismisses the dialog.
		settings.performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		Button cancel = (Button) dialog.findViewById(R.id.nifty_button2);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void crashHandlerLogsAndHandsOn() throws Exception {
		// Saved so the finally block can restore it; otherwise later tests in the same JVM would
		// keep this test's handler.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<Throwable>());
		try {
			// The recording handler is set before startMain so the handler the screen installs
			// finds it as the previous default and passes errors on to it. The list is
			// synchronized because the worker thread adds to it.
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
			startMain();
			assertSame(UncaughtException.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
			RuntimeException boom = new RuntimeException("boom");
			Thread worker = new Thread(() -> {
				throw boom;
			}, "worker");
			worker.start();
			// join makes sure the uncaught handler has finished before anything is asserted.
			worker.join();
			assertEquals(List.of(boom), handedOn);
			// The handler logs at ERROR under its tag, with the throwable and a message naming the
			// thread.
			ShadowLog.LogItem logged = ShadowLog.getLogsForTag("UncaughtException").get(0);
			assertEquals(Log.ERROR, logged.type);
			assertSame(boom, logged.throwable);
			assertTrue(logged.msg.contains("worker"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Copies the data as MainActivity does, starts the main screen and waits for the installed-app scan. */
	private static TuZhuMainActivity startMain() throws Exception {
		// The server and the copied data must be ready before the activity is built.
		AppTestSupport.server();
		AppTestSupport.installData();
		TuZhuMainActivity main = Robolectric.buildActivity(TuZhuMainActivity.class).setup().get();
		// waitFor polls until the scan has set moreList, so the popup list is ready once this
		// returns.
		AppTestSupport.waitFor("the installed-app scan", () -> main.moreList != null);
		return main;
	}

	/** A user-installed package, with a launcher activity when launchable. */
	private static void install(String pkg, boolean launchable) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// The label is the package name itself, so it needs no resources to load.
		info.applicationInfo.nonLocalizedLabel = pkg;
		shadowOf(app().getPackageManager()).installPackage(info);
		// Only launchable packages get an activity with a MAIN/LAUNCHER filter; without one the
		// launch fails and the toast shows.
		if (launchable) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
			shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
		}
	}

	/**
	 * Only processName is set, the one field the service's process check reads in these tests.
	 */
	private static RunningAppProcessInfo process(String name) {
		RunningAppProcessInfo info = new RunningAppProcessInfo();
		info.processName = name;
		return info;
	}

	private static List<String> channelNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built through the adapter with no recycled view, so rows outside the
			// visible area count too.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.list_item_popupwindow_name)).getText().toString());
		}
		return names;
	}
}
