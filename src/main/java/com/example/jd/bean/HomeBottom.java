package com.example.jd.bean;

import java.util.List;

/**
 * A page of the home hot goods (Index/bdGoods); countpage is the number of pages.
 */
public class HomeBottom {
    private String countpage;
    private List<HotGoods> hotGoods;

    public String getCountpage() {
        return countpage;
    }

    public List<HotGoods> getHotGoods() {
        return hotGoods;
    }

    /**
     * A hot good; is_jd "2" marks an own-store good.
     */
    public static class HotGoods {
        private String wareId;
        private String name;
        private String jdPrice;
        private String subsidy;
        private String imagePath;
        private String is_jd;

        public String getWareId() {
            return wareId;
        }

        public String getName() {
            return name;
        }

        public String getJdPrice() {
            return jdPrice;
        }

        public String getSubsidy() {
            return subsidy;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getIs_jd() {
            return is_jd;
        }
    }
}
