/*
 * Shakes the view vertically through evenly spaced translationY keyframes between -25 and 25, over
 * a fixed 1500 ms that ignores mDuration.
 */
package com.obvetor.luandouxiyou.playdialog;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationY", 0,0.1f,-25,0.26f,25,0.42f,-25,0.58f,25,0.74f,-25,0.9f,1,0).setDuration(1500)
		);
	}
}
