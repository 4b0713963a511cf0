package com.briravo.okhttputils.utils.bean;

/**
 * 财币 line: rich is signed, after_rich the balance after it.
 */
public class TreasureListData {
    private String rich;
    private String content;
    private String after_rich;
    private String createtime;

    public String getRich() {
        return rich;
    }

    public String getContent() {
        return content;
    }

    public String getAfter_rich() {
        return after_rich;
    }

    public String getCreatetime() {
        return createtime;
    }
}
