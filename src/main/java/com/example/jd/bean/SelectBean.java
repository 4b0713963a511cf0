/*
 * Holds two int positions and a skuids string; with no constructor, positions start at 0,
 * indistinguishable from a real position 0, and skuids at null.
 */
package com.example.jd.bean;

public class SelectBean {
	private int position;
	private int zposition;
	private String skuids;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getZposition() {
		return zposition;
	}

	public void setZposition(int zposition) {
		this.zposition = zposition;
	}

	public String getSkuids() {
		return skuids;
	}

	public void setSkuids(String skuids) {
		this.skuids = skuids;
	}

}
