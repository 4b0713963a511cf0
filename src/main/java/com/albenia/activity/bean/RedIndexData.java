/*
 * Serializable record holding two Strings (remain, commission), a list of RedStaData and one
 * ShareData.
 */
package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

public class RedIndexData implements Serializable {

    private String remain;
    private String commission;
    /**
     * Java serialization of this object also needs RedStaData elements and the ShareData object to
     * be serializable, or it throws NotSerializableException.
     */
    private List<RedStaData> sta;
    private ShareData share;

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public List<RedStaData> getSta() {
        return sta;
    }

    public void setSta(List<RedStaData> sta) {
        this.sta = sta;
    }

    public ShareData getShare() {
        return share;
    }

    public void setShare(ShareData share) {
        this.share = share;
    }
}
