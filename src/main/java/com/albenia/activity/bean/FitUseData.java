/*
 * An approved decoration loan as read-only strings: id, status, total, the place as names, phone
 * and contract address. It also holds two lists, project_step of FitUseStepData and lendlist of
 * FitLendData. Nothing here assigns a field, so unfilled values read as null.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * An approved decoration loan: place, total, the project steps to pay and the lending plan.
 */
public class FitUseData {
    private String id;
    private String status;
    private String totalmoney;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    private String mobile;
    private String contract_url;
    private List<FitUseStepData> project_step;
    private List<FitLendData> lendlist;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContract_url() {
        return contract_url;
    }

    /**
     * Both list getters return the held lists themselves, so changes a caller makes show in this
     * object.
     */
    public List<FitUseStepData> getProject_step() {
        return project_step;
    }

    public List<FitLendData> getLendlist() {
        return lendlist;
    }
}
