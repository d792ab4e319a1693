/*
 * Its constructor stores the given Context, then obtains the WindowManager and its default Display
 * into static fields, so each new instance replaces the values the others see. SP_NAME holds
 * "config", and sp is not set here.
 */
package com.obvetor.luandouxiyou.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

public class MyFloatServes {
    public static WindowManager mWindowManager;
    public static Context mContext;
    public static Display display;
    public static String SP_NAME = "config";
    public  static SharedPreferences sp;


    public MyFloatServes(Context context) {
        mContext = context;

         mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
         display = mWindowManager.getDefaultDisplay();

    }
}
