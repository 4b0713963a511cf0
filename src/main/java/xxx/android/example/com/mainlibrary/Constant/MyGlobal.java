package xxx.android.example.com.mainlibrary.Constant;

public class MyGlobal {
    public static final String URL = "http://www.shop.example";
    public static final String SERVER_URL = URL+"/index.php?m=Api";

    public static final String SERVER_URL_SHOPPING = "&c=Cart&a=cartList";                     //购物车列表
    public static final String SERVER_URL_SHOPPINGDATAILS = "&c=Cart&a=cart2";                 //确认订单商品列表（立即生成订单/购物车去结算 时用）
    public static final String SERVER_URL_SHOPPINGGETADDRESSLIST = "&c=User&a=getAddressList"; //收货地址列表
    public static final String SERVER_URL_SHOPPINGDDELETE ="&c=Cart&a=delCart";               //删除购物车中商品
    public static final String SERVER_URL_ADDADDRESS ="&c=User&a=addAddress";                 //新增收货地址  在所有地址页元素为0 的情况下使用
    public static final String SERVER_URL_DEL_ADDRESS ="&c=User&a=del_address";                 //删除收货地址
    public static final String SERVER_URL_GETREGION = "&c=User&a=getRegion";                  //获取地址地址

    public static final String SERVER_URL_CART3 = "&c=Cart&a=cart3";                          //提交、生成订单  参数 user_address address_id shipping_code  invoice_title  coupon_id   user_money  user_note  order_prom_id  act

    public static final String SERVER_URL_GETORDERLIST ="&c=User&a=getOrderList";             //订单列表
    public static final String SERVER_URL_CANCELORDER ="&c=User&a=cancelOrder";               //取消订单
    public static final String SERVER_URL_ORDERCONFIRM ="&c=User&a=orderConfirm";            //确认收货
    public static final String SERVER_URL_ADD_COMMENT ="&c=User&a=add_comment";           // 订单评价
    public static final String SERVER_URL_GETORDERDETAIL ="&c=User&a=getOrderDetail";        //订单详情
    public static final String SERVER_URL_DOPAY = "&c=Payment&a=dopay";                      //第三方支付方式 支付    参数：order_sn   paying_method paying_type（1 微信  2 支付宝）
    public static final String SERVER_URL_PAY = "&c=Payment&a=pay";                          //在线充值   参数： money
    public static final String SERVER_URL_RETURN_GOODS = "&c=User&a=return_goods";                          //退货单 及  有退货时生成退货单 参数：order_goods_ids 各选中订单商品中id 数组存储 goods_count 订单商品退货数量 退换货商品 如果有新增可以在erp 添加表记录
    public static final String SERVER_URL_RETURN_GOODS_LIST = "&c=User&a=return_goods_list";                          //退货列表 退货单   订单详情中 退货单只从不同订单下退货单中选取
}
