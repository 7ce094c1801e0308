/*
 * Serializable bag of values passed from screen to screen: ids, prices, flags and whole beans, of
 * which a sender fills only what the target screen reads. JavaScriptObject, for example, sets only
 * mCommodityBean and passes the object as the "open_activity_key" Intent extra. Every bean placed
 * in a field must itself be serializable, since Java serialization writes the whole object graph.
 */
package com.garnora.android.client.model;

import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.user.entity.VehicleBean;

import java.io.Serializable;
import java.util.List;

public class ActivityTransferData implements Serializable {
    public String orderId;          //订单id
    public String orderPrice;       //订单价格
    public String storeId;          //选择的商家ID
    public String param;
    public String withdrawRecordId; //提现记录id
    public String activityTitle;    //活动
    public boolean isChoosedWechat = false;
    public boolean isVehicleInsured;   //是否进行了车险
    public boolean isBindImei;      //绑定 imei
    public boolean isManageAddress;
    public String storeFlag;
    public String storeFlagId;
    public String walletTypeId;

    public boolean isPackage;
    public boolean isDirect;
    public String qrCode;       //二维码


    public StoresBean mStoresBean;
    public VehicleBean mVehicleBean;
    public CouponRequest mCouponRequest;
    public AddressBean mAddressBean;
    /**
     * Written with the rest of the graph, so the list implementation and its elements must be
     * serializable too.
     */
    public List<ShoppingCartReseponse> mShoppingCartReseponsesList;
    public InOrderBean mInOrderBean;
    public CommodityBean mCommodityBean;    //商品
    public OrderBean mOrderBean;
    public CommodityTypeBean mCommodityTypeBean;
    public CommodityLevel commodityLevel;
    public OrderListBean mOrderListBean;
    public CommodityDetailBean mCommodityDetailBean;
    public CommodityCategory.CellsBean cellsBean;

     public String userId;
     public String nickName;
    public String grade;

    public String mobile;


}
