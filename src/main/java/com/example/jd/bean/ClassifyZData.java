/*
 * Holds one category entry's mobile name, image, id, level and parent id, all kept as Strings.
 */
package com.example.jd.bean;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization; every field is a String, so
 * nothing extra is needed.
 */
public class ClassifyZData implements Serializable {
	private String zmobile_name;
	private String zimage;
	private String zid;
	private String zlevel;
	private String zparent_id;

	/**
	 * Leaves all five fields null until setters run.
	 */
	public ClassifyZData() {
		super();
	}

	/**
	 * Argument order is name, image, id, level, parent id; all are Strings, so a swap still
	 * compiles.
	 */
	public ClassifyZData( String zmobile_name, String zimage, String zid, String zlevel, String zparent_id) {
		super();
		this.zmobile_name = zmobile_name;
		this.zimage = zimage;
		this.zid = zid;
		this.zlevel = zlevel;
		this.zparent_id = zparent_id;
	}

	public String getZmobile_name() {
		return zmobile_name;
	}

	public void setZmobile_name(String zmobile_name) {
		this.zmobile_name = zmobile_name;
	}

	public String getZimage() {
		return zimage;
	}

	public void setZimage(String zimage) {
		this.zimage = zimage;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getZlevel() {
		return zlevel;
	}

	public void setZlevel(String zlevel) {
		this.zlevel = zlevel;
	}

	public String getZparent_id() {
		return zparent_id;
	}

	public void setZparent_id(String zparent_id) {
		this.zparent_id = zparent_id;
	}



}
