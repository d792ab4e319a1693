package com.obvetor.luandouxiyou.gridview.ui;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView that measures all its rows, so it never scrolls itself.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
