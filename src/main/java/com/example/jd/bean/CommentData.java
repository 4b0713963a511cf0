/*
 * Holds one review: its text, time, rank, nickname and a list of CommentImgData, all supplied at
 * construction and replaceable through setters.
 */
package com.example.jd.bean;

import java.util.ArrayList;

public class CommentData {
	private String content;
	private String add_time;
	/**
	 * Image list stored by reference; getDatas returns that same list, so edits through either
	 * reference are shared.
	 */
	private ArrayList<CommentImgData> datas;
	private String goods_rank;
	private String nike_name;
	/**
	 * The only constructor requires all five values and stores them as given, with no null checks.
	 */
	public CommentData(String content, String add_time,
			ArrayList<CommentImgData> datas, String goods_rank, String nike_name) {
		super();
		this.content = content;
		this.add_time = add_time;
		this.datas = datas;
		this.goods_rank = goods_rank;
		this.nike_name = nike_name;
	}
	public ArrayList<CommentImgData> getDatas() {
		return datas;
	}
	public void setDatas(ArrayList<CommentImgData> datas) {
		this.datas = datas;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getGoods_rank() {
		return goods_rank;
	}
	public void setGoods_rank(String goods_rank) {
		this.goods_rank = goods_rank;
	}
	public String getNike_name() {
		return nike_name;
	}
	public void setNike_name(String nike_name) {
		this.nike_name = nike_name;
	}

}
