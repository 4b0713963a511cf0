package com.example.jd.bean;

import java.util.ArrayList;

/**
 * A second-level category of the old category list with its third-level entries.
 */
public class ClassifyData {
    private String mobile_name;
    private ArrayList<ClassifyZData> list;

    public ClassifyData(String mobile_name, String image, String id, String level, String parent_id, ArrayList<ClassifyZData> list) {
        this.mobile_name = mobile_name;
        this.list = list;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public ArrayList<ClassifyZData> getList() {
        return list;
    }
}
