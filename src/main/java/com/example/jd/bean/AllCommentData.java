/*
 * Declares no fields or methods; instances carry no state at all.
 */
package com.example.jd.bean;

public class AllCommentData {
	//全部评论
}
