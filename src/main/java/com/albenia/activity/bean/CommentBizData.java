package com.albenia.activity.bean;

import java.util.List;

/**
 * A store's comments: the total count and a page of them.
 */
public class CommentBizData {
    private String total;
    private List<CommentMineData> list;

    public String getTotal() {
        return total;
    }

    public List<CommentMineData> getList() {
        return list;
    }
}
