/*
 * Maps each dialog animation name to its BaseEffects class. getAnimator builds a fresh instance by
 * reflection, so each class needs an accessible no-argument constructor.
 */
package com.obvetor.luandouxiyou.playdialog;

public enum Effectstype {
	Fliph(Fliph.class), NewsPaper(NewsPaper.class), Shake(Shake.class);

	private final Class<? extends BaseEffects> effectsClazz;

	Effectstype(Class<? extends BaseEffects> clazz) {
		effectsClazz = clazz;
	}

	/** A new instance of this effect. */
	public BaseEffects getAnimator() {
		try {
			return effectsClazz.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
