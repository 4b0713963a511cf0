/*
 * Simple contact record: index and name are fixed when the object is built, while shoupin and
 * quanpin can be replaced later through setters.
 */
package com.albenia.activity.bean;

public class Contact {

    private String shoupin;
    private String quanpin;
    private String name;
    private String index;

    /**
     * The argument order is index, name, shoupin, quanpin; all four are Strings, so swapping two
     * of them would still compile.
     */
    public Contact(String index, String name, String shoupin, String quanpin) {
        this.index = index;
        this.shoupin = shoupin;
        this.quanpin = quanpin;
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getShoupin() {
        return shoupin;
    }

    public void setShoupin(String shoupin) {
        this.shoupin = shoupin;
    }

    public String getQuanpin() {
        return quanpin;
    }

    public void setQuanpin(String quanpin) {
        this.quanpin = quanpin;
    }
}
