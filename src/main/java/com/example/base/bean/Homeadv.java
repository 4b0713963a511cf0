/*
 * Groups lists of One, Two, Three, Five, Seven, Nine and Ten elements under one object. Each list
 * is set by the constructor and exposed through a getter and setter pair. Lists are stored and
 * returned by reference, so callers share them with this object.
 */
package com.example.base.bean;

import java.util.ArrayList;

public class Homeadv {
    private ArrayList<One>ones;
    private ArrayList<Two>twos;
    private ArrayList<Three>thres;
    private ArrayList<Five>fives;
    private ArrayList<Three> four;
    private ArrayList<Seven>sevens;
    private ArrayList<Nine>nines;
    private ArrayList<Ten>tens;

    /**
     * getTens and setTens come before the constructor but work like the other accessor pairs.
     */
    public ArrayList<Ten> getTens() {
        return tens;
    }

    public void setTens(ArrayList<Ten> tens) {
        this.tens = tens;
    }

    /**
     * Parameters map to fields in this order: ones, twos, thres, fives, sevens, nines, tens. Each
     * is a differently typed list, so a misplaced argument fails to compile.
     */
    public Homeadv(ArrayList<One> ones, ArrayList<Two> twos, ArrayList<Three> thres, ArrayList<Five> fives, ArrayList<Seven> sevens, ArrayList<Nine> nines, ArrayList<Ten> tens) {
        this.ones = ones;
        this.twos = twos;
        this.thres = thres;
        this.fives = fives;
        this.sevens = sevens;
        this.nines = nines;
        this.tens = tens;
    }

    public ArrayList<One> getOnes() {
        return ones;
    }

    public void setOnes(ArrayList<One> ones) {
        this.ones = ones;
    }

    public ArrayList<Two> getTwos() {
        return twos;
    }

    public void setTwos(ArrayList<Two> twos) {
        this.twos = twos;
    }

    public ArrayList<Three> getThres() {
        return thres;
    }

    public void setThres(ArrayList<Three> thres) {
        this.thres = thres;
    }

    public ArrayList<Five> getFives() {
        return fives;
    }

    public void setFives(ArrayList<Five> fives) {
        this.fives = fives;
    }

    public ArrayList<Seven> getSevens() {
        return sevens;
    }

    public void setSevens(ArrayList<Seven> sevens) {
        this.sevens = sevens;
    }

    public ArrayList<Nine> getNines() {
        return nines;
    }

    public void setNines(ArrayList<Nine> nines) {
        this.nines = nines;
    }
}
