/*
 * Entrance effect: the view spins three full turns back to upright while scaling up from a tenth
 * of its size.
 */
package com.obvetor.luandouxiyou.playdialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaper extends BaseEffects {
	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotation", 1080, 720,360,0).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2),
				ObjectAnimator.ofFloat(view, "scaleX", .1f, .5f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "scaleY", .1f, .5f, 1).setDuration(mDuration)
				);
	}
}
