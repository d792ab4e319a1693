/*
 * Lazily creates one shared object holding a list of Bitmaps. The Activity argument is not read,
 * and ImageList stays null until some caller assigns it.
 */
package com.obvetor.luandouxiyou.instance;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

public class Select_Pic_Instance {

    public static Select_Pic_Instance pic;
    public List<Bitmap> ImageList;

    public static Select_Pic_Instance getInstance(Activity act){
        if(pic==null){
            try{
                pic=new Select_Pic_Instance();
            }catch (Exception e){
                return null;
            }
        }
        return pic;
    }
}
