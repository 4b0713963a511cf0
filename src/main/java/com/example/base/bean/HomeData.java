/*
 * Pairs one Homeadv with a list of Ad items, both supplied at construction and kept by reference.
 */
package com.example.base.bean;

import java.util.ArrayList;

public class HomeData {
    private Homeadv homeadv;
    private ArrayList<Ad>ads;

    public HomeData(Homeadv homeadv, ArrayList<Ad> ads) {
        this.homeadv = homeadv;
        this.ads = ads;
    }

    public Homeadv getHomeadv() {
        return homeadv;
    }

    public void setHomeadv(Homeadv homeadv) {
        this.homeadv = homeadv;
    }

    /**
     * Named getAd and setAd, these read and write the ads field.
     */
    public ArrayList<Ad> getAd() {
        return ads;
    }

    public void setAd(ArrayList<Ad> ad) {
        this.ads = ad;
    }
}
