/*
 * Holds ten lists: the first nine hold One elements and the last holds Ten elements. No
 * constructor is declared, so every list starts null until its setter runs. Getters return the
 * stored lists themselves.
 */
package com.example.base.bean;

import java.util.List;

public class Homeadv2 {
    /**
     * All nine of these lists share the element type One, so a list can be passed to any of their
     * setters without a type error.
     */
    private List<One>one;
    private List<One>two;
    private List<One>three;
    private List<One>four;
    private List<One>five;
    private List<One>six;
    private List<One>seven;
    private List<One>eight;
    private List<One>nine;
    /**
     * ten is the only list whose element type is not One.
     */
    private List<Ten>ten;

    public List<Ten> getTen() {
        return ten;
    }

    public void setTen(List<Ten> ten) {
        this.ten = ten;
    }

    public List<One> getOne() {
        return one;
    }

    public void setOne(List<One> one) {
        this.one = one;
    }

    public List<One> getTwo() {
        return two;
    }

    public void setTwo(List<One> two) {
        this.two = two;
    }

    public List<One> getThree() {
        return three;
    }

    public void setThree(List<One> three) {
        this.three = three;
    }

    public List<One> getFour() {
        return four;
    }

    public void setFour(List<One> four) {
        this.four = four;
    }

    public List<One> getFive() {
        return five;
    }

    public void setFive(List<One> five) {
        this.five = five;
    }

    public List<One> getSix() {
        return six;
    }

    public void setSix(List<One> six) {
        this.six = six;
    }

    public List<One> getSeven() {
        return seven;
    }

    public void setSeven(List<One> seven) {
        this.seven = seven;
    }

    public List<One> getEight() {
        return eight;
    }

    public void setEight(List<One> eight) {
        this.eight = eight;
    }

    public List<One> getNine() {
        return nine;
    }

    public void setNine(List<One> nine) {
        this.nine = nine;
    }
}
