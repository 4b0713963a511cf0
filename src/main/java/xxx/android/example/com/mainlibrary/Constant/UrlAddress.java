/*
 * Defines complete server endpoint addresses, each built when the class loads by appending query
 * parameters to one shared base. Most pick a module, controller and action through m, c and a,
 * covering login, SMS, registration, password recovery, home data, goods, categories, follows,
 * stores, cart, search and comments.
 */
package xxx.android.example.com.mainlibrary.Constant;

public class UrlAddress {
    /**
     * The base ends with '?', so every suffix starts straight with parameters and has no leading
     * '&'.
     */
    public static final String BSSC_URL ="http://www.shop.example/index.php?";  //url

    public static final String LOGIN_URL =BSSC_URL+"m=Api&c=User&a=login";

    public static final String VERIFY_URL_POST =BSSC_URL+"m=Api&c=User&a=sendSms";  //短信接口 参数 phone type signature

    public static final String REGISTER_URL = BSSC_URL+"m=Api&c=User&a=reg";                   //注册

    public static final String FORGET_URL = BSSC_URL+"m=Api&c=User&a=password";                //找回密码

    public static final String HOME_DATA = BSSC_URL+"m=Api&c=Index&a=homePage";    //首页数据

    public static final String HOME_LOVE_URL = BSSC_URL+"m=Api&c=Index&a=favourite";                //首页类型列表 我的关注 优惠促销 品牌推荐 新到商品 当季热销 代理供应的优质商品

    public static final String COLLECT_URL = BSSC_URL+"m=Api&c=Goods&a=collectGoods";                //关注商品

    public static final String STORE_URL = BSSC_URL+"m=Api&c=Store&a=collectStoreOrNo";                //关注店铺

    public static final String COMMODITY_DETAILS= BSSC_URL+"m=Api&c=Goods&a=goodsInfo";               //商品详情

    public static final String CLASSIFYL_URL = BSSC_URL+"m=Api&c=Goods&a=goodsCategoryList";            //分类表

    public static final String CLASSIFYR_URL = BSSC_URL+"m=Api&c=Goods&a=goodsSecAndThirdCategoryList";            //二级三级分类表

    /**
     * Goods listing for a chosen category, separate from the keyword search at SEEK_URL.
     */
    public static final String ZCLASSIFY_URL = BSSC_URL+"m=Api&c=Goods&a=goodsList";            //分类页接口

    public static final String COMMODITYCOLLECT_URL = BSSC_URL+"m=Api&c=User&a=getGoodsCollect";            //我的关注

    public static final String  SHOPCOLLECT_URL = BSSC_URL+"m=Api&c=User&a=getUserCollectStore";           ///我收藏的店铺

    public static final String SET_USER = BSSC_URL+"m=Api&c=User&a=updateUserInfo";                           //修改个人资料

    /**
     * Unlike the other entries, this appends path-like text with no m, c or a parameters, so that
     * text lands in the query string after '?'.
     */
    public static final String FOOTPRINT_URL =BSSC_URL+ "member/get_trace";                       //我的足迹

    public static final String SEEK_URL =BSSC_URL+ "m=Api&c=Goods&a=search";                      //商品列表搜索

    public static final String ADDSHOPPING_URL =BSSC_URL+ "m=Api&c=Cart&a=addCart";                      //加入购物车

    public static final String GETCOMMENT_URL= BSSC_URL+"m=Api&c=Goods&a=getGoodsComment";             //商品评价

    public static final String SHOPDETALS_URL= BSSC_URL+"m=Api&c=Store&a=index";                      //店铺信息
}
