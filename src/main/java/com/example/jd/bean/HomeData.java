package com.example.jd.bean;

import java.util.List;

/**
 * The shop home (Index/getguangao): banner, nav grid, ads and the article ticker.
 */
public class HomeData {
    private Homeadv homeadv;
    private List<Ad> ad;
    private List<Nav> nav;
    private List<Articlelist> articlelist;

    public Homeadv getHomeadv() {
        return homeadv;
    }

    public List<Ad> getAd() {
        return ad;
    }

    public List<Nav> getNav() {
        return nav;
    }

    public List<Articlelist> getArticlelist() {
        return articlelist;
    }

    /**
     * The irregular ads: two on the left, three on the right.
     */
    public static class Homeadv {
        private List<Ad> left;
        private List<Ad> right;

        public List<Ad> getLeft() {
            return left;
        }

        public List<Ad> getRight() {
            return right;
        }
    }

    /**
     * A banner or ad picture; is_typed says where a tap goes and gid what it opens.
     */
    public static class Ad {
        private String ad_code;
        private String ad_name;
        private String ad_link;
        private String gid;
        private String is_typed;

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_link() {
            return ad_link;
        }

        public String getGid() {
            return gid;
        }

        public String getIs_typed() {
            return is_typed;
        }
    }

    /**
     * A nav grid entry: code is the icon URL.
     */
    public static class Nav {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A line of the article ticker.
     */
    public static class Articlelist {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }
    }
}
