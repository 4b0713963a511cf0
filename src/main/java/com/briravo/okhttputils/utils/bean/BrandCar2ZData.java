/*
 * Read-only brand entry: id, name and logo, all strings, with no setters.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * One brand inside a BrandCar2Data group.
 */
public class BrandCar2ZData {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
