/*
 * Declares an empty bean with no fields, constructors or methods.
 */
package com.example.base.bean;

public class ShopDetailNewData {
}
