package com.briravo.okhttputils.utils.bean;

/**
 * One condition of a CarScreenBean group.
 */
public class CarScreenBean1 {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
