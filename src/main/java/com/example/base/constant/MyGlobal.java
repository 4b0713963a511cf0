/*
 * Keeps server endpoints in two pieces: SERVER_URL, which is the HttpUrl.indexUrl base followed by
 * m=Api, and a set of query tails. Each tail starts with & and names a controller c and an action
 * a. A request address comes from appending one tail to SERVER_URL.
 */
package com.example.base.constant;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;

public class MyGlobal {
  public final static String URL = HttpUrl.indexUrl;
  /**
   * For example, SERVER_URL + SERVER_URL_SHOPPING gives indexUrl + "m=Api&c=Cart&a=cartList", the
   * same shape that UrlAddress builds as a single constant.
   */
  public final static String SERVER_URL = URL + "m=Api";

  public static final String SERVER_URL_SHOPPING = "&c=Cart&a=cartList";// 获取购物车内容
  public static final String SERVER_URL_SHOPPINGGETADDRESSLIST =
      "&c=User&a=getAddressList";// 地址请求接口
  public static final String SERVER_URL_ADDADDRESS = "&c=User&a=addAddress";// 增加地址
  public static final String SERVER_URL_DEL_ADDRESS = "&c=User&a=del_address";// 删除地址
  public static final String SERVER_URL_CANCELORDER = "&c=User&a=cancelOrder";// 订单取消
  /**
   * This holds the same tail as SERVER_URL_DOPAY, so both names reach Payment's dopay action.
   */
  public static final String SERVER_URL_PAY = "&c=Payment&a=dopay";// 支付接口
  public static final String SERVER_URL_SHOPPINGDATAILS = "&c=Cart&a=cart2";// 获取购物车内容
  public static final String SERVER_URL_SHOPPINGDDELETE = "&c=Cart&a=delCart";// 删除购物车商品
  public static final String SERVER_URL_ORDERCONFIRM = "&c=User&a=orderConfirm";// 确定订单
  public static final String SERVER_URL_DOPAY = "&c=Payment&a=dopay";// 提交支付
  public static final String SERVER_URL_CART3 = "&c=Cart&a=cart3"; // 确定订单
  public static final String SERVER_URL_GETREGION = "&c=User&a=getRegion";// 获取地址
  public static final String SERVER_URL_ADD_COMMENT = "&c=User&a=add_comment";// 商品评论
  public static final String SERVER_URL_GETORDERLIST = "&c=User&a=getOrderList";// 获取订单
  /**
   * This holds the same tail as SERVER_URL_SHOPPINGDATAILS; both call cart2 on the Cart
   * controller.
   */
  public static final String SERVER_URL_RETURN_CART2 = "&c=Cart&a=cart2";// 获取商品退货
  public static final String SERVER_URL_RETURN_EXPRESS = "&c=Order&a=express";// 获取物流信息
  public static final String SERVER_URL_RETURN_GOODS_LIST =
      "&c=User&a=return_goods_list";// 退货商品查看
  public static final String SERVER_URL_RETURN_GOODS = "&c=User&a=return_goods";// 退货商品
  public static final String SERVER_URL_GETORDERDETAIL = "&c=User&a=getOrderDetail";// 获取订单详细信息

}
