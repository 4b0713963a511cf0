package com.albenia.activity.bean;

/**
 * One lending of a decoration loan; status "1" means the money arrived.
 */
public class FitLendData {
    private String order_no;
    private String money;
    private String lending_time;
    private String status;

    public String getOrder_no() {
        return order_no;
    }

    public String getMoney() {
        return money;
    }

    public String getLending_time() {
        return lending_time;
    }

    public String getStatus() {
        return status;
    }
}
