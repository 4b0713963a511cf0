package com.briravo.okhttputils.utils.bean;

/**
 * 汽车首页快捷入口, built locally: img is a drawable resource id.
 */
public class HomeRecommen {
    private String title;
    private int img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
