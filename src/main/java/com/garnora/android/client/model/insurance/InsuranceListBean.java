/*
 * Models one insurance policy record as public string fields covering applicant, car, coverage
 * periods, premiums, delivery and status. The insured people and coverage items are stored as
 * untyped Object fields and reach callers only through getInsureds and getItemKinds, which rebuild
 * them as lists of the nested Insureds and ItemKinds classes. Each getter repeats the conversion
 * on every call and returns a new list, so edits to a returned list do not change the bean.
 */
package com.garnora.android.client.model.insurance;

import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保单
 */

public class InsuranceListBean implements Serializable {

    public String actId;
    public String actTitle;
    public String applicantIdentifyNumber;

    public String applicantIdentityType;
    public String applicantMobile;
    public String applicantName;
    /**
     * Premium values such as busPremium, bzPremium and sumPremium are strings, so totals must be
     * parsed before summing.
     */
    public String busPremium;
    public String busProposalNo;
    public String busUnderWriteFlag;
    public String bzEndDate;
    public String bzEndHour;
    public String bzPremium;

    public String bzProposalNo;
    public String bzStartDate;
    public String bzStartHour;
    public String bzUnderWriteFlag;
    public String carActualValue;
    public String carBuyDate;
    public String carCertifyDate;
    public String carEngineNo;
    public String carEnrollDate;
    public String carExhaustScale;
    public String carFrameNo;
    public String carFuleCode;
    public String carFuleType;
    public String carImportFlag;
    public String carLicenseNO;
    public String carLicenseType;
    public String carModelCode;
    public String carOwnerIdentifyNumber;
    public String carOwnerIdentifyType;
    public String carOwnerMobile;
    public String carOwnerName;
    public String carPlatModelCode;
    public String carPlatModelName;
    public String carPurchasePrice;
    public String carSeatCount;
    public String carShipTax;
    public String carStandardName;
    public String carTonCount;
    public String carWeight;
    public String city;

    public String completed;
    public String createDate;
    public String createTime;
    public String endDate;
    public String endHour;
    public String errorMessage;
    public String fromIP;
    public String id;

    public String insuranceCode;
    public String insuranceName;
    public String insurancePic;
    /**
     * Kept as Object rather than typed lists; read them through the getters below, which convert
     * them.
     */
    private Object insureds;
    private Object itemKinds;

    public String orderDate;
    public String orderNumber;
    public String pictureUrl1;
    public String pictureUrl2;
    public String pictureUrl3;
    public String pictureUrl4;
    public String receiverAddress;
    public String receiverMobile;
    public String receiverName;

    public String relationFlag;
    public String remark;
    public String riskCount;
    public String riskDescription;
    public String ssProposalNo;
    public String startDate;
    public String startHour;
    public String successFlag;
    public String sumPremium;

    public String updateTime;
    public String userId;

    public String status; // 0等待核保，1核保成功等待物流，2交易完成，3交易关闭，5出单失败，6物流在途，7物流签收


    /**
     * Serializes the raw value to JSON and parses it back as a list of ItemKinds, then copies it
     * into a new list; a null field or a null parse result leaves the list empty.
     */
    public List<ItemKinds> getItemKinds() {
        List<ItemKinds> itemKindsList = new ArrayList<>();
        if (itemKinds != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            List<ItemKinds> tempList = binder.fromJson(binder.toJson(itemKinds), new TypeReference<List<ItemKinds>>() {
            });
            if (tempList != null) {
                itemKindsList.addAll(tempList);
            }
        }

        return itemKindsList;
    }

    /**
     * Works the same way as getItemKinds but yields Insureds entries; with no insureds value it
     * returns an empty list rather than null, so callers can iterate without a null check.
     */
    public List<Insureds> getInsureds() {
        List<Insureds> insuredsList = new ArrayList<>();
        if (insureds != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            List<Insureds> tempList = binder.fromJson(binder.toJson(insureds), new TypeReference<List<Insureds>>() {
            });
            if (tempList != null) {
                insuredsList.addAll(tempList);
            }
        }

        return insuredsList;
    }

    /**
     * One coverage item of the policy; every value, including amounts and premiums, is a string,
     * so arithmetic needs parsing first.
     */
    public static class ItemKinds {

        public String id;
        public String amount;
        public String basePremium;
        public String benchMarkPremium;
        public String deductableCode;
        public String endDate;
        public String endHour;
        public String itemKindCode;
        public String modeCode;
        public String modeName;
        public String premium;
        public String proposalId;
        public String quantity;
        public String riskCode;
        public String serialNo;
        public String startDate;
        public String startHour;
    }

    /**
     * Holds one insured person's identity and contact values as strings, along with a proposalId.
     */
    public static class Insureds {

        public String id;
        public String insuredIdentifyNumber;
        public String insuredIdentityType;
        public String insuredMobile;
        public String insuredName;
        public String proposalId;
    }
}
