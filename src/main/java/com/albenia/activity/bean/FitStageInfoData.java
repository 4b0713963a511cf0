/*
 * One instalment as read-only strings. It is Serializable, so a list of instalments can be put
 * into a Bundle or intent extra and passed between screens.
 */
package com.albenia.activity.bean;

import java.io.Serializable;

/**
 * One instalment of a decoration-loan stage plan; status "1" means repaid.
 */
public class FitStageInfoData implements Serializable {
    private String current_stage;
    private String current_money;
    private String expire_time;
    private String status;

    public String getCurrent_stage() {
        return current_stage;
    }

    public String getCurrent_money() {
        return current_money;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getStatus() {
        return status;
    }
}
