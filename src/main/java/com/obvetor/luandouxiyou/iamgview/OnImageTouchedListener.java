/*
 * Single no-argument callback fired when a zoomable image is touched.
 */
package com.obvetor.luandouxiyou.iamgview;

/**
 * 图片被点击监听接口
 *
 */
public interface OnImageTouchedListener {
	public void onImageTouched();
}
