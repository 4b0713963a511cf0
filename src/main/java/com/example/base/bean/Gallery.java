package com.example.base.bean;

/**
 * A picture of an own-store good.
 */
public class Gallery {
    private String image_url;

    public Gallery(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
