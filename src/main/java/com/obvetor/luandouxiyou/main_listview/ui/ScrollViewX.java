package com.obvetor.luandouxiyou.main_listview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewX extends ScrollView {

	public ScrollViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
