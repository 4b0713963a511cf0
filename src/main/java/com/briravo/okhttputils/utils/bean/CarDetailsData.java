/*
 * Read-only car-model detail: text and price fields, four tab URLs, a picture list and two colour
 * lists, all exposed through getters only.
 */
package com.briravo.okhttputils.utils.bean;

import java.util.List;

/**
 * 车型详情. one..fro are the URLs of the four web tabs; the colour lists feed SelectDialog, which reads them as CarColor.
 */
public class CarDetailsData {
    private String title;
    /**
     * Both prices are strings as received, so parse them before any arithmetic.
     */
    private String gprice;
    private String price;
    private String thumb;
    private String one;
    private String two;
    private String thr;
    private String fro;
    /**
     * These lists have no initializer, so each stays null unless set; check before iterating.
     */
    private List<CarBannerPic> pictureurls;
    private List<CarColor> waicolor;
    private List<CarColor> neicolor;

    public String getTitle() {
        return title;
    }

    public String getGprice() {
        return gprice;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThr() {
        return thr;
    }

    public String getFro() {
        return fro;
    }

    public List<CarBannerPic> getPictureurls() {
        return pictureurls;
    }

    public List<CarColor> getWaicolor() {
        return waicolor;
    }

    public List<CarColor> getNeicolor() {
        return neicolor;
    }
}
