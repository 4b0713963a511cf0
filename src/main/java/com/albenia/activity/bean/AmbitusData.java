/*
 * One merchant's record as plain strings plus two lists. The class has only getters and assigns
 * nothing, so any field not filled from outside reads as null. Numeric values such as distance,
 * grade, pic_num and the coordinates stay text, so code that calculates with them must parse them
 * and handle null or malformed input.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * A merchant (store): list row and details. distance is whole metres, like "1" means followed.
 */
public class AmbitusData {
    private String store_id;
    private String store_name;
    private String store_logo;
    private String cat_name;
    private String district_name;
    private String distance;
    /**
     * Coordinates are kept as text. A map screen must parse both, as LocationActivity's parse
     * does, and gets no point when either value is null or malformed.
     */
    private String lng;
    private String lat;
    private String store_address;
    private String store_phone;
    private String store_time;
    private String store_end_time;
    private String store_grade;
    private String pic_num;
    private String like;
    private List<String> furnish;
    private List<AmbitusRecommendData> recommend;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_time() {
        return store_time;
    }

    public String getStore_end_time() {
        return store_end_time;
    }

    public String getStore_grade() {
        return store_grade;
    }

    public String getPic_num() {
        return pic_num;
    }

    public String getLike() {
        return like;
    }

    /**
     * Both list getters return the held lists themselves, not copies, so a caller's changes show
     * in this object. Either list is null when it was never filled.
     */
    public List<String> getFurnish() {
        return furnish;
    }

    public List<AmbitusRecommendData> getRecommend() {
        return recommend;
    }
}
