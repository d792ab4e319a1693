/*
 * Builds a grid of menu entries and inflates a new cell view on every getView call. Each cell
 * shows the entry's name in a colour taken from its colour string, or white when that is empty.
 * Its icon is a URL loaded by BitmapUtils, or a drawable resource when the URL is empty. For some
 * entry keys a "new" badge is shown when the matching flag in mapTime equals 1. A null mapTime
 * shows no badges.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.nav.bean.MenuList;
import com.obvetor.luandouxiyou.utils.SetColor;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public class DragAdapter extends BaseAdapter
{
	private Context context;

	private List<MenuList> list; // 接收数据的集合
	private LayoutInflater mInflater;

	/**
	 * 构造函数
	 */
	public DragAdapter(Context context, List<MenuList> list, Map<String, Integer> mapTime)
	{
		this.list = list ;
		this.mInflater = LayoutInflater.from(context);
		this.context = context ;
		this.mapTime = mapTime ;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Update flags by name; a flag that is read must be present, because comparing it with 1
	 * unboxes the Integer.
	 */
	public Map<String, Integer> mapTime;
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh view per call, so the badge always starts at the layout's own visibility and
		// never carries over from another cell.
		View view = mInflater.inflate(R.layout.tuzhu_main_activity_gridview_item, null);
		ImageView imgNew = (ImageView) view.findViewById(R.id.main_item_dataup_new) ;
		ImageView mImageView = (ImageView) view.findViewById(R.id.item_image);
		
		TextView mTextView = (TextView) view.findViewById(R.id.item_text);
		
		// Key "dtq" never gets a badge and "tjda" has an empty branch; other keys read their own
		// flag, for example "zhangjiegonglue" reads "ttglupdate" and "lbdq" reads "lbupdate".
		if (mapTime != null && !list.get(position).getKey().equals("dtq"))
		{
			if (list.get(position).getKey().equals("yxtj"))
			{
				if(mapTime.get("yxtjupdate") == 1){
					imgNew.setVisibility(View.VISIBLE);
				}
			}
			else if (list.get(position).getKey().equals("tjda"))
			{
			}
			else if (list.get(position).getKey().equals("zhangjiegonglue"))
			{
				if (mapTime.get("ttglupdate") == 1)
					imgNew.setVisibility(View.VISIBLE);
			}
			else if (list.get(position).getKey().equals("zixungonglue"))
			{
				if (mapTime.get("zxglupdate") == 1)
					imgNew.setVisibility(View.VISIBLE);
			}
			else if (list.get(position).getKey().equals("zbtj"))
			{
				if (mapTime.get("zbdqupdate") == 1)
					imgNew.setVisibility(View.VISIBLE);
			}
			else if (list.get(position).getKey().equals("blh"))
			{
				if (mapTime.get("blhupdate") == 1){
					imgNew.setVisibility(View.VISIBLE);
				}
			}
			else if (list.get(position).getKey().equals("lbdq"))
			{
				if (mapTime.get("lbupdate") == 1)
					imgNew.setVisibility(View.VISIBLE);
			}
		}

		
		/** icon*/
		if(!list.get(position).getIcon().equals("")){
			// A new BitmapUtils is created for each cell that has an icon URL.
			BitmapUtils utils = new BitmapUtils(context);
			utils.display(mImageView, list.get(position).getIcon());
		}
		else
			mImageView.setImageResource(list.get(position).getDrawble());
		/** name*/
		mTextView.setText(list.get(position).getName());
		if(!list.get(position).getColor().equals("")){
			// The first three items of the SetColor result are parsed as decimal red, green and
			// blue, with alpha fixed at 255; a part that is not a number makes Integer.valueOf
			// throw.
			String[] color = SetColor.set(list.get(position).getColor());
			mTextView.setTextColor(Color.argb(255, Integer.valueOf(color[0]), Integer.valueOf(color[1]), Integer.valueOf(color[2])));
		}else{
			mTextView.setTextColor(Color.argb(255, 255, 255, 255));
		}
		return view;
	}
}
