/*
 * Adds a Mydata payload to BaseBean; the overridden result accessors read and write the result
 * field that BaseBean declares.
 */
package com.obvetor.luandouxiyou.model.api.comments;

import com.obvetor.luandouxiyou.model.api.BaseBean;

public class MyComment_Latest extends BaseBean{

	private Mydata data;

	@Override
	public String toString() {
		return "MyComment_Latest [result=" + result + ", data=" + data + "]";
	}

	@Override
	public Boolean getResult() {
		return result;
	}

	@Override
	public void setResult(Boolean result) {
		this.result = result;
	}

	public Mydata getData() {
		return data;
	}

	public void setData(Mydata data) {
		this.data = data;
	}


}
