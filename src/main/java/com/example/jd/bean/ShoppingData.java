package com.example.jd.bean;

/**
 * A row of the old cart list; the adapter reads nothing from it.
 */
public class ShoppingData {
}
