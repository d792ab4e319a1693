package com.obvetor.luandouxiyou.bean;

/** One comment row: its id, author, text, time and the comment it answers (reply, may be null). */
public class list {
	private String id;
	private String content;
	private String create_time;
	private User user;
	private Reply reply;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public User getUser() {
		return user;
	}

	public Reply getReply() {
		return reply;
	}

	/** The comment's author. */
	public static class User {
		private String nickname;
		private String icon;

		public String getNickname() {
			return nickname;
		}

		public String getIcon() {
			return icon;
		}
	}
}
