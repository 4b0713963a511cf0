/*
 * Adds more endpoint addresses built on HttpUrl's base, so they follow the same test-or-live
 * choice. Reading HttpUrl.index and indexUrl here makes HttpUrl initialize first, and their values
 * are copied at that moment.
 */
package com.briravo.okhttputils.utils.UrlConstant;

/**
 * ---------------------------------
 * 功能：URL常量地址
 * ---------------------------------
 */

public class YUrlAddress {


    // 宏控制
    public static final String INDEX_URL = HttpUrl.index;
    private final static String ZCB_URL = HttpUrl.indexUrl;


    //收益接口
    public static final String EARNINGS_URL = ZCB_URL + "m=Api&c=User&a=subsidy";
    public static final String HOME_URL = ZCB_URL + "m=Api&c=Index&a=getAllcost";
    public static final String DETAIL_URL = ZCB_URL + "m=Api&c=User&a=richchangeList";
    public static final String LOVE_DETAIL_URL = ZCB_URL + "m=Api&c=user&a=getLoveList";
    /**
     * Built from INDEX_URL with a path-style route, like HttpUrl's recommend-friends address,
     * rather than the query form.
     */
    public static final String SUBSIDY_FOR_URL = INDEX_URL + "/index.php/api/user/richstayDetail";// 获取每日收益
    public static final String EARNINGS_URL2 = ZCB_URL + "m=Api&c=User&a=newSubsidy";// 获取每日收益


}
