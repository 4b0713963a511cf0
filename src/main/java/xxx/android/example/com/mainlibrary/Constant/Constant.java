/*
 * Groups shared constants: one string tag plus integer codes for follow actions, registration and
 * login results, list searches, goods list types, order tabs and review filters, with related
 * codes placed in consecutive runs so each value stays distinct.
 */
package xxx.android.example.com.mainlibrary.Constant;

public class Constant {


	/*
	短信验证加密密钥
	 */
	public static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";

	/**
	 * 判断商品是否关注
	 **/

	public static final String BSSC_TAG = "BSSC";     //总tag

	public static final int COMMODITYDETAILS = 10335;    //商品详情关注

	public static final int MESSAGE_CODE = 12306;                //通讯

	public static final int REGISTER = 55641;                //注册成功
	/**
	 * Login codes are REGISTER's digits followed by 1 or 2, so all three values differ.
	 */
	public static final int LOGIN_SUCCEED = 556411;         //登录成功
	public static final int LOGIN_CANCEL = 556412;          //登录取消

	public static final int SHOPDETAILSHOT = 10334;      //店铺详情关注

	public static final int CLASSR_LIST = 113061;        //列表输入搜索

	public static final int CLASS_LIST = 113060;         //列表输入搜索



	public static final int LOVE_GOODS = 103060;         //我的关注选项卡
	public static final int PROMOTION_GOODS = 103061;         //优惠促销
	public static final int QUALITY_GOODS = 103062;         //品牌推荐
	public static final int NEW_GOODS = 103063;         //新到商品
	public static final int HOT_GOODS = 103064;         //热销商品
	public static final int AD_GOODS = 103065;         //广告位商品




	public static final int ALL_TAG = 363030;          //全部的tag
	public static final int PAY_TAG = 363031;          //待付款的tag
	public static final int PUT_TAG = 363032;          //待收货的tag
	public static final int EVA_TAG = 363033;
	public static final int RET_TAG = 363034;

	/**
	 * Numeric order does not follow rating: good reviews (FINE) has the highest code, above medium
	 * and bad.
	 */
	public static final int ALL = 9998750;          //全部
	public static final int MEDIUM = 9998751;          //中评
	public static final int BAD = 9998752;          //差评
	public static final int FINE = 9998753;          //好评

}
