/*
 * Mirrors a three-level category tree with nested static classes. ClassData holds second-level
 * Two_menu entries, and each of those holds third-level Thr_menu entries with a name and an image.
 */
package com.example.jd.bean;

import java.util.List;

/**
 * A first-level category of the category tree (JingDong/categoryTree) with its second and third levels.
 */
public class ClassData {
    private String catId;
    private String name;
    private List<Two_menu> two_menu;

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list, which is null if no second level was filled in, so code walking the
     * tree should check each level for null.
     */
    public List<Two_menu> getTwo_menu() {
        return two_menu;
    }

    public static class Two_menu {
        private String name;
        private List<Thr_menu> thr_menu;

        public String getName() {
            return name;
        }

        public List<Thr_menu> getThr_menu() {
            return thr_menu;
        }

        public static class Thr_menu {
            private String name;
            private String image;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
