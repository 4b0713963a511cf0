/*
 * Builds every server endpoint address once, during class initialization, by choosing the test or
 * live base address and appending a fixed suffix to it. The static block sets index from the
 * current user's debug flag, then derives indexUrl from index, then builds each endpoint from
 * indexUrl or index, so those three steps must stay in that order. The endpoint fields are blank
 * finals and never change after initialization: a later switch of the debug flag does not reach
 * any of them while the class stays loaded. YUrlAddress derives its own addresses from index and
 * indexUrl.
 */
package com.briravo.okhttputils.utils.UrlConstant;

import com.briravo.okhttputils.utils.utils.CommonUtil;

/**
 * ---------------------------------
 * 功能：网络接口地址，正式和测试地址切换，URL常量地址
 * ---------------------------------
 */

public class HttpUrl {

    // 宏控制
    public static final String index_formal = "http://www.shop.example/";
    /**
     * Both base addresses end with a slash, which indexUrl relies on when it appends index.php?
     * with no separator of its own.
     */
    public static final String index_test = "http://test.shop.example/";
    /**
     * Not final, and assigned only in the static block. Reassigning it later changes neither
     * indexUrl nor any address built here; YUrlAddress copies whatever value it holds at the
     * moment YUrlAddress itself is first initialized.
     */
    public static String index;
    /**
     * The common prefix for the query-style endpoints: index followed by index.php and a question
     * mark, so each suffix below begins directly with its m, c and a parameters.
     */
    public final static String indexUrl;

