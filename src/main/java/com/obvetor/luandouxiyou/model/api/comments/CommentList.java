/*
 * Models a comment-list response with a status code, message, reason, a Mydata2 payload and a
 * Boolean result; only data and result have accessors.
 */
package com.obvetor.luandouxiyou.model.api.comments;

public class CommentList {
	protected Integer code;
	protected String message;
	protected String reason;

	private Mydata2 data;

	private Boolean result;

	@Override
	public String toString() {
		// Prints result and data only; code, message and reason are left out.
		return "CommentList [result=" + result + ", data=" + data + "]";
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	public Mydata2 getData() {
		return data;
	}

	public void setData(Mydata2 data) {
		this.data = data;
	}
}
