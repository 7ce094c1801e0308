/*
 * Collects the server endpoint paths used by the client as static strings. Most are relative paths
 * meant to be appended to a base URL, and their endings show what the caller adds. A trailing
 * slash expects an id or further segment, and a trailing = or ? expects a query value. BASE_URL is
 * resolved at class load from ServerAddressManager, and the three page links at the end are built
 * from it at that moment.
 */
package com.garnora.android.client.dataaccess.webservice;

import com.garnora.android.client.common.ServerAddressManager;

/**
 * Has only static members, so it is used through the class name. Several names share one value:
 * api/users serves MANAGE_ADDRESS, ADD_VEHICLE and GET_VEHICLE_LIST; api/users/ serves
 * DEFAULT_ADDRESS, MODIFY_USER_INFO, ADD_SHOPPING_CART and GET_SHOPPING_CART_LIST; and
 * api/oilcards/charges serves PETROLEUM_RECHARGE and RECHARGE_RECODER. Editing one of them does
 * not change the others. Some values already carry part of a query. INSURANCE_INFO_LIST fixes
 * countsPage=20 and index=1 and leaves status open. COMMODITY_PROFIT fixes size=10 and leaves
 * page. The device entries end in imei= for the caller's value, and VERSION_UPDATA is complete.
 */
public class IWebService {
    /**
     * Static but not final, and read once when the class initializes. SHARE_URL_DOWN_APP, ABOUT_US
     * and USER_PROTOCOL are computed from it at that same time, so assigning BASE_URL later does
     * not change them. Their concatenation adds no separator, so the current URL must end with a
     * slash. The plain string constants, by contrast, are compile-time constants that javac
     * inlines into the classes using them.
     */
    public static String BASE_URL = ServerAddressManager.getCurrentUrl();
    /**
     * A fixed absolute base kept apart from BASE_URL, so switching servers through
     * ServerAddressManager does not affect it.
     */
    public final static  String BASE_URL_C_CLIENT = "https://weixin.carservice.example/api/weixin/carservice_online/";

    //用户反馈
    public static final String FEEDBACK_URL = "issue.php";
    /**
     * This and FEEDBACK_URL are bare script names rather than api/ paths; the caller decides which
     * base they join.
     */
    public static final String SUFFIX_INSURANCE_PAY = "pay_app_insurance.php";
    //支付
    public static final String FUN_PAY = "Pay";


    //获取验证码
    public static final String GET_SMS_CODE = "api/users/register/verification";
    //获取登录验证码
    public static final String GET_LOGIN_SMS_CODE = "api/users/login/verification";
    //获取修改支付密码验证码
    public static final String GET_RESET_PAY_SMS_CODE = "api/users/payment/password/verification";
    //获取修改登陆密码验证码
    public static final String GET_RESET_PWD_SMS_CODE = "api/users/login/password/verification";
    //获取请求登陆
    public static final String GET_LOGIN = "api/users/login";
    //修改登陆密码
    public static final String RESET_PASSWORD = "api/users/login/password";
    //修改支付密码
    public static final String RESET_PAY_PASSWORD = "api/users/payment/password";
    //获取个人Fragment信息
    public static final String GET_USER_FRAGMENT_INFO = "api/users/userInfo";
    //注册请求
    public static final String REGIST = "api/users/register";
    //cu管理地址
    public static final String MANAGE_ADDRESS = "api/users";
    //删除地址
    public static final String DELETE_ADDRESS = "api/users/addresses";
    //设置默认地址
    public static final String DEFAULT_ADDRESS = "api/users/";
    //保存用户信息
    public static final String MODIFY_USER_INFO = "api/users/";
    //店铺服务列表
    public static final String GET_STORE_SERVICE_LIST = "api/commodities/services/stores/";
    //title list
    public static final String GET_COMMODITY_TYPE_LIST = "api/common/config/content/";
    //servic list inner commodityList
    public static final String GET_INNER_COMMODITIFY = "api/commodities/shelfs/";
    //获取商品详情
    public static final String GET_COMMODITY_DETAIL = "api/commodities/details/";
    //加入购物车
    public static final String ADD_SHOPPING_CART = "api/users/";
    //添加车辆
    public static final String ADD_VEHICLE = "api/users";
    //编辑车辆
    public static final String EDIT_VEHICLE = "api/users/cars";
    //获取车辆列表
    public static final String GET_VEHICLE_LIST = "api/users";
    //购物车eidt
    public static final String MODITIFY_SHOPPING_CART = "api/users/carts/";
    //购物车列表
    public static final String GET_SHOPPING_CART_LIST = "api/users/";
    //订单预付款
    public static final String ORDER_ADVANCE = "api/orders/advance";
    //创建订单
    public static final String CREAT_ORDER = "api/orders";
    //订单详情
    public static final String ORDER_DETAIL = "api/orders/";
    //修改订单
    public static final String CHANGE_ORDER = "api/orders/";
    //评价订单
    public static final String EVALUATE_ORDER = "api/orders/comments";
    //删除购物车
    public static final String DELETE_SHOPPING_CART = "api/users/carts";
    //支付
    public static final String PAY = "api/payments";
    //筛选条件列表
    public static final String GET_SERVICE_CONDITION_LIST = "api/stores/conditions ";
    //店铺列表
    public static final String GET_STORE_LIST = "api/stores";
    //店铺收藏
    public static final String GET_STORE_FAVORITE = "api/stores/favorites";
    //获取附近店铺
    public static final String GET_STORE_NEARNESS = "api/stores/nearness";
    //获取微信登录验证码
    public static final String GET_WxSMS_CODE = "api/users/login/wechat/verification ";
    //微信绑定
    public static final String WXBINDING = "api/users/login/wechat/binding ";
    //微信登陆
    public static final String WX_LOGIN = "api/users/login/weChat";
    //微信回调信息
    public static final String WX_INFO = "api/users/login/wechat/callBack";
    //用户个人信息
    public static final String GET_USER_INFO = "api/users/current";
    //版本更新
    public static final String VERSION_UPDATA = "api/users/versions?applicationType=ANDROID_APP_C";
    //商家余额
    public static final String GET_STORE_BALANCE = "api/stores/";
    //商家钱包
    public static final String GET_STORE_WALLET = "api/stores/wallets";
    //发表评论
    public static final String PUBLISH_COMMENT = "api/orders/comments";
    //支付方式
    public static final String CHARGE_TYPE_APP = "api/users/wallets/rules";
    //支付倍率
    public static final String CHARGE_PAY_APP = "api/users/wallets/rules/";
    //充值
    public static final String TURN_BALANCE = "api/users/wallets/charge/balance";
    //用户钱包余额
    public static final String GET_BALANCE = "api/users/wallets";
    //用户余额
    public static final String GET_USER_BALANCE = "api/users/wallets/transaction";
    //优惠券列表
    public static final String GET_COUPON_LIST = "api/coupons";
    //验证二维码是否是套餐二维码
    public static final String ORDER_QR_CODE_IS_PACKAGE = "api/users/verifications/qrCode";
    //验证二维码
    public static final String ORDER_QR_CODE = "/api/users/verifications/qrCode?orderDetailId=";

