package com.example.jd.bean;

/**
 * A picture of a comment.
 */
public class CommentImgData {
    private String img;

    public CommentImgData(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
