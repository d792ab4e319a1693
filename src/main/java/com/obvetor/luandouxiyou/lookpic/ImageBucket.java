/*
 * Groups ImageItem entries under a bucket name; count starts at zero and is not computed from
 * imageList.
 */
package com.obvetor.luandouxiyou.lookpic;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
