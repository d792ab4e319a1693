/*
 * Holds one entry of four strings (game user, game server, screenshot and comment) and is the
 * element type of the list in PetTypeInfo.
 */
package com.obvetor.luandouxiyou.pettype.bean;

public class result {
	private String game_user;
	private String game_server;
	private String screenshot;
	private String comment;
	public String getGame_user() {
		return game_user;
	}
	public void setGame_user(String game_user) {
		this.game_user = game_user;
	}
	public String getGame_server() {
		return game_server;
	}
	public void setGame_server(String game_server) {
		this.game_server = game_server;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public void setScreenshot(String screenshot) {
		this.screenshot = screenshot;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Takes the four values in field order: user, server, screenshot, comment.
	 */
	public result(String game_user, String game_server, String screenshot,
			String comment) {
		super();
		this.game_user = game_user;
		this.game_server = game_server;
		this.screenshot = screenshot;
		this.comment = comment;
	}
	/**
	 * Leaves all four strings null until set, and toString then prints them as null.
	 */
	public result() {
		super();
	}
	@Override
	public String toString() {
		return "result [game_user=" + game_user + ", game_server="
				+ game_server + ", screenshot=" + screenshot + ", comment="
				+ comment + "]";
	}

}
