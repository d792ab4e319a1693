/*
 * Feeds a list view with one row per entry of the given model list. Each row shows the entry's
 * image, loaded by URL through Universal Image Loader, beside its title. Rows are inflated once
 * and then recycled, with a holder kept in the view's tag so the icon and name views are looked up
 * only when a row is first inflated.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.About_activity_app_list_model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AboutAppAdapter extends BaseAdapter {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<About_activity_app_list_model> list;
    private DisplayImageOptions options;
    public AboutAppAdapter(Context context, List<About_activity_app_list_model> list) {
        super();
        this.context = context;
        this.list = list;
        // Downloaded icons are cached on disk and EXIF orientation is honoured when decoding; no
        // memory cache option is set here.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build(); 

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View vi, ViewGroup viewgroup) {
        model_view holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as the tag; otherwise the stored holder is reused.
        if (vi==null){
            vi= LayoutInflater.from(context).inflate(R.layout.about_more_app_item,null);
            holder=new model_view(vi);
            vi.setTag(holder);
        }else{
            holder=(model_view)vi.getTag();
        }
        // Uses the same singleton as the imageLoader field.
        ImageLoader.getInstance().displayImage(list.get(i).getImage(), holder.icon,options);	
        holder.name.setText(list.get(i).getTitle());
        return vi;
    }

    class model_view {
        public ImageView icon;
        public TextView name;
        public model_view(View v) {
            icon=(ImageView)v.findViewById(R.id.about_app_icon);
            name=(TextView)v.findViewById(R.id.about_app_name);
        }


    }
}
