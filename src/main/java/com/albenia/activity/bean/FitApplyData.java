/*
 * One decoration-loan application as read back. It holds the status, the place as province, city
 * and area names, a phone, the contract address, one string per document group and a list of
 * progress steps. It has getters only and assigns nothing, so any field left unfilled reads as
 * null.
 */
package com.albenia.activity.bean;

import java.util.List;

/**
 * A decoration-loan application: place, progress steps (schedule) and the comma-separated image URLs of each document group.
 */
public class FitApplyData {
    private String status;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    private String mobile;
    /**
     * Each of the six document groups is a single string, so a screen must split it to show the
     * separate images.
     */
    private String decoration_contract;
    private String id_card;
    private String reference;
    private String credit;
    private String bank_statement;
    private String loan_contract;
    private String contract_url;
    private List<FitScheduleData> schedule;

    public String getStatus() {
        return status;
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

    public String getDecoration_contract() {
        return decoration_contract;
    }

    public String getId_card() {
        return id_card;
    }

    public String getReference() {
        return reference;
    }

    public String getCredit() {
        return credit;
    }

    public String getBank_statement() {
        return bank_statement;
    }

    public String getLoan_contract() {
        return loan_contract;
    }

    public String getContract_url() {
        return contract_url;
    }

    /**
     * Returns the held list itself. Its FitScheduleData steps come in the order they were stored.
     */
    public List<FitScheduleData> getSchedule() {
        return schedule;
    }
}
