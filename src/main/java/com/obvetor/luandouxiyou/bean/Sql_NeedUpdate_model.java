/*
 * Holds a need-update flag, a float version, an integer type and a file string in public fields,
 * which the getters and setters also reach.
 */
package com.obvetor.luandouxiyou.bean;

public class Sql_NeedUpdate_model {

	public int needupdate;
	public float version;
	public int type;
	public String file;

	public Sql_NeedUpdate_model() {
	}
	
	public int getNeedupdate() {
		return needupdate;
	}

	public void setNeedupdate(int needupdate) {
		this.needupdate = needupdate;
	}

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * version arrives as an int and is widened to float, so 3 becomes 3.0f. A fractional version
	 * can only be set through setVersion or the public field.
	 */
	public Sql_NeedUpdate_model(int needupdate, int version, int type,
			String file) {
		super();
		this.needupdate = needupdate;
		this.version = version;
		this.type = type;
		this.file = file;
	}

	@Override
	public String toString() {
		return "Update [needupdate=" + needupdate + ", version=" + version
				+ ", type=" + type + ", file=" + file + "]";
	}
}
