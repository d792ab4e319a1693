/*
 * Serializable holder of one image's id, thumbnail path and full path, with a selection flag that
 * starts false.
 */
package com.obvetor.luandouxiyou.lookpic;

import java.io.Serializable;

/**
 * 封装了图片信息
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
