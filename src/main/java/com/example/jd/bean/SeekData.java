/*
 * Pairs a content string with a boolean opt flag; the only constructor sets both, and the flag
 * uses isOpt and setOpt.
 */
package com.example.jd.bean;

public class SeekData {
	private String content;
	private boolean isOpt;

	public SeekData(String content, boolean isOpt) {
		this.content = content;
		this.isOpt = isOpt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isOpt() {
		return isOpt;
	}

	public void setOpt(boolean isOpt) {
		this.isOpt = isOpt;
	}

}
