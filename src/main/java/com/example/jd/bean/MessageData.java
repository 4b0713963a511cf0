/*
 * Body is empty; creating one yields an object with no data.
 */
package com.example.jd.bean;

public class MessageData {

}
