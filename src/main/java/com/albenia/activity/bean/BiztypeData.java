/*
 * A category node that can nest: child holds sub-categories of the same type, so the tree can be
 * walked recursively to any depth. A leaf has a null or empty child list.
 */
package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant category; child holds its sub-categories.
 */
public class BiztypeData implements Serializable {
    private String id;
    private String name;
    private List<BiztypeData> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BiztypeData> getChild() {
        return child;
    }
}
