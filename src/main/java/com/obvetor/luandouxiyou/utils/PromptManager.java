/*
 * Shows simple alert dialogs with one confirm button, for a missing network and for any error
 * message.
 */
package com.obvetor.luandouxiyou.utils;

import android.app.AlertDialog;
import android.content.Context;

public class PromptManager {
	public static void showNoNetWork(Context context) {
		new AlertDialog.Builder(context).setTitle("网络不可用")
				.setMessage("当前没有网络连接，请检查网络设置")
				.setPositiveButton("确定", null).show();
	}

	public static void showErrorDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}
