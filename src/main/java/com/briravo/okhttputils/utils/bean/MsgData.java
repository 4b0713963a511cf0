package com.briravo.okhttputils.utils.bean;

/**
 * A line of text for the simple list items (feedback types, messages, search history).
 */
public class MsgData {
    private String text;
    private String name;
    private String date;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
