/*
 * Gathers the int codes and strings that other parts of the program share as tags: request types
 * for goods lists and category levels, screen and navigation flags, comment-filter and order-list
 * tabs, a signing key and an SMS phone number. index is the one field that is not final; it starts
 * at 0, and any code can change it. Every int code is distinct, so any two can sit in one switch
 * without clashing.
 */
package com.example.base.constant;

public class Constant {
    /*
    * 收益的标识
    * */
    public final static int NEW_GOODS=103063;//上新
    public final static int HOT_GOODS=103064;//在售
    public final static int AD_GOODS=103065;//广告位商品
    public final static int PROMOTION_GOODS=103061;//促销区商品
    public final static int LOVE_GOODS=103060;//为你推荐商品
    public final static int QUALITY_GOODS=103062;//精品区商品
    /*
    * 该页面，获取二级分类和三级分类的类型判断ID
    * */
    public final static int CLASS_LIST=113060;
    /**
     * CLASS_LIST and CLASSR_LIST are paired, and their two consecutive values let one handler tell
     * the two category requests apart.
     */
    public final static int CLASSR_LIST=113061;
    /*
  * 签名的Key
  * */
    public static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";
    /*
    * 接收短信息的电话号码
    * */
    public final static String PHONE = "10086";
    /*
    * 单个商品(商品详画页的商品ID)
    * */
    public static final int COMMODITYDETAILS = 10335;
    /*
     * 单个商品(商家详画页的商品ID)
     * */
    public final static int SHOPDETAILSHOT = 10334;
    /*
    * 进入短信服务网页的标识
    * */
    public final static int MESSAGE_CODE = 12306;
    /*
    * 注册页面的跳转标识-----登录页面的跳转标识
    * */
    public final static int REGISTER = 55641;

    /*
   * 获取短信验证码，跳转登录页面
   * */
    public final static int LOGIN_SUCCEED = 556411;
    public final static int LOGIN_CANCEL = 556412;



    /*
    * 逛的标识
    * */
    public static int index = 0;


    /*
    * 全部、好评、中评、差评的标识
    * */
    public final static int ALL = 9998750;
    /**
     * The values run from 9998750 to 9998753 in the order all, medium, bad, fine, not best to
     * worst, so code must match on the names and not on numeric order.
     */
    public final static int MEDIUM = 9998751;
    public final static int BAD = 9998752;
    public final static int FINE = 9998753;

    /*
    * 评价列表的标识
    * */
    public final static int ALL_TAG = 363030;
    public final static int PAY_TAG = 363031;
    public final static int PUT_TAG = 363032;
    public final static int EVA_TAG = 363033;
    public final static int RET_TAG = 363034;

    public final static String BSSC_TAG = "BSSC";




}
