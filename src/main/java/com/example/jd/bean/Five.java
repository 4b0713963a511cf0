/*
 * Holds one entry's six text fields, set together by its only constructor and changed one at a
 * time through setters.
 */
package com.example.jd.bean;

public class Five {
	   private String  ad_id;
	   private String  pid;
	   private String  media_type;
	   private String  ad_code;
	   /**
	    * enabled is a String, not a boolean, so checks must compare text.
	    */
	   private String  enabled;
	   private String  gid;
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	/**
	 * All six parameters are Strings, so passing them out of order compiles; the order is ad_id,
	 * pid, media_type, ad_code, enabled, gid.
	 */
	public Five(String  ad_id,String  pid,String  media_type,String  ad_code,String  enabled, String gid ) {
		super();
		this.ad_id=ad_id;
		this.pid=pid;
		this.media_type=media_type;
		this.ad_code=ad_code;
		this.enabled=enabled;
		this.gid = gid;
	}
	public String getAd_id() {
		return ad_id;
	}
	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getMedia_type() {
		return media_type;
	}
	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}
	public String getAd_code() {
		return ad_code;
	}
	public void setAd_code(String ad_code) {
		this.ad_code = ad_code;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}


}
