/*
 * Serializable record that holds nineteen String fields plus a list of FitStageInfoData under
 * stagesList. Every getter and setter reads or writes its field directly, with no parsing, checks
 * or defaults, so any field that was never set stays null.
 */
package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

public class FitStageData implements Serializable {
    /**
     * Amount-like and time-like fields such as money, total_money, remain, current_money and
     * add_time are all kept as String, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    private String id;
    private String order_sn;
    private String user_id;
    private String money;
    private String add_time;
    private String is_stage;
    private String status;
    private String stage_nums;
    private String stage_time;
    private String apply_id;
    private String note;
    private String hasalso;
    private String periods;
    private String remain;
    private String total_money;
    private String time_distance;
    private String payment_status;
    private String contract_url;
    private String current_money;
    /**
     * Java serialization will throw NotSerializableException if this list holds elements that do
     * not implement Serializable.
     */
    private List<FitStageInfoData> stagesList;

    public String getContract_url() {
        return contract_url;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }

    public String getStage_time() {
        return stage_time;
    }

    public void setStage_time(String stage_time) {
        this.stage_time = stage_time;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it also change this
     * record.
     */
    public List<FitStageInfoData> getStagesList() {
        return stagesList;
    }

    /**
     * Stores the caller's list reference; later changes to that list also show through this
     * record.
     */
    public void setStagesList(List<FitStageInfoData> stagesList) {
        this.stagesList = stagesList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_stage() {
        return is_stage;
    }

    public void setIs_stage(String is_stage) {
        this.is_stage = is_stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStage_nums() {
        return stage_nums;
    }

    public void setStage_nums(String stage_nums) {
        this.stage_nums = stage_nums;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getHasalso() {
        return hasalso;
    }

    public void setHasalso(String hasalso) {
        this.hasalso = hasalso;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getTime_distance() {
        return time_distance;
    }

    public void setTime_distance(String time_distance) {
        this.time_distance = time_distance;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getCurrent_money() {
        return current_money;
    }

    public void setCurrent_money(String current_money) {
        this.current_money = current_money;
    }
}
