/*
 * Collects app-wide codes: integer message identifiers, order-list tab tags, comment-type IDs,
 * category list codes, and a few strings. Every field is final except index, which is a single
 * static value shared by all callers.
 */
package com.example.jd.constant;

public class Constant {
    /**
     * The integer codes in this class are all distinct; keep new ones distinct so a receiver that
     * compares by value cannot mistake one for another.
     */
    public static final int LOGIN_SUCCEED = 556411;//登录成功
    public static final int REGISTER = 55641;//注册帐号判断消息处理器
    public static final int LOGIN_CANCEL = 556412;//退出登录成功
    public static final int PROMOTION_GOODS  = 103061;//爆品推荐
    public static final int QUALITY_GOODS  = 103062;//品质推荐
    public static final int COMMODITYDETAILS  = 10335;//详情页跳转
    public static final int SHOPDETAILSHOT  = 10334;//首页跳转
    public static final int HOT_GOODS  = 103064;//首页海淘购
    /**
     * Carries the same comment as HOT_GOODS but has a different value, so the two are separate
     * codes and must not be swapped.
     */
    public static final int NEW_GOODS  = 103063;//首页海淘购
    public static final int AD_GOODS  = 103065;//首页广告
    public static final int ALL_TAG  = 363030;
    public static final String PHONE  = "10086";//呼叫电话
    public static final int PAY_TAG  = 363031;//待付款
    public static final int PUT_TAG  = 363032;//待收货
    public static final int EVA_TAG  = 363033;//待评价
    public static final int RET_TAG  = 363034;//退货换货


    public static final String BSSC_TAG  = "BSSC";//线上购物付款退出时返回标记
    public static int index = 0;//退换货索引
    public static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";
    public static final int MESSAGE_CODE  = 12306;//接口拼接


    public static final int ALL  = 9998750;//类型全部ID
    public static final int MEDIUM  = 9998751;//类型中ID
    public static final int BAD  = 9998752;//类型差ID
    public static final int FINE  = 9998753;//类型好ID

    public static final int LOVE_GOODS  = 103060;//首页猜你喜欢数组

    public static final int CLASS_LIST  = 113060;//分类一级列表
    public static final int CLASSR_LIST  = 113061;//分类二、三级列表
}
