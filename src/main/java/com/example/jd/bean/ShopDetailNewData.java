/*
 * Declares an empty bean with no fields, constructors or methods.
 */
package com.example.jd.bean;

public class ShopDetailNewData {}
