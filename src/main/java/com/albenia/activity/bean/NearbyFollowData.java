/*
 * Holds one followed store for a list row. Every field is a string, including store_grade and
 * distance, so callers parse them before comparing, sorting or formatting them.
 */
package com.albenia.activity.bean;

/**
 * A store the user follows; distance is whole metres.
 */
public class NearbyFollowData {
    private String store_id;
    private String store_name;
    private String store_logo;
    private String store_grade;
    private String distance;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_grade() {
        return store_grade;
    }

    public String getDistance() {
        return distance;
    }
}
