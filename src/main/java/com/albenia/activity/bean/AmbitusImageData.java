/*
 * Holds two lists of AmbitusRecommendData, one under recommend and one under surroundings. The
 * getters and setters pass the list references through unchanged, and both are null until set.
 */
package com.albenia.activity.bean;

import java.util.List;

public class AmbitusImageData {
    private List<AmbitusRecommendData> recommend;
    private List<AmbitusRecommendData> surroundings;

    public List<AmbitusRecommendData> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<AmbitusRecommendData> recommend) {
        this.recommend = recommend;
    }

    public List<AmbitusRecommendData> getSurroundings() {
        return surroundings;
    }

    public void setSurroundings(List<AmbitusRecommendData> surroundings) {
        this.surroundings = surroundings;
    }
}
