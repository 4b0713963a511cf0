/*
 * Holds a tag's name, read-only because there is no setter.
 */
package com.albenia.activity.bean;

/**
 * One filter tag.
 */
public class TagZdata {
    private String name;

    public String getName() {
        return name;
    }
}
