/*
 * Lists question and answer pairs from the BaseData singleton and filters them again after every
 * edit to the search box. The anonymous adapter reads the list field directly, so a search only
 * has to replace that field and call notifyDataSetChanged. onCreate calls init(this) on the
 * singleton before the first lookup.
 */
package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.bean.Cards_model;
import com.obvetor.luandouxiyou.database.BaseData;

import java.util.List;

/**
 * Questions and their answers; typing filters them by question text or pinyin.
 */
public class TuZhuAnswerActivity extends Activity {
	private BaseData baseData;
	/**
	 * Replaced as a whole by each search; the adapter keeps no copy of its own.
	 */
	private List<Cards_model> list;
	private BaseAdapter adapter = new BaseAdapter() {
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
			// Inflates a row only when no recycled one is offered; a reused row just gets new
			// texts.
			if (view == null) {
				view = LayoutInflater.from(TuZhuAnswerActivity.this).inflate(R.layout.answer_list_item, parent, false);
			}
			((TextView) view.findViewById(R.id.answer_item_question)).setText(list.get(position).getQuestion());
			((TextView) view.findViewById(R.id.answer_item_answer)).setText(list.get(position).getAnswer());
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		baseData = BaseData.getInstance();
		baseData.init(this);
		// Filled before the adapter is attached, since getCount calls list.size().
		list = baseData.lookup(0);
		((ListView) findViewById(R.id.answer_list)).setAdapter(adapter);
		((EditText) findViewById(R.id.answer_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, deletions included. Emptying the box passes an empty
				// string to the query.
				list = baseData.lookupzhongwen(s.toString(), 0);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void onBack(View v) {
		finish();
	}
}
