/*
 * A Dialog that inflates its layout in the constructor and keeps its views. Callers set text,
 * colours, icon, custom content and button listeners through methods that each return the dialog
 * for chaining. Setting a button's text also makes it visible. The effect type and duration are
 * only stored until show, which builds a new effect instance each time and animates the root view.
 */
package com.obvetor.luandouxiyou.playdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;

/**
 * A dialog set up by chained calls (title, icon, message, custom view, two buttons) that runs
 * its effect on its root view when shown.
 */
public class NiftyDialogBuilder extends Dialog {
	private final View mRoot, mDivider;
	private final TextView mTitle, mMessage;
	private final ImageView mIcon;
	private final FrameLayout mCustom;
	private final Button mButton1, mButton2;
	private Effectstype mEffect;
	/**
	 * This matches BaseEffects' own default and is passed to the effect on every show.
	 */
	private int mDuration = 700;

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.nifty_dialog_layout);
		mRoot = findViewById(R.id.nifty_main);
		mDivider = findViewById(R.id.nifty_divider);
		mTitle = (TextView) findViewById(R.id.nifty_title);
		mMessage = (TextView) findViewById(R.id.nifty_message);
		mIcon = (ImageView) findViewById(R.id.nifty_icon);
		mCustom = (FrameLayout) findViewById(R.id.nifty_custom);
		mButton1 = (Button) findViewById(R.id.nifty_button1);
		mButton2 = (Button) findViewById(R.id.nifty_button2);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String color) {
		// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name, and throws
		// IllegalArgumentException for anything else.
		mTitle.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String color) {
		mDivider.setBackgroundColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String color) {
		mMessage.setTextColor(Color.parseColor(color));
		return this;
	}

	public NiftyDialogBuilder withIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mEffect = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setText(text);
		mButton1.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setText(text);
		mButton2.setVisibility(View.VISIBLE);
		return this;
	}

	public NiftyDialogBuilder setCustomView(int resId, Context context) {
		// Existing views are cleared first, so a second call replaces the custom content instead
		// of stacking it.
		mCustom.removeAllViews();
		// Inflating with mCustom as the root attaches the new view to it directly.
		View.inflate(context, resId, mCustom);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	@Override
	public void show() {
		// The effect starts only after the dialog is shown. When no effect is set, the dialog
		// simply appears.
		super.show();
		// Each show gets a new effect object, so its AnimatorSet does not collect animators from
		// earlier shows.
		if (mEffect != null)
			mEffect.getAnimator().setDuration(mDuration).start(mRoot);
	}
}
