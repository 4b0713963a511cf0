/*
 * One comment as read-only strings plus an image list. score and zan are text too, so counting or
 * averaging them needs parsing. Nothing here assigns a field, so one left unfilled reads as null.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * One comment on a store: author, text, score 1-5, likes (zan) and image paths.
 */
public class CommentMineData {
    private String id;
    private String nickname;
    private String head_pic;
    private String content;
    private String score;
    private String zan;
    private String create_time;
    private List<String> imgs;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public String getZan() {
        return zan;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Returns the held list itself, not a copy. It is null when no images were filled in.
     */
    public List<String> getImgs() {
        return imgs;
    }
}
