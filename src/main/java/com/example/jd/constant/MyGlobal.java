/*
 * Defines the server base address and a catalogue of request fragments. Each fragment names a
 * controller (c) and an action (a) and starts with '&', so it only forms a complete address when
 * appended to SERVER_URL, which already ends with the m=Api parameter. Some actions, such as
 * addAddress, getRegion and orderList, exist under more than one controller, so the constant you
 * choose decides which server handler answers.
 */
package com.example.jd.constant;

import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;

public class MyGlobal
{
	/**
	 * Copied from HttpUrl.indexUrl once, either at compile time or when this class initializes;
	 * later changes to indexUrl are not reflected here.
	 */
	public static final String URL = HttpUrl.indexUrl ;				//OKHttp网络请求头

	/**
	 * Appending a fragment gives a full request address: SERVER_URL + SERVER_URL_ADDADDRESS is
	 * indexUrl followed by m=Api&c=User&a=addAddress. indexUrl must therefore end at a point where
	 * a query parameter can begin.
	 */
	public static final String SERVER_URL = HttpUrl.indexUrl + "m=Api" ;				//OKHttp网络请求头

	/**
	 * The fragments from here down carry no base address; sending one on its own produces an
	 * incomplete URL.
	 */
	public static final String SERVER_URL_ADDADDRESS = "&c=User&a=addAddress" ;				//新建地址
	/**
	 * Targets a different controller from the User and Cart actions around it.
	 */
	public static final String SERVER_URL_ADDORDER = "&c=JingDong&a=addOrder" ;				//添加订单

	public static final String SERVER_URL_GETFREIGHT = "&c=JingDong&a=getFreight" ;				//获取运费
	public static final String SERVER_URL_SHOPPING = "&c=Cart&a=cartList" ;				//购物车

	public static final String SERVER_URL_SHOPPINGDATAILS = "&c=Cart&a=cart2" ;				//购物车

	public static final String SERVER_URL_SHOPPINGDDELETE = "&c=Cart&a=delCart" ;				//删除购物车

	public static final String SERVER_URL_SHOPPINGGETADDRESSLIST = "&c=User&a=getAddressList" ;				//地址列表

	/**
	 * Uses the Order controller, unlike the User-based order actions around it.
	 */
	public static final String SERVER_URL_RETURN_EXPRESS = "&c=Order&a=express" ;			//查看物流

	public static final String SERVER_URL_RETURN_GOODS = "&c=User&a=return_goods" ;				//退换货申请

	public static final String SERVER_URL_RETURN_GOODS_LIST = "&c=User&a=return_goods_list" ;		//退换货列表


	public static final String SERVER_URL_RETURN_ALLCOUPON = "&c=Coupon&a=allCoupon" ;				//全部优惠券


	public static final String SERVER_URL_RETURN_MYCOUPONLIST = "&c=Coupon&a=myCouponList" ;				//我的优惠券
	/**
	 * Holds the same string as SERVER_URL_DOPAY, so both constants reach the same action.
	 */
	public static final String SERVER_URL_PAY = "&c=Payment&a=dopay" ;									//支付方式
	public static final String SERVER_URL_DOPAY = "&c=Payment&a=dopay" ;									//dopay

	/**
	 * Reaches getOrderList on the User controller; SERVER_URL_RETURN_JINGDONG_ORDERLIST names a
	 * different controller and action, so the two are not interchangeable.
	 */
	public static final String SERVER_URL_GETORDERLIST = "&c=User&a=getOrderList" ;				//订单列表

	public static final String SERVER_URL_CANCELORDER = "&c=User&a=cancelOrder" ;				//取消订单

	public static final String SERVER_URL_GETORDERDETAIL = "&c=User&a=getOrderDetail" ;				//订单详情

	public static final String SERVER_URL_ORDERCONFIRM = "&c=User&a=orderConfirm" ;				//确认收货接口

	/**
	 * Uses the User controller; UrlAddress.ADDRESS_URL calls getRegion on a different controller
	 * and is already a full address.
	 */
	public static final String SERVER_URL_GETREGION = "&c=User&a=getRegion" ;				//地址转换接口

	public static final String SERVER_URL_DEL_ADDRESS = "&c=User&a=del_address" ;					//地址删除接口

