/*
 * One entry of the decoration-fund history as four read-only strings. Any of them left unfilled
 * reads as null.
 */
package com.albenia.activity.bean;

/**
 * One change of the decoration fund (明细).
 */
public class FitMingxiData {
    private String changegold;
    private String after_gold;
    private String note;
    private String add_time;

    public String getChangegold() {
        return changegold;
    }

    public String getAfter_gold() {
        return after_gold;
    }

    public String getNote() {
        return note;
    }

    public String getAdd_time() {
        return add_time;
    }
}
