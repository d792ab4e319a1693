package com.obvetor.luandouxiyou.bean;

/** The comment a row answers: its reply_id and author's nickname. */
public class Reply {
	private String reply_id;
	private String nickname;

	public String getReply_id() {
		return reply_id;
	}

	public String getNickname() {
		return nickname;
	}
}
