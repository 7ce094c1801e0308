package com.garnora.android.client.model;

/**
 * Order request for the IPS payment plugin; Gson writes its fields as the JSON that
 * IPSPaymentUtil encrypts.
 */
public class IPSRequest {

    private String accCode;
    private String ccyCode;
    private String merBillNo;
    private String merNoticeUrl;
    private String ordPerVal;
    private String orderDesc;
    private String prdCode;
    private String productName;
    private String requestTime;
    private String tranAmt;

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    public void setCcyCode(String ccyCode) {
        this.ccyCode = ccyCode;
    }

    public void setMerBillNo(String merBillNo) {
        this.merBillNo = merBillNo;
    }

    public void setMerNoticeUrl(String merNoticeUrl) {
        this.merNoticeUrl = merNoticeUrl;
    }

    public void setOrdPerVal(String ordPerVal) {
        this.ordPerVal = ordPerVal;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }
}