	public static final String SERVER_URL_ADD_COMMENT = "&c=User&a=add_comment" ;					//提交评论接口
	/**
	 * One of four Cart-controller fragments (cartList, cart2, delCart, cart3), each naming a
	 * different action.
	 */
	public static final String SERVER_URL_CART3 = "&c=Cart&a=cart3" ;					//提交订单接口




//------------------------------京东接口--------------------------------------------
	public static final String SERVER_URL_RETURN_JINGDONG_CARTCONFIRM = "&c=JingDong&a=cartConfirm" ;//确认购物车
	//订单确认提交
	public static final String SERVER_URL_RETURN_JINGDONG_ORDERCONFIRM = "&c=JingDong&a=orderConfirm" ;//下单
	//新建地址
	public static final String SERVER_URL_RETURN_JINGDONG_ADDADDRESS = "&c=JingDong&a=addAddress" ;//新建地址
	//修改地址
	public static final String SERVER_URL_RETURN_JINGDONG_ADDRESSUPDATE = "&c=JingDong&a=addressUpdate" ;//修改地址
	//地址列表
	public static final String SERVER_URL_RETURN_JINGDONG_ADDRESSLIST = "&c=JingDong&a=addressList" ;//地址列表
	//修改购物车
	public static final String SERVER_URL_RETURN_JINGDONG_EDITCART = "&c=JingDong&a=editCart" ;//修改购物车
	//删除地址
	public static final String SERVER_URL_RETURN_JINGDONG_ADDRESSDEL = "&c=JingDong&a=addressDel" ;//删除地址
	//查看京东订单详情
	public static final String SERVER_URL_RETURN_JINGDONG_ORDERDETAIL = "&c=JingDong&a=orderDetail" ;//查看京东订单详情
	//查看物流信息
	public static final String SERVER_URL_RETURN_JINGDONG_GETTRACK = "&c=JingDong&a=getTrack" ;//查看物流信息
	//添加售后
	public static final String SERVER_URL_RETURN_JINGDONG_AFTERSALESCREATE = "&c=JingDong&a=afterSalesCreate" ;//添加售后
	//查看售后详情
	public static final String SERVER_URL_RETURN_JINGDONG_AFTERSALESVIEW = "&c=JingDong&a=afterSalesView" ;//查看售后详情
	//搜索售后记录
	public static final String SERVER_URL_RETURN_JINGDONG_AFTERSALESRECORD = "&c=JingDong&a=afterSalesRecord" ;//搜索售后记录
	//退货换货
	public static final String SERVER_URL_RETURN_JINGDONG_AFTERSALESLIST = "&c=JingDong&a=afterSalesList" ;//退货换货
	//修改购物车数量
	public static final String SERVER_URL_RETURN_JINGDONG_EDITCARTNUM = "&c=JingDong&a=editCartNum" ;//修改购物车数量
	//删除购物车
	public static final String SERVER_URL_RETURN_JINGDONG_DELCART = "&c=JingDong&a=delCart" ;//删除购物车
	//购物车列表
	public static final String SERVER_URL_RETURN_JINGDONG_CARTLIST = "&c=JingDong&a=cartList" ;//购物车列表

	/**
	 * Sits among the SERVER_URL_RETURN_JINGDONG_ constants but targets the Upload controller.
	 */
	public static final String SERVER_URL_RETURN_JINGDONG_IMAGE = "&c=Upload&a=image" ;//上传图片接口
	//取消订单
	public static final String SERVER_URL_RETURN_ORDERCANCEL = "&c=JingDong&a=orderCancel" ;//取消订单
	//订单列表
	public static final String SERVER_URL_RETURN_JINGDONG_ORDERLIST = "&c=JingDong&a=orderList" ;//订单列表

	//查询售后服务列表
	public static final String SERVER_URL_RETURN_QUERYAFTERSALESLIST = "&c=JingDong&a=queryAfterSalesList" ;//查询售后服务列表

	//获取订单的售后服务
	public static final String SERVER_URL_RETURN_QUERYAFTERSALESRECORD = "&c=JingDong&a=queryAfterSalesRecord" ;//获取订单的售后服务

	//取消审核
	public static final String SERVER_URL_RETURN_AUDITCANCEL = "&c=JingDong&a=auditCancel" ;

	//获取京东商品支持售后服务的接口
	public static final String SERVER_URL_RETURN_AFTERSALESDETAIL = "&c=JingDong&a=afterSalesDetail" ;

	//查询售后服务的信息
	public static final String SERVER_URL_RETURN_AFTERSALESVIEW = "&c=User&a=afterSalesView" ;



}
