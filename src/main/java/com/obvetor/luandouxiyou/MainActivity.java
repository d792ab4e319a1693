/*
 * Acts as the launch screen: seeds the app's data files from bundled assets, then asks a server
 * whether newer navigation JSON, card database and app builds exist, and restores saved login
 * details into the User singleton. Each check that needs the network runs its query on a new
 * thread and returns to the UI thread with runOnUiThread before downloading or showing dialogs.
 * Local nav and database versions are stored as strings through NetUtil under "nav_Version" and
 * "database_Version", and are written only after a download succeeds. Only updateVersion and its
 * dialogs lead on to TuZhuMainActivity, through the fade animation; the nav and SQL threads never
 * block that move.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.login.model.User;
import com.obvetor.login.utils.PreferencesService;
import com.obvetor.luandouxiyou.bean.Client_Version_model;
import com.obvetor.luandouxiyou.bean.Nav_Version_model;
import com.obvetor.luandouxiyou.bean.Sql_NeedUpdate_model;
import com.obvetor.luandouxiyou.database.BaseData;
import com.obvetor.luandouxiyou.impl.NavEngine_Impl;
import com.obvetor.luandouxiyou.uncaughtexception.UncaughtException;
import com.obvetor.luandouxiyou.utils.FileUtils;
import com.obvetor.luandouxiyou.utils.NetUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class MainActivity extends Activity {
	/**
	 * Found with findViewById rather than injected, so it is set before ViewUtils.inject runs.
	 */
	private RelativeLayout splashLayout;
	// 加载进度条
	@ViewInject(R.id.tz_splash_progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.tv_splash_version)
	private TextView splash_version_id;
	@ViewInject(R.id.tv_splash_progress)
	private TextView tv_splash_progress;
	/**
	 * Created in onCreate and read by changelogin to rebuild the User from saved preferences.
	 */
	PreferencesService ps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UncaughtException.getInstance().setContext(this, this);
		splashLayout = (RelativeLayout) findViewById(R.id.tuzhu_splash_relative);
		// Fills the @ViewInject fields, so it must run before the next line uses
		// splash_version_id.
		ViewUtils.inject(this);
		splash_version_id.setText("版本号:" + getVersion());
		ps = new PreferencesService(this);
		// Must come first: it creates the /luan/ directory that later downloads and file moves
		// write into.
		lookDate();// 检查并复制本地数据文件
		updateNav();// 检查nav文件版本
		updateSql();// 检查sql文件版本
		// The only check that ends the splash, either through animtion or through an update
		// dialog; nav and SQL updates run in parallel and do not gate it.
		updateVersion();// 检查客户端版本
		changelogin();// 读取保存的登录信息
	}

	/**
	 * When ps.read returns null the singleton is left untouched. Otherwise every field is
	 * overwritten from the map, so a missing key sets that field to null.
	 */
	public void changelogin() {
		User mUser = User.getInstance();
		Map<String, String> users = ps.read(mUser);
		if (users != null) {
			mUser.setName(users.get("name"));
			mUser.setClient_id(users.get("client_id"));
			mUser.setTimestamp(users.get("timestamp"));
			mUser.setUuid(users.get("uuid"));

			mUser.setUnique(users.get("Unique"));
			// The stored value must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			mUser.setRemember(Integer.valueOf(users.get("remember")));
			mUser.setPassword(users.get("password"));
			mUser.setUser_id(users.get("user_id"));
			mUser.setEmail(users.get("email"));
			mUser.setVcode(users.get("vcode"));
			mUser.setOldpassword(users.get("oldpassword"));
			mUser.setAvatar(users.get("avatar"));

			// The flag is stored as text; only the exact string "true" logs the user in, and null
			// or any other value gives false.
			if ("true".equals(users.get("isLogin"))) {
				mUser.setIsLogin(true);
			} else {
				mUser.setIsLogin(false);
			}
		}
	}

	/**
	 * Copies each of the three bundled files only when it is absent, so files already replaced by
	 * a download are not overwritten on later launches.
	 */
	private void lookDate() {
		File fileDir = new File(getFilesDir() + "/luan/");
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		if (!checkFileExists(getFilesDir() + "/luan/nav.json")) {// 检查文件nav是否存在
			copyDb("nav.json", getFilesDir() + "/luan/nav.json");
		}
		if (!checkFileExists(getFilesDir() + "/luan/cards.sqlite")) {// 检查文件cards.sqlite是否存在
			copyDb("cards.sqlite", getFilesDir() + "/luan/cards.sqlite");
		}
		if (!checkFileExists(getFilesDir() + "/luan/client_json.txt")) {// 检查client_json.txt
			copyDb("client_json.txt", getFilesDir() + "/luan/client_json.txt");
		}

	}

	/**
	 * Also recopies when the target exists but is empty, which covers an earlier copy that wrote
	 * nothing. Data is moved from the asset in 1024-byte chunks.
	 */
	private void copyDb(String dbname, String topath) {
		File file;
		file = new File(topath);
		if (!file.exists() || file.length() <= 0) {
			try {
				InputStream is = getAssets().open(dbname);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An empty path returns false without touching the filesystem.
	 */
	private boolean checkFileExists(String name) {
		boolean status;
		if (!name.equals("")) {
			File path = new File(name);
			status = path.exists();
		} else {
			status = false;
		}
		return status;
	}

	// 动画
	private void animtion() {
		// 动画效果
		Animation splashAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.splash_alpha);
		splashLayout.startAnimation(splashAnim);
		// onAnimationEnd is the single place where the splash hands over to the main screen.
		splashAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 动画结束
				skipActivity(); // 跳转页面
			}
		});
	}

	// 跳转页面
	private void skipActivity() {
		// finish removes the splash from the back stack, so Back from the main screen does not
		// return here.
		Intent intent = new Intent(this, TuZhuMainActivity.class);
		startActivity(intent);
		finish();
	}

	// 获取当前APP的版本号
	private String getVersion() {
		// Returns versionName, or "" if the lookup throws; the same string is shown on screen,
		// sent to the server in updateVersion and printed in the update dialogs.
		PackageManager manager = getPackageManager();
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Only the server's version number decides whether to update: with local "1" and a server
	 * nav_version of 3, 3 > 1 sends up_Nav to the UI thread. A null reply or an equal or lower
	 * number does nothing.
	 */
	public void updateNav() {
		if (NetUtil.checkNetWork(getApplicationContext())) {// 判断是否有网络
			new Thread() {
				// Stored on the thread object so the inner Runnable can reach the result without a
				// final local.
				public Nav_Version_model navversions;

				@Override
				public void run() {
					// 检查nav文件版本
					NavEngine_Impl navEngine = new NavEngine_Impl(
							MainActivity.this);
					Nav_Version_model versions = navEngine.getNav_Update(Integer
							.parseInt(get_nav_Version()));
					navversions = versions;
					if (versions != null) {
						if (versions.getNav_version() > Integer
								.valueOf(get_nav_Version())) {
							//如果最新的nav服务器上的版本号大于本地版本号则更新本地文件
							runOnUiThread(new Runnable() {
								// runOnUiThread 在主线程中执行
								@Override
								public void run() {
									up_Nav(navversions);

								}
							});
						}
					}
				}
			}.start();
		}
	}

	/**
	 * "1" is returned until a download has saved a version, so the bundled nav.json counts as
	 * version 1; the value must parse as an int.
	 */
	private String get_nav_Version() {
		return NetUtil.getString(
				getApplicationContext(),
				"nav_Version",
				"1");
	}

	// 保存版本号
	private void save_nav_Version(Nav_Version_model myNavUpdate) {
		NetUtil.saveString(
				getApplicationContext(),
				"nav_Version",
				String.valueOf(myNavUpdate.getNav_version()));

	}

	// 更新nav.json文件
	public void up_Nav(final Nav_Version_model myNavUpdate) {
		HttpUtils myHttpUtils = new HttpUtils(2000);
		String url = myNavUpdate.getNav_jsonurl();
		// Downloads to a .tmp name and moves it into place only on success, so a failed or partial
		// download leaves the current nav.json intact.
		myHttpUtils.download(
				url,
				getFilesDir() + "/luan/nav.json.tmp",
				false, new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						FileUtils.movefile(
								getFilesDir() + "/luan/nav.json.tmp",
								getFilesDir() + "/luan/nav.json");
						// 保存版本号
						save_nav_Version(myNavUpdate);
					}

					// A failure is ignored; with the version unchanged, the next launch retries.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Updates when the server sets needupdate to 1 or reports a higher version, e.g. server 1.2
	 * against local "1.0". Type 1 runs an SQL script through up_Sql, type 2 replaces the whole
	 * database through up_Db, and any other type does nothing.
	 */
	public void updateSql() {
		if (NetUtil.checkNetWork(getApplicationContext())) {// 判断是否有网络
			new Thread() {
				public Sql_NeedUpdate_model daos;

				@Override
				public void run() {
					NavEngine_Impl navEngine = new NavEngine_Impl(
							MainActivity.this);
					final Sql_NeedUpdate_model dao = navEngine
							.getNeed_Update(Float.parseFloat(get_db_Version()));
					if (dao != null) {
						if (dao.getNeedupdate() == 1
								|| dao.getVersion() > Float
										.valueOf(get_db_Version())) {
							daos = dao;
							switch (Integer.valueOf(dao.getType())) {
							case 1:
								runOnUiThread(new Runnable() {
									// runOnUiThread 在主线程中执行
									@Override
									public void run() {
										up_Sql(daos);
									}
								});
								break;
							case 2:
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										up_Db(daos);
									}
								});
								break;
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Defaults to "1.0" until a database update has been saved; the value must parse as a float.
	 */
	private String get_db_Version() {
		return NetUtil.getString(
				getApplicationContext(),
				"database_Version",
				"1.0");
	}

	// 保存版本号
	private void save_db_Version(Sql_NeedUpdate_model myDbUpdate) {
		// Stores the float's decimal text, e.g. "1.2", which get_db_Version parses back on the
		// next check.
		NetUtil.saveString(
				getApplicationContext(),
				"database_Version",
				String.valueOf(myDbUpdate.getVersion()));

	}

	// 更新cards.sqlite文件
	public void up_Sql(final Sql_NeedUpdate_model myDbUpdate) {
		HttpUtils myHttpUtils = new HttpUtils(2000);
		String url = myDbUpdate.getFile();
		// The script is saved as cards.sqlite.txt and read back by sql_updb.
		myHttpUtils.download(
				url,
				getFilesDir() + "/luan/cards.sqlite.txt",
				false, new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The new version is saved before the script runs, so later checks compare
						// against it however far sql_updb gets.
						save_db_Version(myDbUpdate);
						sql_updb();
						Toast.makeText(MainActivity.this, "本地数据库更新成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "本地数据库更新更新失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Reads the whole downloaded script into memory and runs it statement by statement against the
	 * database BaseData opens.
	 */
	public void sql_updb() {
		InputStream in;
		try {
			in = new BufferedInputStream(new FileInputStream(getFilesDir()
					+ "/luan/cards.sqlite.txt"));
			ByteArrayOutputStream bus = new ByteArrayOutputStream();
			byte[] buf = new byte[1024 * 8];
			int len = -1;
			while ((len = in.read(buf)) != -1) {
				bus.write(buf, 0, len);
			}
			in.close();
			new String(bus.toByteArray(), "utf-8");
			// toString decodes with the platform default charset, and split drops trailing
			// empties: "A;B;" becomes ["A","B"].
			String[] sqlList = bus.toString().trim().split(";");
			BaseData dao = BaseData.getInstance();
			// init must come before exe_Sql so the singleton has a Context to open the database
			// with.
			dao.init(this);
			for (int i = 0; i < sqlList.length; i++) {
				// Skips fragments of five characters or fewer, such as blank or newline-only gaps
				// between statements.
				if (sqlList[i].length() > 5) {
					dao.exe_Sql(sqlList[i]);
				}
			}
		} catch (FileNotFoundException e) {
			Log.i("sql0", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("sql1", e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Downloads the full database under a separate name and moves it over cards.sqlite only on
	 * success, so the live file is replaced only after a complete download.
	 */
	public void up_Db(final Sql_NeedUpdate_model myDbUpdate) {
		HttpUtils myHttpUtils = new HttpUtils(2000);
		String url = myDbUpdate.getFile();
		myHttpUtils.download(
				url,
				getFilesDir() + "/luan/cards.db",
				false, new RequestCallBack<File>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						FileUtils.movefile(
								getFilesDir() + "/luan/cards.db",
								getFilesDir() + "/luan/cards.sqlite");
						save_db_Version(myDbUpdate);
						Toast.makeText(MainActivity.this, "数据库全部更新成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "数据库更新失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * A non-null reply is written to client_json.txt as JSON, overwriting the bundled copy, before
	 * any decision. needupdate 1 with force 0 gives the optional dialog, any other force value
	 * gives the forced one, and every other outcome goes straight to the animation.
	 */
	public void updateVersion() {
		if (NetUtil.checkNetWork(getApplicationContext())) {// 判断是否有网络
			new Thread() {
				private Client_Version_model myversion;

				@Override
				public void run() {
					NavEngine_Impl navEngine = new NavEngine_Impl(
							MainActivity.this);
					Client_Version_model version = navEngine
							.getClient_Version(getVersion());
					if (version != null) {
						// 直接把数据写入txt文件
						Gson gson = new Gson();
						String json = gson.toJson(version);
						FileUtils.contentToTxt(getFilesDir()
								+ "/luan/client_json.txt", json);
						// Kept on the thread object so the Runnables below can pass it to the
						// dialogs.
						myversion = version;
						Log.i("One", version + "");
						Log.i("One", json + "");
						if (version.getNeedupdate() == 1) {// 判断是否需要更新
							if (version.getForce() == 0) {// 不强制更新
								runOnUiThread(new Runnable() {
									// runOnUiThread 在主线程中执行
									@Override
									public void run() {
										showAppUpdateDialog3(myversion);
									}
								});
							} else {// 强制更新
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showAppUpdateDialog2(myversion);
									}
								});
							}
						} else {// 不需要更新
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									animtion();
								}
							});
						}
					} else {// 请求返回数据失败
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								animtion();
							}
						});
					}
				}
			}.start();
		} else {
			// Runs on the calling thread, the UI thread when called from onCreate, since no
			// background work is needed.
			animtion();
		}
	}

	/**
	 * 弹出更新版本dialog,不强制更新
	 * 
	 * @param myVersion
	 *            最新版本信息
	 */
	public void showAppUpdateDialog3(final Client_Version_model myVersion) {
		// Not cancelable, so Back cannot close the dialog; the user must pick a button, and each
		// path either leaves the app for the installer or browser or continues to the main screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		builder.setTitle("更新提醒");
		builder.setMessage("系统当前版本为" + getVersion() + "\n" + "最新版本为"
				+ myVersion.getVersion() + "\n" + myVersion.getChangelog());
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
			// 有SD卡则下载安装,否则跳转到浏览器中更新
			public void onClick(DialogInterface dialog, int which) {
				// 判断是否有SD卡
				if (isSDCardExist()) {
					// Removes an APK left by an earlier attempt before downloading again.
					File oldApk = new File(getFilesDir() + "/" + "luandouxiyou.apk");
					if (oldApk.exists()) {
						oldApk.delete();
					}
					HttpUtils myHttpUtils = new HttpUtils(2000);
					String url = myVersion.getValue();
					myHttpUtils.download(
							url,
							getFilesDir() + "/" + "luandouxiyou.apk",
							false,
							new RequestCallBack<File>() {
								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
									super.onLoading(total, current,
											isUploading);
									// The percentage is worked out in long arithmetic: 512000 of
									// 2048000 bytes gives 51200000 / 2048000 = 25.
									int progress = (int) ((current * 100) / total);
									tv_splash_progress.setText("下载进度："
											+ progress + "%");
								}

								@Override
								public void onSuccess(
										ResponseInfo<File> responseInfo) {
									File apk = new File(getFilesDir() + "/" + "luandouxiyou.apk");
									// 安装程序要能读取应用私有目录里的apk
									apk.setReadable(true, false);
									// 安装apk文件
									Intent intent = new Intent();
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.DEFAULT");
									intent.setDataAndType(
											Uri.parse("file://"
													+ apk.toString()),
											"application/vnd.android.package-archive");
									startActivity(intent);
									// The process is killed right after the installer is started,
									// so no old screens stay alive behind it.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									finish();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									Toast.makeText(getApplicationContext(),
											"下载失败，检查网络后下次更新", Toast.LENGTH_SHORT).show();
									// A failed download falls back to the normal splash exit, so
									// the user reaches the main screen.
									animtion();
								}
							});
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(myVersion.getValue());
					intent.setData(content_url);
					startActivity(intent);
					// The splash closes once the browser is opened, so the user does not enter the
					// app this time.
					finish();
				}

			}
		});
		builder.setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Putting off the update continues into the app through the fade animation.
				animtion();
			}

		});
		builder.show();
	}

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return SD卡已挂载时为true
	 */
	public boolean isSDCardExist() {
		// True only when the external storage state is exactly MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 弹出更新版本dialog,强制更新
	 * 
	 * @param myVersion
	 *            最新版本信息
	 */
	public void showAppUpdateDialog2(final Client_Version_model myVersion) {
		// Same flow as the optional dialog, except that the neutral button closes the splash
		// instead of entering the app; from this dialog, only a failed download reaches the main
		// screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setOnCancelListener(new AlertDialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		builder.setTitle("更新提醒");
		builder.setMessage("系统当前版本为" + getVersion() + "\n" + "最新版本为"
				+ myVersion.getVersion() + "\n" + myVersion.getChangelog());
		builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
			// 有SD卡则下载安装,否则跳转到浏览器中更新
			public void onClick(DialogInterface dialog, int which) {
				if (isSDCardExist()) {
					File oldApk = new File(getFilesDir() + "/" + "luandouxiyou.apk");
					if (oldApk.exists()) {
						oldApk.delete();
					}
					HttpUtils myHttpUtils = new HttpUtils(2000);
					String url = myVersion.getValue();
					myHttpUtils.download(
							url,
							getFilesDir() + "/" + "luandouxiyou.apk",
							false,
							new RequestCallBack<File>() {
								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {
									super.onLoading(total, current,
											isUploading);
									int progress = (int) ((current * 100) / total);
									tv_splash_progress.setText("下载进度："
											+ progress + "%");
									// Only this forced variant shows the progress bar, making it
									// visible on the first progress callback.
									progressBar.setVisibility(View.VISIBLE);
									progressBar.setProgress(progress);
								}

								@Override
								public void onSuccess(
										ResponseInfo<File> responseInfo) {
									// 安装程序要能读取应用私有目录里的apk
									responseInfo.result.setReadable(true, false);
									// 安装apk文件
									Intent intent = new Intent();
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.DEFAULT");
									intent.setDataAndType(
											Uri.fromFile(new File(getFilesDir() + "/" + "luandouxiyou.apk")),
											"application/vnd.android.package-archive");
									startActivity(intent);
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									finish();
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									Toast.makeText(getApplicationContext(),
											"下载失败，检查网络后下次更新", Toast.LENGTH_SHORT).show();
									animtion();
								}
							});
				} else {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(myVersion.getValue());
					intent.setData(content_url);
					startActivity(intent);
					finish();
				}
			}
		});
		builder.setNeutralButton("下次再说", new DialogInterface.OnClickListener() {
			// 强制更新:不升级则退出,不进入应用
			public void onClick(DialogInterface dialog, int which) {
				// Closes the splash without calling skipActivity, so declining a forced update
				// never opens the main screen.
				finish();
			}

		});
		builder.show();
	}
}
