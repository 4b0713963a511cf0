/*
 * Turns each gallery entry of a good into its image URL and passes the list to the inherited
 * banner setup. A null gallery gives an empty list, which that setup ignores, so the banner stays
 * unchanged.
 */
package com.example.jd.views;

import android.content.Context;

import com.example.base.bean.Gallery;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the own-store product page: shows the gallery pictures of the good.
 */
public class CommodityDetailsImageLoader extends ShopDetalisImageLoader {

    public CommodityDetailsImageLoader(Context context) {
    }

    public void setBannerProperty(Banner banner, ArrayList<Gallery> gallery) {
        List<String> paths = new ArrayList<>();
        if (gallery != null) {
            for (Gallery g : gallery) {
                paths.add(g.getImage_url());
            }
        }
        setBannerProperty(banner, paths);
    }
}
