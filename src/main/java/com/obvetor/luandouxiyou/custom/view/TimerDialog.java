package com.obvetor.luandouxiyou.custom.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.SparseArray;
import android.widget.Button;

/**
 * An AlertDialog whose button can count down: it reads "text (n)" and stays disabled until n
 * reaches 0.
 */
public class TimerDialog extends AlertDialog {
	private final Handler mHandler = new Handler();
	private final SparseArray<CharSequence> mTexts = new SparseArray<CharSequence>();

	public TimerDialog(Context context) {
		super(context);
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener,
			int seconds) {
		mTexts.put(BUTTON_POSITIVE, text);
		setButton(BUTTON_POSITIVE, seconds > 0 ? text + " (" + seconds + ")" : text, listener);
	}

	/**
	 * Call after show(): the button takes the given enabled state and counts down from seconds,
	 * once a second; at 0 it shows its plain text and is enabled.
	 */
	public void setButtonType(int whichButton, final int seconds, boolean enabled) {
		final Button button = getButton(whichButton);
		final CharSequence text = mTexts.get(whichButton);
		button.setEnabled(enabled);
		new Runnable() {
			int left = seconds;

			public void run() {
				if (left > 0) {
					button.setText(text + " (" + left-- + ")");
					mHandler.postDelayed(this, 1000);
				} else {
					button.setText(text);
					button.setEnabled(true);
				}
			}
		}.run();
	}

	@Override
	protected void onStop() {
		mHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}
}
