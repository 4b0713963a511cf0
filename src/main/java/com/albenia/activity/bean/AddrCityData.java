/*
 * A city entry that points up to its province through pid, which holds that province's id, and
 * down to its districts through area. Nothing in the class checks that pid matches a real
 * province.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * One city of a province with its districts; pid is the province id.
 */
public class AddrCityData implements LinkageItem {
    private String id;
    private String pid;
    private String name;
    private List<AddrAreaData> area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AddrAreaData> getArea() {
        return area;
    }

    /**
     * Stores the caller's list itself, and getArea returns that same list, so changes made on
     * either side show in both.
     */
    public void setArea(List<AddrAreaData> area) {
        this.area = area;
    }
}
