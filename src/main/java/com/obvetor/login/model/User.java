/*
 * Keeps one process-wide set of login fields behind a lazily created singleton. Callers get it
 * through getInstance() and fill it through the setters. Only uuid and user_id can be read back
 * from this class.
 */
package com.obvetor.login.model;

/** The signed-in user, shared app-wide; MainActivity fills it from the saved login. */
public class User {
	/**
	 * Null until the first getInstance() call, then holds the same object for the rest of the
	 * process.
	 */
	private static User instance;
	private String name;
	private String client_id;
	private String timestamp;
	private String uuid;
	private String unique;
	private int remember;
	private String password;
	private String user_id;
	private String email;
	private String vcode;
	private String oldpassword;
	private String avatar;
	private boolean isLogin;

	/**
	 * Private, so getInstance() is the only way to obtain a User.
	 */
	private User() {
	}

	/**
	 * synchronized, so two threads that both see null at once cannot each build their own
	 * instance. Every call after the first returns the same object.
	 */
	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public void setRemember(int remember) {
		this.remember = remember;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
}
