package com.obvetor.luandouxiyou.getJson;

/**
 * The getter and setter share the array itself, not a copy.
 */
public class words {
	private String[] words;

	/**
	 * @return the words
	 */
	public String[] getWords() {
		return words;
	}

	/**
	 * @param words the words to set
	 */
	public void setWords(String[] words) {
		this.words = words;
	}

}
