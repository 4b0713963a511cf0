/*
 * Has no members beyond the implicit no-argument constructor, so it holds nothing.
 */
package com.example.jd.bean;

public class BadCommentData {
	//差评
}
