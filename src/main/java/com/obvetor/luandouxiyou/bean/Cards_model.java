/*
 * Maps one row of the answer table through xUtils annotations. question and answer can be read and
 * written, while id and pinyin have setters only.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One question of the quiz answers (table answer); pinyin spells the question for searching.
 */
@Table(name = "answer")
public class Cards_model {
	@Id
	private int id;
	@Column(column = "question")
	private String question;
	@Column(column = "answer")
	private String answer;
	/**
	 * Has no getter in this class, so code that reads it goes through the table, not this object.
	 */
	@Column(column = "pinyin")
	private String pinyin;

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

}
