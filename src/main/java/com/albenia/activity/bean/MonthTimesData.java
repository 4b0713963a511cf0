/*
 * Serializable record with two String fields and two int fields, each with a plain getter and
 * setter.
 */
package com.albenia.activity.bean;

import java.io.Serializable;

public class MonthTimesData implements Serializable {
    private String projet_name;
    /**
     * period and income_period are primitives, so they read 0 when never set, while projet_name
     * and is_hot read null.
     */
    private int period;
    private int income_period;
    private String is_hot;

    public String getProjet_name() {
        return projet_name;
    }

    public void setProjet_name(String projet_name) {
        this.projet_name = projet_name;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getIncome_period() {
        return income_period;
    }

    public void setIncome_period(int income_period) {
        this.income_period = income_period;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }
}
