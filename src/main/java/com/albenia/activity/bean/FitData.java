/*
 * Serves two roles. As a row of the application list it is read through getId, getAdd_time,
 * getMoney, getSchedule and getSchedule_sataus, which have no setters. As a form being filled in,
 * its setters store the phone, place, address and one string per document group. Being
 * Serializable, a whole instance can go into a Bundle or intent extra between screens.
 */
package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * A decoration-loan application being filled in (region ids, address, phone, uploaded image paths), and a row of the application list.
 */
public class FitData implements Serializable {
    private String id;
    private String add_time;
    private String money;
    /**
     * A form built only through the setters leaves id, add_time, money, schedule and
     * schedule_sataus null, because nothing here can set them.
     */
    private String schedule;
    private String schedule_sataus;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Each document group holds one string, so a group with several images must be packed into
     * that single value by whoever sets it.
     */
    private String decoration_contract;
    private String id_card;
    private String reference;
    private String credit;
    private String bank_statement;
    private String loan_contract;

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getSchedule_sataus() {
        return schedule_sataus;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * No setter checks its value: null, empty or repeated input is stored as given, and a later
     * call simply overwrites the earlier one.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDecoration_contract() {
        return decoration_contract;
    }

    public void setDecoration_contract(String decoration_contract) {
        this.decoration_contract = decoration_contract;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getBank_statement() {
        return bank_statement;
    }

    public void setBank_statement(String bank_statement) {
        this.bank_statement = bank_statement;
    }

    public String getLoan_contract() {
        return loan_contract;
    }

    public void setLoan_contract(String loan_contract) {
        this.loan_contract = loan_contract;
    }
}
