/*
 * Turns a list of comment entries into list rows and wires taps on a row to a reply box held in
 * static fields of ArticleCommentListActivity. getView reuses rows through a model_view holder
 * kept in each row's tag. Each row shows a floor label counted down from num, the author's name,
 * the time and the content, with any leading "@name" coloured. Tapping the icon (when empty), the
 * name, the content or the reply view writes the row position into ArticleCommentListActivity.num
 * and an "@nickname" prefix into comment_summint. comment_summint must be set before any row is
 * tapped.
 */
package com.obvetor.luandouxiyou.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.luandouxiyou.ArticleCommentListActivity;
import com.obvetor.luandouxiyou.R;
import com.obvetor.luandouxiyou.bean.Reply;
import com.obvetor.luandouxiyou.bean.list;

import java.util.List;

public class ArticleCommentListAdapter extends BaseAdapter {

	private Context context = null;
	private List<list> list;
	private String comment;
	/**
	 * Number of trailing entries dropped from getCount while hideLastRows is true.
	 */
	private int flag;
	private Reply reply;
	/**
	 * Floor number of the first row; each later row shows one less.
	 */
	private int num;
	public static boolean hideLastRows = false;

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public ArticleCommentListAdapter(Context context, List<list> list, int num, int flag) {
		this.context = context;
		this.list = list;
		this.num = num;
		this.flag = flag;

	}

	@Override
	public int getCount() {

		// hideLastRows is static, so it applies to every instance. When it is set, the last flag entries
		// are left out of the count: 10 items with flag 3 show 7 rows.
		return hideLastRows ? list.size() - flag : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up once per inflated row and read back from the tag when a row is
		// recycled.
		model_view holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(
					this.context).inflate(R.layout.tz_article_comment_list_item,
							null);
			holder = new model_view(convertView);
			convertView.setTag(holder);
		} else {
			holder = (model_view) convertView.getTag();
		}
		// An empty icon string gets the xuge background and becomes tappable to start a reply.
		// Other icon values get neither, also on a recycled row.
		if ("".equals(list.get(position).getUser().getIcon())) {
			holder.icon.setBackgroundResource(R.drawable.xuge);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取输入框焦点
					setEditTextValue(position);
				}
			});
		} else {
			holder.icon.setBackgroundResource(0);
			holder.icon.setOnClickListener(null);
		}

		// Floor label counts down by position: with num 20, position 0 shows "20楼" and position 5
		// shows "15楼".
		holder.lou.setText(new StringBuilder(String.valueOf(num - position))
		.append("楼").toString());
		holder.jizi_name.setText(list.get(position).getUser().getNickname());

		holder.jizi_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取输入框焦点
				setEditTextValue(position);
			}
		});

		holder.time.setText(list.get(position).getCreate_time());

		// The field is overwritten on every getView call and only holds the row being bound.
		comment = list.get(position).getContent();
		// When "@" appears anywhere, the run from index 0 up to the first space is coloured; "@Tom
		// nice" colours "@Tom" (length 4), and text with no space is coloured whole.
		if (comment.indexOf("@") != -1) {
			String[] s = new String[comment.length()];
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < s.length; i++) {
				if (String.valueOf(comment.charAt(i)).equals(" ")) {
					break;
				}
				sb.append(String.valueOf(comment.charAt(i)));
			}
			SpannableStringBuilder style = new SpannableStringBuilder(comment);

			// Opaque ARGB colour over the range from 0 up to the collected prefix length,
			// exclusive at both ends so typed text at the edges is not coloured.
			style.setSpan(new ForegroundColorSpan(0xffd7a168), 0,
					sb.toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.dui_name_context.setText(style);
		} else {

			holder.dui_name_context.setText(comment);
		}
		// 获取位置
		holder.dui_name_context.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Unlike setEditTextValue, this prefers the reply's nickname when a reply exists
				// and only sets the text, without moving the cursor, focusing or showing the
				// keyboard.
				ArticleCommentListActivity.num = position;
				if (list.get(position).getReply() != null) {
					ArticleCommentListActivity.comment_summint.setText("@"
							+ list.get(position).getReply().getNickname() + "  ");
				} else {
					ArticleCommentListActivity.comment_summint.setText("@"
							+ list.get(position).getUser().getNickname() + "  ");
				}

			}
		});
		// 回复按钮
		holder.reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEditTextValue(position);
			}
		});

		return convertView;

	}

	/**
	 * Holds the row's child views so each is looked up once per inflated row.
	 */
	class model_view {
		public ImageView icon;
		public TextView lou;
		public TextView jizi_name;
		public TextView dui_name_context;
		public TextView time;
		private TextView reply;

		public model_view(View vi) {
			this.icon = (ImageView) vi.findViewById(R.id.iv_user_icon);
			this.lou = (TextView) vi.findViewById(R.id.tv_ranking);
			this.jizi_name = (TextView) vi.findViewById(R.id.tv_user_name);
			this.dui_name_context = (TextView) vi
					.findViewById(R.id.tv_aite_txt);
			this.time = (TextView) vi.findViewById(R.id.tv_comment_date);
			this.reply = (TextView) vi.findViewById(R.id.tv_comment_reply);
		}

	}

	public void setEditTextValue(final int position) {
		ArticleCommentListActivity.num = position;
		final String nickname = "@"
				+ list.get(position).getUser().getNickname()
				+ "  ";
		ArticleCommentListActivity.comment_summint.setText(nickname);
		ArticleCommentListActivity.comment_summint.setSelection(nickname
				.length());
		ArticleCommentListActivity.comment_summint.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(
				ArticleCommentListActivity.comment_summint,
				InputMethodManager.SHOW_FORCED);
	}
}
