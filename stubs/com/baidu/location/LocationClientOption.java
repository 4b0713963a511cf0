// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry here): only the members this app calls.
package com.baidu.location;

/**
 * How a real client would measure. The stand-in reports a given point once per start(), so these
 * settings have nothing to change.
 */
public class LocationClientOption {

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
