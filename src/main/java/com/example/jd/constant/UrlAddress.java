/*
 * Lists complete request addresses, unlike MyGlobal's fragments: each is a base plus m=Api and a
 * controller and action, or in a few cases a path. BSSC_URL and TEST_URL both hold
 * HttpUrl.indexUrl, so the two groups reach the same server and differ only in naming. Image
 * addresses use their own fixed bases.
 */
package com.example.jd.constant;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;

public class UrlAddress {
    /**
     * Fixed text that is not derived from indexUrl, so changing the server base leaves it
     * untouched.
     */
    public static final String HEAD_URL = "http://www.shop.example";
    /**
     * The five image bases differ only in their last path segment, and each ends with '/', so a
     * relative image path can be appended directly, as in JDHEAD_URL1 + path.
     */
    public static final String JDHEAD_URL0 = "http://img13.360buyimg.com/n0/";
    public static final String JDHEAD_URL1 = "http://img13.360buyimg.com/n1/";
    public static final String JDHEAD_URL2 = "http://img13.360buyimg.com/n2/";
    public static final String JDHEAD_URL3 = "http://img13.360buyimg.com/n3/";
    public static final String JDHEAD_URL4 = "http://img13.360buyimg.com/n4/";

    /**
     * Captured once, at compile time or at class initialization; reassigning indexUrl later does
     * not update this value or any address built from it below.
     */
    public static final String BSSC_URL = HttpUrl.indexUrl;                                         //URL

    public static final String TEST_URL = HttpUrl.indexUrl;                                         //URL
    /**
     * The parameters are appended with no separator, so indexUrl must end in '?' or '&'. With a
     * base ending in '?', the result is that base followed by m=Api, the controller and the
     * goodsInfo action.
     */
    public static final String SHOPXQ_URL = TEST_URL + "m=Api&c=JingDong&a=goodsInfo";             //详情页京东图片
    public static final String CLASS_URL = TEST_URL + "m=Api&c=JingDong&a=categoryTree";           //3级分类
    public static final String CLASSMX_URL = TEST_URL + "m=Api&c=JingDong&a=goodsList";            //商品列表
    public static final String GETSHOPSX_URL = TEST_URL + "m=Api&c=JingDong&a=goodsAttribute";       //查询商品属性
    public static final String XUANZE_URL = TEST_URL + "m=Api&c=JingDong&a=choiceAttribute";       //选择商品属性

    /**
     * Calls getRegion on a different controller from MyGlobal.SERVER_URL_GETREGION, which uses
     * User.
     */
    public static final String ADDRESS_URL = TEST_URL + "m=Api&c=JingDong&a=getRegion";         //京东地址转换
    public static final String GETKUCUN_URL = TEST_URL + "m=Api&c=JingDong&a=getStockForList";         //获取库存
    /**
     * ADDSHOPPING_URL and ADDGOUWUCHE_URL call addCart on the Cart controller; this one uses
     * another controller.
     */
    public static final String ADDSHOP_URL = TEST_URL + "m=Api&c=JingDong&a=addCart";              //添加商品到购物车
    public static final String HOME_URL = TEST_URL + "m=Api&c=Index&a=getguangao";             //首页广告
    /**
     * HOMELOVE_URL, HOME_LOVE_URL and HOMEURL2 share a label but reach three different controller
     * actions, so they are not interchangeable.
     */
    public static final String HOMELOVE_URL = TEST_URL + "m=Api&c=JingDong&a=productSkuQuery";     //首页猜你喜欢
    public static final String HOMELOVE2_URL = TEST_URL + "m=Api&c=Index&a=hotGoods";        //首页热卖商品
    public static final String HOMEURL2 = TEST_URL + "m=Api&c=Index&a=bdGoods";        //首页猜你喜欢
    public static final String NUBMER_URL = TEST_URL + "m=Api&c=JingDong&a=cartNum";              //购物车商品数量
    public static final String GETDINGDAN_URL = TEST_URL + "m=Api&c=JingDong&a=notreceivedNum";        //待收货订单数量
    public static final String DINGADAN_URL = TEST_URL + "m=Api&c=JingDong&a=orderStatistics";        //订单统计
    public static final String MIAOSHA_URL = TEST_URL + "m=Api&c=JingDong&a=flashSale";        //秒杀

    public static final String SHOUHUO_URL = TEST_URL + "m=Api&c=JingDong&a=addressList";       //查询地址库


