/*
 * Collects full request addresses as string constants. Most are built by appending a query of the
 * form m=Api&c=controller&a=action to BSSC_URL, which is taken from HttpUrl.indexUrl. The pieces
 * are joined with plain +, so each result relies on the base already ending in whatever separator
 * the query needs, since the constants add none. HEAD_URL stands apart as a complete address not
 * built from that base. A few constants append a member/ path instead of an m=Api query.
 */
package com.example.base.constant;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;

/**
 * Every constant is static final and initialised in declaration order, so BSSC_URL sits above all
 * the constants that concatenate it, because Java rejects a simple-name forward reference in a
 * static initializer.
 */
public class UrlAddress {
    /*
        道具商城首页
     */
    public static final String HEAD_URL="http://www.shop.example";
    /*
        短信验证接口
     */
    public static final String BSSC_URL =HttpUrl.indexUrl;
    /**
     * Unlike MyGlobal, which keeps m=Api in SERVER_URL and stores only the &c=...&a=... tail, each
     * address here repeats m=Api itself, so these constants are complete and need nothing
     * appended.
     */
    public static final String VERIFY_URL_POST = BSSC_URL + "m=Api&c=User&a=sendSms";
    /*
        注册接口
     */
    public static final String REGISTER_URL = BSSC_URL + "m=Api&c=User&a=reg";
    /*
        登录数据接口
        m=Api&c=User&a=login
    */
    public static final String LOGIN_URL =  BSSC_URL + "m=Api&c=User&a=login";
    /**
     * This targets the User controller's getVerify action, next to the login address on the same
     * controller.
     */
    public static final String VERIFY_URL =  BSSC_URL + "m=Api&c=User&a=getVerify";
    /*
      首页数据接口
   */
    public static final String HOME_DATA =  BSSC_URL + "m=Api&c=Index&a=homePage";
    /*
        首页 猜你喜欢和为你推荐 url
     */
    public static final String HOME_LOVE_URL =  BSSC_URL + "m=Api&c=Index&a=favourite";
    /*
        收藏商品url
     */
    public static final String COLLECT_URL =  BSSC_URL + "m=Api&c=Goods&a=collectGoods";
    /*
        收藏店铺url
     */
    public static final String STORE_URL =  BSSC_URL + "m=Api&c=Store&a=collectStoreOrNo";
    /*
        搜索数据url
     */
    public static final String SEEK_URL =  BSSC_URL + "m=Api&c=Goods&a=search";

    /*
        修改用户信息 url
     */
    public static final String SET_USER =  BSSC_URL + "m=Api&c=User&a=updateUserInfo";
    /*
        获取用户信息
     */
    public static final String GET_USER =  BSSC_URL + "m=Api&c=User&a=userInfo";
    /*
        商品收藏
     */
    public static final String COMMODITYCOLLECT_URL =  BSSC_URL + "m=Api&c=User&a=getGoodsCollect";
    /*
        店铺收藏
     */
    public static final String SHOPCOLLECT_URL =  BSSC_URL + "m=Api&c=User&a=getUserCollectStore";
    /*
        修改密码
     */
    public static final String ALTER_URL =  BSSC_URL + "m=Api&c=User&a=password";
    /*
        获取用户浏览记录列表
     */
    public static final String FOOTPRINTLIST_URL =  BSSC_URL + "member/get_trace";
    /*
        忘记密码
     */
    public static final String FORGET_URL =  BSSC_URL + "m=Api&c=User&a=forgetPassword";
    /*
        退出登录
     */
    public static final String EXIT_URL =  BSSC_URL + "m=Api&c=User&a=logout";

    /**
     * Unlike the m=Api addresses, this one appends the path member/add_suggestion and fixes its
     * whole query, uid, type and feedback text, inside the constant, so sending it as written
     * always sends those same values.
     */
    public static final String OPINION_URL = BSSC_URL + "member/add_suggestion?uid=1&type=1&content=我的反馈";

    /*
        商品详情
     */
    public static final String COMMODITY_DETAILS = BSSC_URL + "m=Api&c=Goods&a=goodsInfo";
    /*
        加入购物车
     */
    public static final   String ADDSHOPPING_URL = BSSC_URL + "m=Api&c=Cart&a=addCart";
    /*
       商品获取评价
    */
    public static final   String GETCOMMENT_URL = BSSC_URL + "m=Api&c=Goods&a=getGoodsComment";
    /*
       商家获取宝贝
    */
    public static final   String SHOPDETALS_URL = BSSC_URL + "m=Api&c=Store&a=index";

    /**
     * This uses the member/ path form like FOOTPRINTLIST_URL, but adds a trace with add_trace
     * where that one reads traces with get_trace.
     */
    public static final   String ADDFOOTPRINT_URL = BSSC_URL + "member/add_trace";

    /**
     * This calls indexGoods on the Store controller, a sibling of SHOPDETALS_URL, which calls
     * index on the same controller.
     */
    public static final   String SHOPDETALSBOTTOM_URL = BSSC_URL + "m=Api&c=Store&a=indexGoods";
    /*
       添加到购物车
    */
    public static final   String ADDGOUWUCHE_URL = BSSC_URL + "m=Api&c=Cart&a=addCart";

    /*
        点击分类跳转到分类界面
    * */
    public static final   String CLASSIFYL_URL = BSSC_URL + "m=Api&c=Goods&a=goodsCategoryList";
    /*
        m=Api&c=Goods&a=goodsSecAndThirdCategoryList
    *分类，所有二级和三级
    * */
    public static final   String CLASSIFYR_URL = BSSC_URL + "m=Api&c=Goods&a=goodsSecAndThirdCategoryList";
    /*
    *通过品类请求数据
    * */
    public static final   String ZCLASSIFY_URL = BSSC_URL + "m=Api&c=Goods&a=goodsList";

    /*
        收益
     */
    public static final   String EARNINGS_URL = BSSC_URL + "m=Api&c=User&a=subsidy";

}
