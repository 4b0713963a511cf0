package com.briravo.okhttputils.utils.bean;

/**
 * One picture of CarDetailsData.pictureurls.
 */
public class CarBannerPic {
    private String url;

    public String getUrl() {
        return url;
    }
}
