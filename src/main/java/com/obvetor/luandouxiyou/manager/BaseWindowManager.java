/*
 * Static holder for one WindowManager, the views it shows and their LayoutParams, shared by the
 * whole process. Nothing here sets these fields, and the screen width and height stay 0 until
 * other code assigns them.
 */
package com.obvetor.luandouxiyou.manager;

import android.view.View;
import android.view.WindowManager;

public class BaseWindowManager {

    public static WindowManager mWindowManager;
    public static View mAnswer_layout_view;
    public static View mSetFloatView;

    public static int ScreenWidth = 0;
    public static int ScreenHeight = 0;


    public static View HideView;




    public static WindowManager.LayoutParams mLayoutParams;
    public static WindowManager.LayoutParams mLayoutParams_Set;
    public static WindowManager.LayoutParams mLayoutParams_Hide;


    public static WindowManager.LayoutParams mLayoutParams_ten_layout_view;



}
