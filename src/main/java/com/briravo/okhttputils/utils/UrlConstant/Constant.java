/*
 * Collects shared values: response status codes, record-type and code-type numbers, and
 * payment-type strings. The static finals are compile-time constants that get inlined into
 * callers, so changing one needs those callers recompiled. DEBUG, FINISH, PAGENUM and CITY_NAME
 * are not final and act as process-wide state. HttpUrl does not read DEBUG; it takes its
 * test-or-live choice from CommonUtil's user.
 */
package com.briravo.okhttputils.utils.UrlConstant;

/**
 * ---------------------------------
 * 功能：静态常量类
 * ---------------------------------
 */


public class Constant {



    /* 网络 ERROR状态码定义 */
    public static final int STATUS_SUCCESS = 1;
    /**
     * STATUS_SUCCESS is 1 and STATUS_SERVER_RETURN is 0, and the two negative codes below cannot
     * collide with either of them or with 400.
     */
    public static final int STATUS_ERROR = 400;
    public static final int STATUS_SERVER_RETURN = 0;
    public static final int STATUS_TOKEN = -101;
    public static final int STATUS_TIMEOUT = -102;
    public final static int USER_UPDATE = 666;


    // 宏控制
    public static boolean DEBUG = false;    // 接口地址控制
    public static final String TAG = "ZCHB"; // LOG控制
    /**
     * Not final, so any code that sets it changes it for every reader in the process; it starts
     * false.
     */
    public static boolean FINISH = false;    //待评价，需要在释放时返回数据
    public static final String MSG_ERROR = "网络连接失败，请检查网络重新访问"; 	// 服务器无法连接的提示语
    /**
     * Starts at -1, below any real list length, and is mutable shared state like FINISH.
     */
    public static int PAGENUM = -1;    // 列表长度
    /**
     * The -1 value for no selection is distinct from 0, which selects all types.
     */
    public static final int RECORD_TYPE_ALL_UNCHOOSE = -1;// 未选择
    public static final int RECORD_TYPE_ALL = 0;// 全部交易
    public static final int RECORD_TYPE_RECHARGE_ONLINE = 1;// 在线充值
    public static final int RECORD_TYPE_PAY_ONLINE = 2;// 线上消费
    public static final int RECORD_TYPE_MONEY_TURN = 3;// 余额转账
    public static final int RECORD_TYPE_MONEY_RETURN = 4;// 在线返款
    /**
     * The type codes are not contiguous: 5 is unassigned and offline spending is 18, so they must
     * not be used as array indices or range bounds.
     */
    public static final int RECORD_TYPE_PAY_OFFLINE = 18;// 线下消费
    public static final int RECORD_TYPE_RECHARGE_OIL = 6;//充油
    public static final int RECORD_TYPE_RECHARGE_PHONE = 7;//充话费
    public static final int RECORD_TYPE_RECHARGE_FLOW = 8;//充流量
    public static final int RECORD_TYPE_UP_LEAVEL = 9;    //升级
    public static final int RECORD_TYPE_WITHDRAWALS = 10;    //提现
    public static final int RECORD_TYPE_RED = 11;    //领取红包

    public static final int SEND_CODE_TYPE_RESGISTER = 1;// 注册
    public static final int SEND_CODE_TYPE_FIND_PASSWORD = 2;// 密码找回
    public static final int SEND_CODE_TYPE_FORGET_PAY_PASSWORD = 3;// 找回支付密码
    public static final int SEND_CODE_TYPE_UPDATE_PASSWORD = 4;// 更改支付密码
    public static final String PAY_TYPE_BLANANCE = "balance"; //余额支付
    public static final String PAY_TYPE_CAIBAO = "rich";
    // 裕财宝
    public static final String PAY_TYPE_ALIPAY = "alipay"; // 支付宝支付
    public static final String PAY_TYPE_WEIXIN = "wxpay"; // 微信支付
    public static final String PAY_TYPE_WROK_SHOP = "shop"; // 线下消费
    public static final String PAY_TYPE_WROK_TRANSFER = "transfer"; // 余额转账
    public static final String PAY_TYPE_WROK_RECHARGE = "recharge"; // 在线充值
    public static final String PAY_TYPE_WROK_RED = "red"; // 红包
    public static final String PAY_TYPE_WROK_BUYRICH = "richRecharge"; // 购买裕财宝
    public static final String PAY_TYPE_WROK_MONTH = "installment"; // 月供
    public static final String PAY_TYPE_WROK_STAGES = "stages"; // 分期
    public static final String PAY_TYPE_WROK_OIL = "oil"; // 充油
    public static final String PAY_TYPE_WROK_UPGRADE = "upgrade"; // 升级
    /**
     * A mutable default city name; any reassignment is seen by every later reader.
     */
    public static String CITY_NAME = "南宁市";//查询城市的城市名称



}
