package com.albenia.activity.bean;

/**
 * One button of the home grid: its icon resource and its label.
 */
public class HomeButton {
    private int icon;
    private String text;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
