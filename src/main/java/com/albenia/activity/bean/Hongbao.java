/*
 * Holds one Hongbao1, three String fields and a list of Hongbao2, each exposed through a plain
 * getter and setter.
 */
package com.albenia.activity.bean;

import java.util.List;

public class Hongbao {

    /**
     * Despite its name, this field holds a single Hongbao1 object, not a collection; the
     * collection is resurt.
     */
    private Hongbao1 list;
    private String cangift;
    private String inlu;
    private String yqsb;
    private List<Hongbao2> resurt;

    public Hongbao1 getList() {
        return list;
    }

    public void setList(Hongbao1 list) {
        this.list = list;
    }

    public String getCangift() {
        return cangift;
    }

    public void setCangift(String cangift) {
        this.cangift = cangift;
    }

    public String getInlu() {
        return inlu;
    }

    public void setInlu(String inlu) {
        this.inlu = inlu;
    }

    public String getYqsb() {
        return yqsb;
    }

    public void setYqsb(String yqsb) {
        this.yqsb = yqsb;
    }

    public List<Hongbao2> getResurt() {
        return resurt;
    }

    public void setResurt(List<Hongbao2> resurt) {
        this.resurt = resurt;
    }
}