    /**
     * This and every following field is a blank final, so the static block must assign each one
     * exactly once; a field added here without an assignment there, or assigned twice, fails to
     * compile.
     */
    public static final String HOME_DATA_URL;    // 首页
    public static final String HOME_AD_DATA_URL;    // 首页
    public static final String VERSION_URL;    // 版本
    public static final String USER_LOGIN_URL;    // 登录接口
    public static final String USER_EXIT_URL;    // 退出
    public static final String USER_SAN_LOGIN_URL;    // 三方登录
    public static final String SEND_CODE;    // 发送验证码
    public static final String SEND_CODE_CHECK;   // 验证码验证
    public static final String USER_SAN_BIND_URL;// 三方绑定
    public static final String USER_SAN_UNBIND_URL;// 三方解绑
    public static final String USER_IDCARD_STATUS_URL;   // 实名验证状态
    public static final String IMG_UPLOAD;   // 头像上传
    public static final String USER_REGISTER_URL;    // 注册
    public static final String USER_PUSHID_URL;    // 修改推送
    public static final String USER_UPDATE_URL;    // 修改用户资料
    public static final String USER_LOAD_URL;    // 加载用户基本资料
    public static final String USER_FORGET_RESET_PASSWORD_URL;    // 忘记密码
    public static final String USER_IMAGE_CODE_URL;    // 获取字符验证码地址
    public static final String USER_CHECK_CODE_URL;  // 图片验证码验证
    public static final String USER_REALNAME_SUMBIT_URL;    // 提交实名
    public static final String USER_REALNAME_LOAD_URL;    // 加载实名资料
    public static final String USER_TREASURE_URL;  // 累计收益
    public static final String USER_STATISTICS_URL; // 累计数据统计
    public static final String USER_FEEDBACK_URL;    // 意见反馈
    public static final String USER_RECHARGE_ONLINE;    // 在线充值
    public static final String USER_RECHARGE_LOAD_DATA;    // 在线充值提示内容和银行限额等内容
    public static final String USER_RECHARGE_OFFLINE_SUMBIT_URL;    //线下充值
    public static final String USER_HELP_LIST_URL; //帮助列表
    public static final String USER_HELP_TYPE_URL; //帮助类型
    public static final String USER_WITHDRAWALS_URL; //提现
    public static final String USER_RECOMMEND_FRIENDS_URL; //邀请好友
    public static final String USER_ORDER_LIST_URL; //交易记录
    public static final String USER_ORDER_TYPE_URL; //交易类型
    public static final String USER_FIND_DATA_URL;   // 二维码查询人
    public static final String USER_FIND_BIZ_URL;   // 二维码查询商家
    public static final String CAIBAOZHANGDAN_URL;    // 裕财宝账单
    public static final String USER_LOVE_DATA_URL; // 爱心值列表
    public static final String HAOYOUFENHONG_URL; // 好友分红
    public static final String HAOYOULV_URL; // 爱心值比例列表
    public static final String RECHARGE_AMOUNT_LIST_URL; // 充话费金额列表
    public static final String RECHARGE_SUBSIDY_LIST_URL;//充话费的补贴列表
    public static final String RECHARGE_PHONE_INFO_URL; // 获取手机号归属地
    public static final String RECHARGE_FLOW_AMOUNT_LIST_URL; // 获取手机号归属地可充流量额度列表
    public static final String RECHARGE_ORDER_DETAILS_URL; // 获取订单详情
    public static final String RECHARGE_ORDER_LIST_URL; // 获取订单列表
    public static final String RECHARGE_COUNT_URL; // 充值统计
    public static final String RECHARGE_ORDER_CREATE_URL; // 创建订单
    public static final String USER_BANK_ADD_URL;    // 添加银行卡
    public static final String USER_BANK_SURE_URL;    // 保存银行卡信息
    public static final String USER_BANK_LOAD_URL;    // 获取用户银行列表
    public static final String USER_BANK_DELETE_URL;    // 删除银行卡
    public static final String USER_BANK_INFO_URL;    // 获取银行卡信息
    public static final String USER_CAST_INFO_URL;    // 获取投资赚钱信息
    public static final String USER_PAY_PWD_UPDATE_URL;    // 修改支付密码
    public static final String USER_PAY_PWD_SET_URL;    // 设置支付密码
    public static final String USER_PAY_PWD_FORGET_URL;    // 忘记支付密码
    public static final String USER_ADDR_URL;   // 地区接口
    public static final String BIZ_TYPE_LIST_URL2;// 商家分类接口
    public static final String BIZ_PAYMENT_URL;// 商家转款接口
    public static final String BIZ_PAYMENT_ORDERNUMBER_URL;// 裕财宝生成订单
    public static final String BIZ_TURN_ORDERNUMBER_URL;// 裕财宝生成转账订单
    public static final String BIZ_RED_URL;    // 商家红包列表
    public static final String USER_MYCODE_URL;   // 我的二维码
    public static final String USER_RICH_DATA_URL;    // 裕财宝汇总数据
    public static final String USER_RICH_DETAILS_URL;    // 裕财宝明细
    public static final String USER_TURN_BALANCE_URL;    // 转入余额
    public static final String USER_TURN_CAIBAO_URL;    // 转给裕财宝
    public static final String USER_RICH_LIST_URL; //裕财宝划款储蓄
    public static final String USER_RICH_RATE_URL; // 裕财宝充值比例
    public static final String USER_RICH_COMMIT_URL; //提交兑换裕财宝
    public static final String USER_CHIT_URL; //所拥有的抵扣券获取接口
    public static final String RECORD_DETAILS_TYPE_URL;//    交易记录种类接口
    public static final String USER_TURN_CAIBAO_FOR_URL;//  c=user&a=richTransfer
    public static final String USER_TURN_CAIBAO_LIST_URL;//转账明细
    public static final String BIZ_TYPE_LIST_URL;//商家分类列表
    public static final String GET_LOVE_URL; // 爱心值记录
    public static final String CHANGE_LOVE_URL; // 换一换
    public static final String BIZ_DETAILS_URL; // 商家详情
    public static final String BIZ_HOT_SELF_URL; // 热门商家
    public static final String BIZ_COMMENT_WAIT_URL; // 获取是否待评价
    public static final String BIZ_COMMENT_LIST_MINE_URL; // 获取我的评价列表
    public static final String BIZ_COMMENT_COMMIT_URL; // 提交评价
    public static final String BIZ_COMMENT_GOOD_URL; // 评论交易点赞
    public static final String BIZ_COMMENT_DEATAILS_URL; // 交易评论接口
    public static final String BIZ_FOLLOW_UN_URL; // 商家取消关注
    public static final String BIZ_FOLLOW_URL; // 商家关注
    public static final String BIZ_IMAGES_URL; // 商家相册
    public static final String BIZ_STORE_FOLLOW_URL; // 关注商家列表
    public static final String BIZ_SEARCH_URL; // 搜索热点列表
    public static final String TAG_URL; // 商家标签
    public static final String BIZ_TREASURE_LIST_URL; // 裕财宝记录列表
    public static final String USER_CHIT_LIST_URL; //所拥有的抵扣券列表
    public static final String USER_CHIT_DETAILS_URL; //抵扣券详情
    public static final String MONTH_RECORD_URL; //订单列表
    public static final String MONTH_RECORD_DETAILS_URL;//订单详情
    public static final String MONTH_LIST_URL; //订单分类
    public static final String MONTH_PAY_URL;//月供支付
    public static final String MONTH_BANK_URL;//银行卡列表
    public static final String HONGBAO_URL;//红包列表
    public static final String USER_LOANS_URL; // 借款列表
    public static final String USER_LOANS_SUMBIT_URL; // 借款提交
    public static final String USER_LOANS_DETAILS_URL; // 借款详情
    public static final String USER_LOANS_SURE_URL; // 借款资格
    public static final String USER_LOANS_HT_URL; // 借款合同
    public static final String USER_LOANS_HK_URL;//借款还款
    public static final String FIT_INDEX_URL;// 获取装修信息的接口
    public static final String FIT_UPLOAD_IMG_URL; //上传图片的接口
    public static final String FIT_UPLOAD_URL;//提交活动的接口
    public static final String FIT_APPLY_LIST_URL;//活动列表
    public static final String FIT_APPLY_DETAILS_URL;//活动详情
    public static final String FIT_MONEY_URL;//酬金接口
    public static final String FIT_PAY_URL;//支付
    public static final String FIT_MINGXI_URL;//支付明细
    public static final String FIT_STAGES_LIST_URL;//我的分期列表
    public static final String FIT_STAGES_DETAILS_URL;//我的分期详情
    public static final String FIT_CHECK_PHONE_URL;//查询手机号
    public static final String RED_INDEX_URL;//绿色消费 首页
    public static final String RED_WEB_URL;//活动规则

