/*
 * A tab-title fragment that inflates a text-and-icon bar of a caller-given width and reports taps
 * to a TuzhuEquipmentActivity through onChangeTab(index, typeindex). The constructor stores the
 * title, width, tab index, type index and listener, and starts the tab unselected. setSelected and
 * setUnselect swap the icon resource and redraw it. Both use theImageView, which is assigned in
 * onCreateView, so they can only run after the view has been created.
 */
package com.obvetor.luandouxiyou.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.TuzhuEquipmentActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 装备界面Title 自定义Fragment
 */
@SuppressLint("ValidFragment")
public class CustomEquipmentTitleFragment extends Fragment{
	/**
	 * The resource held in thIco switches between this selected icon and the unselected one below.
	 */
	int selected=R.drawable.hero_tab_ico_xia;//选中显示图片
	int unselected=R.drawable.hero_tab_ico_dian;//未选中显示图片 
    /**
     * Leaves listener null, so taps on a tab built this way are ignored by the null check in
     * onClick.
     */
    public CustomEquipmentTitleFragment(){}
    
    @ViewInject(R.id.custom_tabbar_title)
    public TextView theTextView;
    
    @ViewInject(R.id.custom_tabbar_image)
    public ImageView theImageView;
    
    // 分页当前图标
    public int thIco;
    // 分页的标题
    public String theTitle;
    // 分页的Index
    public int index=0;
    
    public int typeindex=0;
    
    // 分页的宽度
    public int view_width;
    public TuzhuEquipmentActivity listener;
    public CustomEquipmentTitleFragment(String title,int width,int index,TuzhuEquipmentActivity listener,int typeindex){
    	this.view_width=width;
    	this.theTitle=title;
    	this.index=index;
    	this.typeindex=typeindex;
    	this.listener=listener;
    	// Every tab built with arguments starts unselected until setSelected is called.
    	this.thIco= unselected;
    }
    public void setUnselect(){
    	this.thIco = unselected;
    	theImageView.setImageDrawable(getResources().getDrawable(this.thIco));  
    }
    
    public void setSelected(){
    	this.thIco = selected;
    	theImageView.setImageDrawable(getResources().getDrawable(this.thIco));  
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the caller's container only supplies layout
        // parameters here.
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.tuzhu_hero_activity_customtab_bar, container, false);
        theTextView = (TextView) view.findViewById(R.id.custom_tabbar_title);
        theImageView = (ImageView) view.findViewById(R.id.custom_tabbar_image);
        theTextView.setText(theTitle);
        theImageView.setImageDrawable(getResources().getDrawable(this.thIco)); 
        
        // Width comes from the caller and height wraps the content, so the caller can split a row
        // evenly between tabs.
        view.setLayoutParams(new ViewGroup.LayoutParams(view_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tab index is stored as the title's tag so it can be read back from the view.
        theTextView.setTag(index);
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is null when the no-argument constructor was used.
				if(listener!=null){
					listener.onChangeTab(index,typeindex);					
				}				
			}
		});
        return view;
    }
}
