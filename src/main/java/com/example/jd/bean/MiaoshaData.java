/*
 * Holds one session: its goods in list1, its session tabs in extendResult and two long timestamps.
 * time1 to time5 are five separate strings rather than a list, so a caller reads them one by one.
 */
package com.example.jd.bean;

import java.util.List;

/**
 * A flash-sale session (JingDong/flashSale): its goods, the five session tabs and the server time and end time in seconds.
 */
public class MiaoshaData {
    private String id;
    private String name;
    private String timetypename;
    private long time;
    private long endtime;
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;
    private List<Miaosha1> list1;
    private List<Miaosha2> extendResult;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimetypename() {
        return timetypename;
    }

    /**
     * The seconds left in the session are endtime minus time. For example, endtime 5000 and time
     * 1400 leave 3600 s, which is one hour. Both values are 0 when unset.
     */
    public long getTime() {
        return time;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime3() {
        return time3;
    }

    public String getTime4() {
        return time4;
    }

    public String getTime5() {
        return time5;
    }

    public List<Miaosha1> getList1() {
        return list1;
    }

    public List<Miaosha2> getExtendResult() {
        return extendResult;
    }
}
