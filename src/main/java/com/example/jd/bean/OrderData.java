/*
 * Declares only the class itself, with no fields, accessors or constructor.
 */
package com.example.jd.bean;

public class OrderData {
}