    static {
        //宏控制
        if (CommonUtil.getUser().isDEBUG())
            index = index_test;
        else
            index = index_formal;
        // index is chosen just above from CommonUtil.getUser().isDEBUG(): true gives index_test
        // and false gives index_formal. If that call throws, or getUser() returns null, the static
        // block aborts with ExceptionInInitializerError, and later uses of HttpUrl, and of
        // YUrlAddress, which reads it, fail as well.
        indexUrl = index + "index.php?";
        // Each address is plain concatenation done once. For example, with debug off this one is
        // index_formal, then index.php?, then m=Api&c=Index&a=newIndex. Each line reads only index
        // or indexUrl, so the order of these assignments among themselves does not matter.
        HOME_DATA_URL = indexUrl + "m=Api&c=Index&a=newIndex";
        HOME_AD_DATA_URL = indexUrl + "m=Api&c=Article&a=imgList";
        VERSION_URL = indexUrl + "m=Api&c=Other&a=version";
        USER_LOGIN_URL = indexUrl + "m=Api&c=User&a=login";
        USER_EXIT_URL = indexUrl + "m=Api&c=User&a=logout";
        USER_SAN_LOGIN_URL = indexUrl + "m=Api&c=User&a=checkOpenid";
        SEND_CODE = indexUrl + "m=Api&c=User&a=sendSms";
        // Builds the same string as USER_CHECK_CODE_URL below; they are separate constants, so
        // editing one suffix does not change the other.
        SEND_CODE_CHECK = indexUrl + "m=Api&c=User&a=checkCode";
        USER_SAN_BIND_URL = indexUrl + "m=Api&c=User&a=tieUp";
        USER_SAN_UNBIND_URL = indexUrl + "m=Api&c=User&a=wx_delet";
        USER_IDCARD_STATUS_URL = indexUrl + "m=Api&c=User&a=idcardVerifyInfo";
        IMG_UPLOAD = indexUrl + "m=Api&c=Upload&a=image";
        USER_REGISTER_URL = indexUrl + "m=Api&c=User&a=reg";
        USER_PUSHID_URL = indexUrl + "m=Api&c=User&a=updateRegistration";
        USER_UPDATE_URL = indexUrl + "m=Api&c=User&a=updateUserInfo";
        USER_LOAD_URL = indexUrl + "m=Api&c=User&a=userInfo";
        USER_FORGET_RESET_PASSWORD_URL = indexUrl + "m=Api&c=User&a=forgetPassword";
        USER_IMAGE_CODE_URL = indexUrl + "m=Api&c=User&a=getVerify";
        // Same string as SEND_CODE_CHECK above.
        USER_CHECK_CODE_URL = indexUrl + "m=Api&c=User&a=checkCode";
        USER_REALNAME_SUMBIT_URL = indexUrl + "m=Api&c=User&a=idcardVerify";
        USER_REALNAME_LOAD_URL = indexUrl + "m=Api&c=Idcard&a=show";
        USER_TREASURE_URL = indexUrl + "m=Api&c=User&a=getMoney";
        USER_STATISTICS_URL = indexUrl + "m=Api&c=User&a=Statistics";
        USER_FEEDBACK_URL = indexUrl + "member/add_suggestion";
        USER_RECHARGE_ONLINE = indexUrl + "m=Api&c=Payment&a=dopay";
        USER_RECHARGE_LOAD_DATA = indexUrl + "m=Api&c=Other&a=payLimit";
        USER_RECHARGE_OFFLINE_SUMBIT_URL = indexUrl + "m=api&c=user&a=offlineRecharge";//线下充值
        USER_HELP_LIST_URL = indexUrl + "m=Api&c=Article&a=articleList";
        USER_HELP_TYPE_URL = indexUrl + "m=Api&c=Article&a=categoryList";
        USER_WITHDRAWALS_URL = indexUrl + "m=Api&c=user&a=withdrawals";
        // Starts from index rather than indexUrl, so this address uses a path-style route instead
        // of the m, c and a query form used by most other entries.
        USER_RECOMMEND_FRIENDS_URL = index + "/index.php/api/user/recommendFriendRich";
        USER_ORDER_LIST_URL = indexUrl + "m=Api&c=Bill&a=lists";//账单记录
        USER_ORDER_TYPE_URL = indexUrl + "m=Api&c=Bill&a=cat";//账单种类
        USER_FIND_DATA_URL = indexUrl + "m=Api&c=User&a=nickName";//通过二维码查询用户信息 POST uid
        USER_FIND_BIZ_URL = indexUrl + "m=Api&c=Seller&a=info";//通过二维码查询商家信息
        CAIBAOZHANGDAN_URL = indexUrl + "m=Api&c=User&a=rebate";//财宝账单
        // Same string as GET_LOVE_URL further down, held in a separate constant.
        USER_LOVE_DATA_URL = indexUrl + "m=Api&c=Index&a=getAllloveHistory";//爱心值
        HAOYOUFENHONG_URL = indexUrl + "m=Api&c=User&a=getGradeIndex";//好友分红
        HAOYOULV_URL = indexUrl + "m=Api&c=User&a=getGrade";//爱心值
        // This and the next seven addresses all target the Oil controller and differ only in the
        // action, including the phone and flow ones.
        RECHARGE_AMOUNT_LIST_URL = indexUrl + "m=Api&c=Oil&a=amoutList"; //充值金额列表
        RECHARGE_SUBSIDY_LIST_URL = indexUrl + "m=Api&c=Oil&a=planList";
        RECHARGE_PHONE_INFO_URL = indexUrl + "m=Api&c=Oil&a=guiShuDi"; // 获取手机号归属地
        RECHARGE_FLOW_AMOUNT_LIST_URL = indexUrl + "m=Api&c=Oil&a=flowList"; // 手机号归属地可充值流量额度列表
        RECHARGE_ORDER_DETAILS_URL = indexUrl + "m=Api&c=Oil&a=orderInfo"; // 根据订单号获取 详情 orderNumber
        RECHARGE_ORDER_LIST_URL = indexUrl + "m=Api&c=Oil&a=orderList"; //获取充油/话费/流量 的列表
        RECHARGE_COUNT_URL = indexUrl + "m=Api&c=Oil&a=showTask"; // 获取统计列表
        RECHARGE_ORDER_CREATE_URL = indexUrl + "m=Api&c=Oil&a=orderAdd"; //创建订单
        // The bank addresses mix api and Api for the module value, and only the delete one uses
        // Api; nothing here normalizes case, so each string is used exactly as written.
        USER_BANK_ADD_URL = indexUrl + "m=api&c=Bank&a=add";
        USER_BANK_SURE_URL = indexUrl + "m=api&c=Bank&a=save";
        USER_BANK_LOAD_URL = indexUrl + "m=api&c=Bank&a=card";
        USER_BANK_DELETE_URL = indexUrl + "m=Api&c=Bank&a=del";
        USER_BANK_INFO_URL = indexUrl + "m=api&c=Bank&a=info";
        USER_CAST_INFO_URL = indexUrl + "m=Api&c=Other&a=castInfo";
        USER_PAY_PWD_UPDATE_URL = indexUrl + "m=Api&c=User&a=modifyPayPwd";
        USER_PAY_PWD_SET_URL = indexUrl + "m=Api&c=User&a=setPayPwd";
        USER_PAY_PWD_FORGET_URL = indexUrl + "m=Api&c=User&a=forgetPayPwd";//找回密码时使用
        USER_ADDR_URL = indexUrl + "m=Api&c=User&a=getRegion";
        // Despite the similar name, this is a different address from BIZ_TYPE_LIST_URL, which
        // calls the getCatAll action instead of shopList.
        BIZ_TYPE_LIST_URL2 = indexUrl + "m=Api&c=Shop&a=shopList";
        BIZ_PAYMENT_URL = indexUrl + "m=Api&c=shop&a=shop";
        // Both order-number addresses, like USER_RECHARGE_ONLINE, use the Payment controller and
        // differ only in the action.
        BIZ_PAYMENT_ORDERNUMBER_URL = indexUrl + "m=Api&c=Payment&a=entityPay";
        BIZ_TURN_ORDERNUMBER_URL = indexUrl + "m=Api&c=Payment&a=transfer";//生成转款订单号
        BIZ_RED_URL = indexUrl + "m=Api&c=Gift&a=possess";
        USER_MYCODE_URL = indexUrl + "m=Api&c=User&a=getQrcode";
        USER_RICH_DATA_URL = indexUrl + "m=Api&c=user&a=richstat";
        USER_RICH_DETAILS_URL = indexUrl + "m=Api&c=Coupon&a=tmpDetail";//裕财宝金额起伏和有效期
        USER_TURN_BALANCE_URL = indexUrl + "m=Api&c=user&a=transform";
        USER_TURN_CAIBAO_URL = indexUrl + "m=Api&c=user&a=richdonate";
        USER_TURN_CAIBAO_FOR_URL = indexUrl + "m=api&c=User&a=richTransfer";
        USER_RICH_RATE_URL = indexUrl + "m=Api&c=User&a=getRichRechargeRate";
        USER_RICH_LIST_URL = indexUrl + "m=Api&c=Coupon&a=tmplist";
        USER_RICH_COMMIT_URL = indexUrl + "m=Api&c=Coupon&a=convert";
        // Same string as USER_CHIT_LIST_URL further down.
        USER_CHIT_URL = indexUrl + "m=Api&c=Coupon&a=myCoupon";
        RECORD_DETAILS_TYPE_URL = indexUrl + "m=Api&c=Bill&a=detail";
        USER_TURN_CAIBAO_LIST_URL = indexUrl + "m=Api&c=user&a=donatelist";
        BIZ_TYPE_LIST_URL = indexUrl + "m=Api&c=Shop&a=getCatAll";
        // Same string as USER_LOVE_DATA_URL above.
        GET_LOVE_URL = indexUrl + "m=Api&c=Index&a=getAllloveHistory";
        CHANGE_LOVE_URL = indexUrl + "m=Api&c=Shop&a=related";
        BIZ_DETAILS_URL = indexUrl + "m=Api&c=shop&a=shopDetail";
        BIZ_HOT_SELF_URL = indexUrl + "m=Api&c=Shop&a=hot";
        BIZ_COMMENT_WAIT_URL = indexUrl + "m=Api&c=user&a=getIsCommentLine";
        BIZ_COMMENT_LIST_MINE_URL = indexUrl + "m=Api&c=user&a=getUserCommentLine";
        // Committing and listing trade comments use the Store controller, written Store and store,
        // while the waiting check, my list and likes go to the user controller.
        BIZ_COMMENT_COMMIT_URL = indexUrl + "m=Api&c=Store&a=entityComment";
        BIZ_COMMENT_GOOD_URL = indexUrl + "m=Api&c=user&a=entityCommentZan";
        BIZ_COMMENT_DEATAILS_URL = indexUrl + "m=Api&c=store&a=entityCommentList";
        // Following a shop, unfollowing it and the followed-shop list all go to the user
        // controller as addOfflineFollow, delOfflineFollow and offlineFollowList.
        BIZ_FOLLOW_UN_URL = indexUrl + "m=Api&c=user&a=delOfflineFollow";
        BIZ_FOLLOW_URL = indexUrl + "m=Api&c=user&a=addOfflineFollow";
        BIZ_IMAGES_URL = indexUrl + "m=Api&c=shop&a=getAlbum";
        BIZ_STORE_FOLLOW_URL = indexUrl + "m=Api&c=user&a=offlineFollowList";
        BIZ_SEARCH_URL = indexUrl + "m=Api&c=shop&a=hotspot";
        TAG_URL = indexUrl + "m=Api&c=shop&a=getTag";
        BIZ_TREASURE_LIST_URL = indexUrl + "m=Api&c=User&a=richLogList";
        // Same string as USER_CHIT_URL above.
        USER_CHIT_LIST_URL = indexUrl + "m=Api&c=Coupon&a=myCoupon";
        USER_CHIT_DETAILS_URL = indexUrl + "m=Api&c=Coupon&a=myCouponDetail";
        // The MONTH addresses use the Installment controller, except MONTH_BANK_URL, which goes to
        // the bank controller's getBankList action.
        MONTH_RECORD_URL = indexUrl + "m=Api&c=Installment&a=orderList";//月供记录
        MONTH_RECORD_DETAILS_URL = indexUrl + "m=Api&c=Installment&a=orderDetail";//月供记录详情
        MONTH_LIST_URL = indexUrl + "m=Api&c=Installment&a=product";//月供列表
        MONTH_PAY_URL = indexUrl + "m=Api&c=Installment&a=order";//月供支付
        MONTH_BANK_URL = indexUrl + "m=api&c=bank&a=getBankList";//月供银行列表
        HONGBAO_URL = indexUrl + "m=Api&c=gift&a=giftlist";//赠送的红包
        // The loan addresses mostly use the Operate controller; the eligibility check uses Stages
        // and the contract uses the article controller.
        USER_LOANS_URL = indexUrl + "m=Api&c=Operate&a=StageApi";//借款列表
        USER_LOANS_SUMBIT_URL = indexUrl + "m=Api&c=Operate&a=changepay";
        USER_LOANS_DETAILS_URL = indexUrl + "m=Api&c=Operate&a=stagesdetail";
        USER_LOANS_SURE_URL = indexUrl + "m=api&c=Stages&a=checkStages";//借款资格判断
        USER_LOANS_HT_URL = indexUrl + "m=Api&c=article&a=zcht";
        USER_LOANS_HK_URL = indexUrl + "m=Api&c=Operate&a=paychange";//商家续租还款

        // The FIT addresses use the Consumer controller, except the image upload and the phone
        // check. The image upload uses Upload with a different action from IMG_UPLOAD, and the
        // phone check uses User.
        FIT_INDEX_URL = indexUrl + "m=Api&c=Consumer&a=index";// 获取装修信息的接口
        FIT_UPLOAD_IMG_URL = indexUrl + "m=Api&c=Upload&a=upLoadImg";//上传图片的接口
        FIT_UPLOAD_URL = indexUrl + "m=Api&c=Consumer&a=decoration_apply";//报装提交接口
        FIT_APPLY_LIST_URL = indexUrl + "m=Api&c=Consumer&a=myapply";//我的活动列表
        FIT_APPLY_DETAILS_URL = indexUrl + "m=Api&c=Consumer&a=myapplyInfo";//我的活动 详情
        FIT_MONEY_URL = indexUrl + "m=Api&c=Consumer&a=mygold";//酬金列表
        FIT_PAY_URL = indexUrl + "m=Api&c=Consumer&a=projectPayment";//支付
        FIT_MINGXI_URL = indexUrl + "m=Api&c=Consumer&a=mygoldLog";//酬金明细
        FIT_STAGES_LIST_URL = indexUrl + "m=Api&c=Consumer&a=myCatalogueg";//和房的时候还款列表
        FIT_STAGES_DETAILS_URL = indexUrl + "m=Api&c=Consumer&a=myCatalogueInfo";//和房的详情
        FIT_CHECK_PHONE_URL = indexUrl + "m=Api&c=User&a=checkUser";//查询手机号是否需要填写邀请码

        // RED_INDEX_URL shares the gift controller with HONGBAO_URL under another action, while
        // RED_WEB_URL targets Greencost.
        RED_INDEX_URL = indexUrl + "m=Api&c=gift&a=profile";//绿色消费
        RED_WEB_URL = indexUrl + "m=Api&c=Greencost&a=RulesofActivitys";//绿色消费规则
    }
}
