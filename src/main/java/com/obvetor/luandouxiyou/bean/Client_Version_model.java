/*
 * Carries version-related data: update flags, a version string, a value, a changelog and contact
 * fields. It has no logic beyond getters, setters and toString.
 */
package com.obvetor.luandouxiyou.bean;

public class Client_Version_model {

	/**
	 * force, needupdate and libao are Integer rather than int, so they are null when unset.
	 * Unboxing a missing one, for example int f = getForce(), throws NullPointerException.
	 */
	private Integer force;
	private Integer needupdate;
	private String version;
	private String value;
	private String changelog;
	private String qq;
	private Integer libao;
	private String qqlink;

	public Integer getForce() {
		return force;
	}

	public void setForce(Integer force) {
		this.force = force;
	}

	public Integer getNeedupdate() {
		return needupdate;
	}

	public void setNeedupdate(Integer needupdate) {
		this.needupdate = needupdate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getChangelog() {
		return changelog;
	}

	public void setChangelog(String changelog) {
		this.changelog = changelog;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public Integer getLibao() {
		return libao;
	}

	public void setLibao(Integer libao) {
		this.libao = libao;
	}

	
	
	public String getQqlink() {
		return qqlink;
	}

	public void setQqlink(String qqlink) {
		this.qqlink = qqlink;
	}

	@Override
	public String toString() {
		// The log output is labelled AppUp rather than with the class name, so search logs for
		// AppUp.
		return "AppUp [force=" + force + ", needupdate=" + needupdate
				+ ", version=" + version + ", value=" + value + ", changelog="
				+ changelog + ", qq=" + qq + ", libao=" + libao + ", qqlink="
				+ qqlink + "]";
	}

}
