/*
 * Describes one size choice by its label plus two flags, exist and opt, which the setters can
 * change after construction.
 */
package com.example.base.bean;

public class SelectSizeData {
    private String size;
    private boolean exist;
    private boolean opt;

    public SelectSizeData(String size, boolean exist, boolean opt){
        this.size = size;
        this.exist = exist;
        this.opt = opt;
    }
    /**
     * Sets only size, so exist and opt keep Java's default of false until their setters run.
     */
    public SelectSizeData(String size) {
        this.size = size;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
