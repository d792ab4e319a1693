/*
 * Browses the guides at two levels inside one ListView. The top entries load in onCreate, and
 * tapping one swaps in its children. Tapping a child opens its guide in WebviewActivity. The shown
 * field, compared by reference with top, tells which level is on screen, and both tap and back
 * handling branch on it.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvetor.luandouxiyou.bean.Fengshenlu;
import com.obvetor.luandouxiyou.database.PassDao;

import java.util.List;

/**
 * The fengshenlu guides: the top entries, a tapped entry's children in the same list, and a
 * child's guide (glurl) in WebviewActivity. Back from the children returns to the top entries.
 */
public class GodRoadRaidersActivity extends Activity implements AdapterView.OnItemClickListener {
	private PassDao passDao;
	private List<Fengshenlu> top;
	/**
	 * The list behind the rows on screen; a row's position indexes straight into it.
	 */
	private List<Fengshenlu> shown;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_god_road);
		passDao = new PassDao(this);
		adapter = new ArrayAdapter<String>(this, R.layout.god_road_list_item);
		ListView listView = (ListView) findViewById(R.id.god_road_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		top = passDao.queryFengshenluFather(100000, 0, 0, false);
		show(top);
	}

	private void show(List<Fengshenlu> entries) {
		shown = entries;
		// Clearing before adding keeps adapter positions matched to shown, so shown.get(position)
		// in onItemClick returns the tapped entry.
		adapter.clear();
		for (Fengshenlu f : entries) {
			adapter.add(f.getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fengshenlu f = shown.get(position);
		// A reference comparison, true while the rows come from show(top).
		if (shown == top) {
			show(passDao.queryFengshenluChild(100000, 0, f.getId()));
		} else {
			Intent i = new Intent(this, WebviewActivity.class);
			i.putExtra("title", f.getName());
			i.putExtra("url", f.getGlurl());
			startActivity(i);
		}
	}

	@Override
	public void onBackPressed() {
		// Back at the top level closes the screen; from a child list it only returns to the top
		// entries.
		if (shown == top) {
			finish();
		} else {
			show(top);
		}
	}

	public void onBack(View v) {
		onBackPressed();
	}
}
