package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * A picture of a store (recommended dish or surroundings) with its name and price.
 */
public class AmbitusRecommendData implements Serializable {
    private String name;
    private String price;
    private String url;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
