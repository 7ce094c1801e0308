package com.garnora.android.client.model.insurance;

import com.garnora.android.client.model.ModelJsonDataRequest;

import java.util.List;

/**
 * Proposal body for one quoted insurance: the car owner, the insured (applicant), the policy
 * holder (insured*) and the policy recipient, plus the pictures, coupons and points chosen on the
 * order page. Identify types are "01" for an ID card. Jackson writes it through the getters.
 */
public class SaveInsuranceInfoRequest implements ModelJsonDataRequest {

    private String id;//投保单 id, the id of the quote reply
    private String token;
    private String carOwnerName;//车主姓名
    private String carOwnerMobile;//车主手机号
    private String carOwnerIdentifyType;//车主证件类型(01:身份证)
    private String carOwnerIdentifyNumber;//车主证件号码
    private String applicantName;//被保险人姓名
    private String applicantIdentifyType;//被保险人证件类型
    private String applicantMobile;//被保险人手机
    private String applicantIdentifyNumber;//被保险人证件号码
    private String insuredName;//投保人姓名
    private String insuredMobile;//投保人手机
    private String insuredIdentifyType;//投保人证件类型
    private String insuredIdentifyNumber;//投保人证件号码
    private String receiverName;//收件人
    private String receiverMobile;//收件人电话
    private String receiverAddress;//收件地址
    /**
     * Uploaded ID card and driving licence pictures, one per type.
     */
    private List<PicsBean> pics;
    private List<String> couponIds;
    /**
     * "1" when points are used, "0" when not.
     */
    private String canUseMark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    public String getCarOwnerIdentifyType() {
        return carOwnerIdentifyType;
    }

    public void setCarOwnerIdentifyType(String carOwnerIdentifyType) {
        this.carOwnerIdentifyType = carOwnerIdentifyType;
    }

    public String getCarOwnerIdentifyNumber() {
        return carOwnerIdentifyNumber;
    }

    public void setCarOwnerIdentifyNumber(String carOwnerIdentifyNumber) {
        this.carOwnerIdentifyNumber = carOwnerIdentifyNumber;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantIdentifyType() {
        return applicantIdentifyType;
    }

    public void setApplicantIdentifyType(String applicantIdentifyType) {
        this.applicantIdentifyType = applicantIdentifyType;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public String getApplicantIdentifyNumber() {
        return applicantIdentifyNumber;
    }

    public void setApplicantIdentifyNumber(String applicantIdentifyNumber) {
        this.applicantIdentifyNumber = applicantIdentifyNumber;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredMobile() {
        return insuredMobile;
    }

    public void setInsuredMobile(String insuredMobile) {
        this.insuredMobile = insuredMobile;
    }

    public String getInsuredIdentifyType() {
        return insuredIdentifyType;
    }

    public void setInsuredIdentifyType(String insuredIdentifyType) {
        this.insuredIdentifyType = insuredIdentifyType;
    }

    public String getInsuredIdentifyNumber() {
        return insuredIdentifyNumber;
    }

    public void setInsuredIdentifyNumber(String insuredIdentifyNumber) {
        this.insuredIdentifyNumber = insuredIdentifyNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    public List<String> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<String> couponIds) {
        this.couponIds = couponIds;
    }

    public String getCanUseMark() {
        return canUseMark;
    }

    public void setCanUseMark(String canUseMark) {
        this.canUseMark = canUseMark;
    }
}
