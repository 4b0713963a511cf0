/*
 * Holds one ticker entry: the winner's name and commission as text. It is Serializable, so a whole
 * entry can be placed in a Bundle.
 */
package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * A winner on the red-packet ticker.
 */
public class RedStaData implements Serializable {
    private String user_name;
    private String commission;

    public String getUser_name() {
        return user_name;
    }

    public String getCommission() {
        return commission;
    }
}
