/*
 * Contains nothing but its class declaration, so every instance is stateless.
 */
package com.example.jd.bean;

public class MediumCommentData {
//商品中评
}
