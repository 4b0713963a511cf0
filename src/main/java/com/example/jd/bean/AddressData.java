package com.example.jd.bean;

/**
 * One region level of the address picker (a row of the region list the server sends).
 */
public class AddressData {
    private String id;
    private String name;
    private String level;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}
