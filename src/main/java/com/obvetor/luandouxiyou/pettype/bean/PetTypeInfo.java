/*
 * Holds a code string, a list of result entries and two further strings, next_start and end, set
 * either through the four-argument constructor or through the setters.
 */
package com.obvetor.luandouxiyou.pettype.bean;

import java.util.List;

public class PetTypeInfo {
	private String code;
	/**
	 * The field is named result, but its accessors are getResults and setResults, so code and bean
	 * tools that go by accessor names see a property called results.
	 */
	private List<result> result;
	private String next_start;
	private String end;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public List<result> getResults() {
		return result;
	}
	public void setResults(List<result> results) {
		this.result = results;
	}
	public String getNext_start() {
		return next_start;
	}
	public void setNext_start(String next_start) {
		this.next_start = next_start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public PetTypeInfo(String code, List<result> results, String next_start,
			String end) {
		super();
		this.code = code;
		this.result = results;
		this.next_start = next_start;
		this.end = end;
	}
	public PetTypeInfo() {
		super();
	}
	@Override
	public String toString() {
		return "PetType [code=" + code + ", results=" + result
				+ ", next_start=" + next_start + ", end=" + end + "]";
	}
	
}
