/*
 * Adapts a list of PassEntity into rows that each show one entry's name, using list positions as
 * item ids.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.PassEntity;

import java.util.List;

/**
 * The child chapters of an opened chapter, one name per row.
 */
public class ChapterListAdapter extends BaseAdapter {
	private Context context;
	private List<PassEntity> list;

	public ChapterListAdapter(Context context, List<PassEntity> list) {
		this.context = context;
		// The caller's list is held as given, not copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows skip inflation. The cast below requires the root of chapter_list_item to
		// be a TextView.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
		}
		((TextView) view).setText(list.get(position).getName());
		return view;
	}
}
