package com.briravo.okhttputils.utils.god.GodAdapter;

/**
 * Holds the mutable selected flag for one item in the adapter's shared choice list.
 */
public class GodData {
    private boolean isOpt;
    public GodData(boolean isOpt){
        this.isOpt=isOpt;
    }
    public boolean isOpt() {
        return isOpt;
    }
    public void setOpt(boolean opt) {
        isOpt = opt;
    }
}
