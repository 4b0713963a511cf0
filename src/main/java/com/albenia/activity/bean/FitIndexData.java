package com.albenia.activity.bean;

import java.util.List;

/**
 * The decoration-loan front page: pictures, the amounts on offer (quota), notes and the contract address.
 */
public class FitIndexData {
    private String topimg;
    private String img;
    private List<String> quota;
    private String notes;
    private String contract_url;

    public String getTopimg() {
        return topimg;
    }

    public String getImg() {
        return img;
    }

    public List<String> getQuota() {
        return quota;
    }

    public String getNotes() {
        return notes;
    }

    public String getContract_url() {
        return contract_url;
    }
}
