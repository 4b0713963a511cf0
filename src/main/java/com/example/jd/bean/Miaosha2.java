package com.example.jd.bean;

/**
 * A flash-sale session tab; text is set on the client from the session times.
 */
public class Miaosha2 {
    private String id;
    private String name;
    private String text;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
