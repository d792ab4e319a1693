package com.obvetor.luandouxiyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.obvetor.login.model.User;
import com.obvetor.luandouxiyou.adpter.ArticleCommentListAdapter;
import com.obvetor.luandouxiyou.bean.list;
import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.obvetor.luandouxiyou.getJson.GetJson;
import com.obvetor.luandouxiyou.model.api.comments.CommentList;
import com.obvetor.luandouxiyou.utils.GetJsonTool;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment board: lists the comments and sends a new one, or a reply to the row the adapter
 * picked (num).
 */
public class ArticleCommentListActivity extends Activity {
	public static EditText comment_summint;
	/** Index of the row picked for a reply, set by ArticleCommentListAdapter; -1 when none. */
	public static int num = -1;
	/** The board the comments belong to, sent as referrer_id. */
	private static final String REFERRER = "blh";
	private ListView listView;
	private List<list> rows = new ArrayList<list>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_comment_list);
		listView = (ListView) findViewById(R.id.article_comment_list);
		comment_summint = (EditText) findViewById(R.id.article_comment_input);
		num = -1;
		findViewById(R.id.article_comment_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.article_comment_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		load();
	}

	private void load() {
		final User user = User.getInstance();
		new Thread() {
			public void run() {
				List<list> got = null;
				int total = 0;
				try {
					String json = GetJson.getAllWebComent(text(user.getUser_id()), text(user.getUuid()), REFERRER,
							"15", "1", ConstantValue.HTTP_ARTICLE_COMMENT_LIST_URL).readString();
					// A row without a reply may come as "reply":[""]; it is read as an empty reply.
					CommentList comments = new Gson().fromJson(
							json.replace(ConstantValue.COMMENT_REPLACE_COME, ConstantValue.COMMMET_REPLACE_TO),
							CommentList.class);
					got = comments.getData().getList();
					total = comments.getData().getTotal();
				} catch (Exception e) {
					Log.e("ArticleCommentList", e.toString());
				}
				final List<list> result = got;
				final int floors = total;
				runOnUiThread(new Runnable() {
					public void run() {
						if (result == null) {
							Toast.makeText(ArticleCommentListActivity.this, "评论加载失败，请检查网络", Toast.LENGTH_SHORT).show();
							return;
						}
						rows = result;
						// Floors count down from the board's total, which may pass this page of 15.
						listView.setAdapter(new ArticleCommentListAdapter(ArticleCommentListActivity.this, rows,
								floors, 0));
					}
				});
			}
		}.start();
	}

	private void send() {
		final String content = comment_summint.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		final list picked = num >= 0 ? rows.get(num) : null;
		final String userId = text(User.getInstance().getUser_id());
		new Thread() {
			public void run() {
				ResponseStream response = picked == null
						? GetJson.sendNewMsg(userId, REFERRER, content, ConstantValue.HTTP_ARTICLE_COMMENT_NEW_URL)
						: GetJson.sendReplyMsg(userId, REFERRER, content, String.valueOf(picked.getId()),
								picked.getReply() == null ? "" : String.valueOf(picked.getReply().getReply_id()),
								ConstantValue.HTTP_ARTICLE_REPLY_COMMENT_URL);
				final boolean sent = response != null;
				runOnUiThread(new Runnable() {
					public void run() {
						if (!sent) {
							Toast.makeText(ArticleCommentListActivity.this, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
							return;
						}
						comment_summint.setText("");
						num = -1;
						load();
					}
				});
			}
		}.start();
	}

	@Override
	protected void onPause() {
		GetJsonTool.savepostMapOrreadfile(ArticleCommentListActivity.this, "", "blhupdate", "0", "blhtime");
		super.onPause();
	}

	/** No login screen exists, so the saved user may have no ids. */
	private static String text(String value) {
		return value == null ? "" : value;
	}
}
