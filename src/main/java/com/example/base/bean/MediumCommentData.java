/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.example.base.bean;

public class MediumCommentData {
}
