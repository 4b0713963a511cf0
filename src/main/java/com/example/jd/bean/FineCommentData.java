/*
 * Empty type: no fields, no methods, only the default constructor.
 */
package com.example.jd.bean;

public class FineCommentData {
	//商品精品评论
}