    /**
     * Built from BSSC_URL, which equals TEST_URL, so this group reaches the same server as the
     * group above.
     */
    public static final String VERIFY_URL_POST = BSSC_URL + "m=Api&c=User&a=sendSms";               //发送验证码POST
    public static final String REGISTER_URL = BSSC_URL + "m=Api&c=User&a=reg";                      //注册账号
    public static final String LOGIN_URL = BSSC_URL + "m=Api&c=User&a=login";                      //登录
    public static final String VERIFY_URL = BSSC_URL + "m=Api&c=User&a=getVerify";                  //获取验证码
    public static final String JIAGE_URL = BSSC_URL + "m=Api&c=Goods&a=goodsPriceBySpec";               //获取商品价格接口
    public static final String HOME_DATA = BSSC_URL + "m=Api&c=Index&a=homePage";                 //首页URL
    public static final String HOME_LOVE_URL = BSSC_URL + "m=Api&c=Index&a=favourite";             //首页猜你喜欢
    public static final String COLLECT_URL = BSSC_URL + "m=Api&c=Goods&a=collectGoods";             //收藏商品
    public static final String STORE_URL = BSSC_URL + "m=Api&c=Store&a=collectStoreOrNo";           //关注店铺
    public static final String SEEK_URL = BSSC_URL + "m=Api&c=Goods&a=search";                      //搜索
    public static final String SET_USER = BSSC_URL + "m=Api&c=User&a=updateUserInfo";                //设置账户
    public static final String GET_USER = BSSC_URL + "m=Api&c=User&a=userInfo";                      //获取用户相关信息
    public static final String COMMODITYCOLLECT_URL = BSSC_URL + "m=Api&c=User&a=getGoodsCollect";                      //商品收藏
    public static final String SHOPCOLLECT_URL = BSSC_URL + "m=Api&c=User&a=getUserCollectStore";                      //店铺收藏
    public static final String ALTER_URL = BSSC_URL + "m=Api&c=User&a=password";                      //密码修改
    /**
     * Appends a path segment instead of the m, c and a parameters, so it follows a different
     * address pattern from its neighbours; ADDFOOTPRINT_URL does the same.
     */
    public static final String FOOTPRINTLIST_URL = BSSC_URL + "member/get_trace";                      //获取浏览记录
    public static final String FORGET_URL = BSSC_URL + "m=Api&c=User&a=forgetPassword";              //忘记密码
    public static final String EXIT_URL = BSSC_URL + "m=Api&c=User&a=logout";	                      //退出登录
    public static final String OPINION_URL = BSSC_URL + "member/add_suggestion?uid=1&type=1&content=我的反馈";                      //提交反馈
    /**
     * Asks the Goods controller for goodsInfo, while SHOPXQ_URL requests an action of the same
     * name from another controller.
     */
    public static final String COMMODITY_DETAILS = BSSC_URL + "m=Api&c=Goods&a=goodsInfo";         //查看商品详情
    public static final String ADDSHOPPING_URL = BSSC_URL + "m=Api&c=Cart&a=addCart";              //添加购物车
    public static final String GETCOMMENT_URL = BSSC_URL + "m=Api&c=Goods&a=getGoodsComment";         //获取商品评论列表
    public static final String SHOPDETALS_URL = BSSC_URL + "m=Api&c=Store&a=index";                   //店铺详情首页
    public static final String ADDFOOTPRINT_URL = BSSC_URL + "member/add_trace";                      //添加浏览记录

    public static final String SHOPDETALSBOTTOM_URL = BSSC_URL + "m=Api&c=Store&a=indexGoods";                   //店铺详情首页底部商品

    /**
     * Holds the same string as ADDSHOPPING_URL, so either constant sends the same request.
     */
    public static final String ADDGOUWUCHE_URL = BSSC_URL + "m=Api&c=Cart&a=addCart";                   //加入购物车

    public static final String CLASSIFYL_URL = BSSC_URL + "m=Api&c=Goods&a=goodsCategoryList";            //分类一级
    public static final String CLASSIFYR_URL = BSSC_URL + "m=Api&c=Goods&a=goodsSecAndThirdCategoryList"; //分类二级
    public static final String ZCLASSIFY_URL = BSSC_URL + "m=Api&c=Goods&a=goodsList";            //综合类商品

    public static final String EARNINGS_URL = BSSC_URL + "m=Api&c=User&a=subsidy";            //收益
}