    //星级评论物品评论list
    public static final String MALL_EVALUTE_LIST = "api/app/orders/comments";
    //星级评论商品评分、级别
    public static final String MALL_EVALUTE_SCORE = "api/app/orders/comments/average";
    //我的评价
    public static final String MINE_EVALUTE= "api/app/orders/comments/me";
    //tab
    public static final String COMMODITY_CATEGORY_TOP = "api/app/commodities/shelfs/mall";
    //保险公司列表
    public static final String INSURANCE_COMPANY_LIST = "api/app/commodities/insurance/company";
    /**
     * INSURANCE_SAVE_INFO and INSURANCE_CALCULATE_PRICE extend this prefix with the same fixed
     * numeric segment, written out in each. Editing it in one does not carry over to the other.
     */
    public static final String INSURANCE_MERCHANT = "api/insurances";
    public static final String INSURANCE_SAVE_INFO = "api/insurances/401/proposals";
    //商品列表
    public static final String GET_COMMODITY_LIST = "api/commodities/shelfs";
    //保险类型列表
    public static final String INSURANCE_LIST = "api/insurances/types?";
    //获取保险列表
    public static final String INSURANCE_INFO_LIST = "api/insurances/proposals?countsPage=20&index=1&status=";
    //保险订单详情
    public static final String INSURANCE_ORDER_DETAILS = "api/insurances/proposals/";
    //设备视频banner
    public static final String DEVICE_VIDEO_BANNER = "api/app/commodities/huhang/banner";
    //获取设备IMEI
    public static final String DEVICE_IMEI = "api/device/get?userId=";
    //绑定设备
    public static final String DEVICE_BIND = "api/device/bind";
    //解绑设备
    public static final String DEVICE_UNBIND = "api/device/unbind";
    //远程拍照
    public static final String DEVICE_TAKE_PHOTO = "api/device/take/photo";
    //远程录像
    public static final String DEVICE_TAKE_VIDEO = "api/device/record/video";
    //拍照列表
    public static final String DEVICE_PHOTO_LIST = "api/device/photo/list?imei=";
    //录像列表
    public static final String DEVICE_VIDEO_LIST = "api/device/video/list?imei=";
    //行驶轨迹
    public static final String DEVICE_TRACE = "api/device/query/track?get&imei=";
    //最后位置
    public static final String LAST_POSITION = "api/device/last/position?get&imei=";
    //商家钱包流水
    public static final String WALET_RECORD = "api/stores/wallets/transactions";
    //添加银行卡
    public static final String ADD_BANK_CARD = "api/app/users/exchanges/bankAccount";
    //删除银行卡
    public static final String DELETE_BANK_CARD = "api/stores/exchanges/bankAccount/";
    //编辑银行卡
    public static final String EDIT_BANK_CARD = "api/app/users/exchanges/bankAccount/";
    //获取默认银行卡
    public static final String GET_DEFAULT_BANK_CARD = "api/app/users/exchanges/bankAccount/default";
    //申请提现
    public static final String APPLY_WITH_DRAW = "api/app/users/exchanges";
    //获取用户提现记录
    public static final String GET_WITH_DRAW_RECORD = "api/app/users/exchanges/transaction";
    //提现详情
    public static final String WITHDRAW_DETAIL = "api/stores/exchanges/transaction/detail";
    //获取返点商品
    public static final String COMMODITY_PROFIT = "/api/app/commodities/profit/page?size=10&page=";
    //获取会员列表信息
    public static final String MINE_MEMBER = "api/app/users/";
    //套餐列表
    public static final String PACKAGE_LIST = "api/commodities/packages/users";
    //充值服务类型
    public static final String USER_SERVICE_TYPE = "api/commodities/packages/types";
    //充值服务内容
    public static final String USER_SERVICE_INFO = "api/commodities/packages/conditions";
    //充值服务日志
    public static final String USER_SERVICE_LOG = "api/commodities/packages/details";
    //套餐优惠标签入口
    public static final String DISCOUNT_PACKAGE = "backend/garnora/erp/api/packages/orders/users/";
    //套餐订单
    public static final String DISCOUNT_PACKAGE_List = "backend/garnora/erp/api/packages/orders/";
    //套餐服务二维码入口
    public static final String DISCOUNT_PACKAGE_CODE = "backend/garnora/erp/api/packages/orders/serviceQrCode/";
     // 新店铺搜索接口
    public static final String COMMON_SEARCH = "api/stores/withCommodity";
    //新商品搜索接口
    public static final String GOODS_SEARCH = "api/commodities/searchs";
    // 商城搜索接口（热销，热搜）
    public static final String HOT_SEARCH = "api/stores/hotSearch" ;
    //获取所有城市
    public static final String GET_CITY_LIST = "api/stores/regions";
    //获取所有地级区
    public static final String GET_CITY_AREA= "api/stores/2To3Regions";
    //广告接口
    public static final String GET_ADVERTISEMENT = "api/promotions/advertisements";
    //订单列表
    public static final String GET_ORDER_LIST = "api/orders/info";
    //油卡分期列表
    public static final String RECHARGE_OIL_CARD_LIST = "api/oilcards/oilCardInstallment";
    //推送注册
    public static final String JPUSH_REGISTRATION = "api/messages/push/audiences";
    //获取消息推送列表
    public static final String MESSAGE_LIST = "api/messages/push";
    //更新消息状态
    public static final String UPDATE_MSG_STATUS = "api/messages/push/";
    //查询运营商信息
    public static final String PETROLEUM_CARD_PROVIDERS = "api/oilcards/providers";
    //获取充值规则
    public static final String PETROLEUM_RECHARGE_RULE = "api/oilcards/rules";
    //添加号码
    public static final String ADD_PETROLEUM_CARD = "api/users/oilcards";
    //设置默认
    public static final String SET_PETROLEUM_CARD_DEFAULT = "api/users/oilcards/";
    //查询默认
    public static final String PETROLEUM_CARD_DEFULT = "api/users/oilcards/default";
    //删除号码
    public static final String DELETE_PETROLEUM_CARD = "api/users/oilcards/";
    //号码列表
    public static final String PETROLEUM_CARD_LIST = "api/users/oilcards";
    //油卡充值订单
    public static final String PETROLEUM_RECHARGE = "api/oilcards/charges";
    //燃气充值记录
    public static final String RECHARGE_RECODER = "api/oilcards/charges";
    //燃气充值记录详情
    public static final String RECHARGE_RECODER_DETAIL = "api/oilcards/charges/";
    /**
     * Relative like the pr/about pages, but unlike ABOUT_US it is not prefixed with BASE_URL here,
     * so the caller must join it.
     */
    public static final String RECHARGE_RECODER_PROTCOL = "pr/gas_service/gas_recharge_Agreement.html";//燃气缴费协议
    /**
     * Already an absolute link, so it needs no base, unlike its relative sibling above.
     */
    public static final String RECHARGE_RECODER_QUESTION = "http://mp.carservice.example/H5/gas_service/gas_recharge_Faq.html";         //燃气缴费常见问题
    //简化版燃气充值记录详情
    public static final String RECHARGE_ORDER_DETAIL = "api/oilcards/charges/orders/";
    //客户端验证二维码
    public static final String VERFICATE_QR_CODE = "api/users/verifications";
    //签到
    public static final String SIGN = "api/users/sign";
    //商家地理位置
    public static final String STORE_MAP = "api/stores/map ";
    //上传图片信息
    public static final String IMAGE_UP = "api/common";
    //保险保费计算
    public static final String INSURANCE_CALCULATE_PRICE = "api/insurances/401/premiums";
    //分享下载地址
    public static final String SHARE_URL_DOWN_APP = BASE_URL + "invitation/index.html#/?invitationCode=";
    //关于我们
    public static final String ABOUT_US = BASE_URL + "pr/about/app_about.html";
    //用户使用协议
    public static final String USER_PROTOCOL = BASE_URL + "pr/about/app_agreement.html";
}
