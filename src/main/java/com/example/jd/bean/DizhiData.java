/*
 * Eight read-only strings for one address, with no constructor or setters. Display names and jd_*
 * region codes sit side by side, and jd_twon is a fourth code after province, city and county.
 */
package com.example.jd.bean;

/**
 * A saved delivery address as the address list sends it; the jd_* codes name its JD region.
 */
public class DizhiData {
    private String is_default;
    private String province_name;
    private String city_name;
    private String county_name;
    private String jd_province;
    private String jd_city;
    private String jd_county;
    private String jd_twon;

    /**
     * is_default is text, not a boolean, so callers must compare the string value.
     */
    public String getIs_default() {
        return is_default;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getJd_province() {
        return jd_province;
    }

    public String getJd_city() {
        return jd_city;
    }

    public String getJd_county() {
        return jd_county;
    }

    public String getJd_twon() {
        return jd_twon;
    }
}
