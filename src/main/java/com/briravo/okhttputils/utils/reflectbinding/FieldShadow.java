package com.briravo.okhttputils.utils.reflectbinding;

/**
 * A value read from one field of a list item, remembered by item position and child view index.
 */
public class FieldShadow {
    private int position;
    private int index;
    private String value;
    private Object data;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
