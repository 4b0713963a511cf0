package com.albenia.activity.bean;

import java.util.List;

/**
 * A group of filter tags (TAG_URL): its title and tags.
 */
public class TagData {
    private String title;
    private List<TagZdata> datas;

    public String getTitle() {
        return title;
    }

    public List<TagZdata> getDatas() {
        return datas;
    }
}
