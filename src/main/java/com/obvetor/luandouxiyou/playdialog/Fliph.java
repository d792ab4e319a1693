package com.obvetor.luandouxiyou.playdialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Fliph extends BaseEffects {
	@Override
	protected void setupAnimation(View view) {
		// Turns in about the vertical axis from edge-on while fading in.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration)
				);
	}
}
