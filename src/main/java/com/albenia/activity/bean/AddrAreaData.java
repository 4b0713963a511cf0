/*
 * A district of the region data: an id and a display name, with no level below it.
 */
package com.albenia.activity.bean;

/**
 * One district (area) of a city.
 */
public class AddrAreaData implements LinkageItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
