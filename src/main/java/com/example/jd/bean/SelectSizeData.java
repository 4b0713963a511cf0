/*
 * Holds a size label with exist and opt flags, set through either of two constructors or the
 * setters.
 */
package com.example.jd.bean;

public class SelectSizeData {
	private String size;
	private boolean exist;
	private boolean opt;

	public SelectSizeData(String size, boolean exist, boolean opt) {
		super();
		this.size = size;
		this.exist = exist;
		this.opt = opt;
	}

	/**
	 * Leaves exist and opt false until their setters run, so only the size is known at first.
	 */
	public SelectSizeData(String size) {
		super();
		this.size = size;
	}

	public boolean isOpt() {
		return opt;
	}

	public void setOpt(boolean opt) {
		this.opt = opt;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

}
