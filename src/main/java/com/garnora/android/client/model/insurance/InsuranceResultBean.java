/*
 * Holds one insurance order or quote result as a serializable bean of string fields covering
 * applicant, vehicle, receiver, premium and result-status data, with nested types for insured
 * persons and risk item kinds. The getters and setters store and return values unchanged, so no
 * parsing or validation happens here. The insured list and each risk's item kinds are kept as
 * untyped Object fields. They become typed lists only when read, by writing them to JSON and
 * parsing them back through AndroidJsonBinder. Those getters rebuild a new list on each call and
 * return an empty list when the field is null.
 */
package com.garnora.android.client.model.insurance;

import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String except insureds, so premiums, counts, dates and flags stay in whatever
 * text form they were given, and callers must parse them and handle null or non-numeric text
 * themselves.
 */
public class InsuranceResultBean implements Serializable {
    private String id;
    /**
     * Only setInsureds writes this field in the code here, and it takes a List of InsuranceInfo;
     * getInsureds never hands this object out directly.
     */
    private Object insureds;
    /**
     * mark, canUseMark and markMoney are public fields with no accessors, so they are read and
     * written directly, unlike the private fields around them.
     */
    public String mark;//筹算券抵扣
    /**
     * Stored text only; nothing in this class reads successFlag, status or ResultCode to decide
     * whether a result succeeded.
     */
    private String successFlag ;
    public String canUseMark ;//筹算可用券余额
    public String markMoney ;//筹算券金额

    /**
     * coupon, couponCount and couponId are also public with no accessors; couponCount is a String,
     * so a caller wanting a number has to convert it.
     */
    public String coupon ;
    public String couponCount ;
    public String couponId ;
    /**
     * ResultCode, ErrorNo and ResultInfoDesc start with a capital letter, while the bean property
     * names derived from their accessors (resultCode, errorNo, resultInfoDesc) start lowercase, so
     * field and property names differ in case.
     */
    private String ResultCode;

    /**
     * Applicant, car owner and receiver details are separate fields, so a person who fills several
     * roles is stored once per role.
     */
    private String applicantMobile;
    /**
     * The bz- fields carry their own premium, proposal number and start and end date and hour,
     * while the bus- fields carry only premium and proposal number. sumPremium is stored text and
     * is never computed from them here.
     */
    private String busPremium;
    private String bzProposalNo;
    /**
     * Dates and hours are separate strings; nothing here joins a date with its hour or checks that
     * a start comes before its end.
     */
    private String endDate;
    private String createDate;
    private String bzPremium;
    private String carFuleName;
    private String busProposalNo;
    private String applicantIdentifyNumber;
    private String applicantIdentifyType;
    private String carLicenseNO;
    private String carEngineNo;
    private String startDate;
    private String carBuyDate;
    private String carModelCode;

    private String carStandardName;
    private String carSeatCount;
    /**
     * sumAmount is supplied by whoever fills the bean and is not summed from other fields in this
     * class.
     */
    private String sumAmount;
    private String carCertifyDate;
    private String carOwnerName;
    private String carWeight;
    private String carOwnerIdentifyType;
    private String ErrorNo;
    /**
     * Set only through setRiskCount and never counted from any list in this class.
     */
    private String riskCount;

    private String carExhaustScale;
    private String status;
    private String carOwnerMobile;
    private String receiverMobile;
    private String carEnrollDate;
    private String carTonCount;
    private String city;
    private String remark;

    private String bzStartHour;
    private String applicantName;
    private String orderNo;
    private String sumPremium;
    private String receiverName;
    private String carShipTax;
    private String carPurchasePrice;
    private String carFuleCode;
    private String carImportFlag;
    private String bzStartDate;
    private String endHour;
    private String carLicenseType;
    private String bzEndHour;
    private String startHour;
    private String insuranceCode;
    private String carFrameNo;
    private String receiverAddress;
    private String insuranceName;
    private String carOwnerIdentifyNumber;
    private String bzEndDate;
    private String insurancePic;
    private String ResultInfoDesc;

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCarBuyDate() {
        return carBuyDate;
    }

    public void setCarBuyDate(String carBuyDate) {
        this.carBuyDate = carBuyDate;
    }

    public String getCarEngineNo() {
        return carEngineNo;
    }

    public void setCarEngineNo(String carEngineNo) {
        this.carEngineNo = carEngineNo;
    }

    public String getCarFuleCode() {
        return carFuleCode;
    }

    public void setCarFuleCode(String carFuleCode) {
        this.carFuleCode = carFuleCode;
    }

    public String getBzEndHour() {
        return bzEndHour;
    }

    public void setBzEndHour(String bzEndHour) {
        this.bzEndHour = bzEndHour;
    }

    public String getCarCertifyDate() {
        return carCertifyDate;
    }

    public void setCarCertifyDate(String carCertifyDate) {
        this.carCertifyDate = carCertifyDate;
    }

    public String getApplicantMobile() {
        return applicantMobile;
    }

    public void setApplicantMobile(String applicantMobile) {
        this.applicantMobile = applicantMobile;
    }

    public String getCarEnrollDate() {
        return carEnrollDate;
    }

    public void setCarEnrollDate(String carEnrollDate) {
        this.carEnrollDate = carEnrollDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarLicenseType() {
        return carLicenseType;
    }

    public void setCarLicenseType(String carLicenseType) {
        this.carLicenseType = carLicenseType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Assigns its argument to status unchanged, with no check against a set of allowed values.
     */
    public void setStatus(String statue) {
        this.status = statue;
    }

    public String getCarExhaustScale() {
        return carExhaustScale;
    }

    public void setCarExhaustScale(String carExhaustScale) {
        this.carExhaustScale = carExhaustScale;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getCarFuleName() {
        return carFuleName;
    }

    public void setCarFuleName(String carFuleName) {
        this.carFuleName = carFuleName;
    }

    public String getCarLicenseNO() {
        return carLicenseNO;
    }

    public void setCarLicenseNO(String carLicenseNO) {
        this.carLicenseNO = carLicenseNO;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getBzStartDate() {
        return bzStartDate;
    }

    public void setBzStartDate(String bzStartDate) {
        this.bzStartDate = bzStartDate;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getBusProposalNo() {
        return busProposalNo;
    }

    public void setBusProposalNo(String busProposalNo) {
        this.busProposalNo = busProposalNo;
    }

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        this.carFrameNo = carFrameNo;
    }

    public String getRiskCount() {
        return riskCount;
    }

    public void setRiskCount(String riskCount) {
        this.riskCount = riskCount;
    }

    public String getApplicantIdentifyNumber() {
        return applicantIdentifyNumber;
    }

    public void setApplicantIdentifyNumber(String applicantIdentifyNumber) {
        this.applicantIdentifyNumber = applicantIdentifyNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCarSeatCount() {
        return carSeatCount;
    }

    public void setCarSeatCount(String carSeatCount) {
        this.carSeatCount = carSeatCount;
    }

    /**
     * Returns the riskDescription field that is declared just below these accessors; declaration
     * order makes no difference for instance fields.
     */
    public String getRiskDescription() {
        return riskDescription;
    }

    public void setRiskDescription(String riskDescription) {
        this.riskDescription = riskDescription;
    }

    /**
     * An ordinary String field like the others, only placed after its accessors instead of in the
     * field block at the top.
     */
    private String riskDescription;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getResultInfoDesc() {
        return ResultInfoDesc;
    }

    /**
     * The parameter shares the field's capitalized name and shadows it, so this.ResultInfoDesc is
     * needed to reach the field; setErrorNo and setResultCode rely on the same form.
     */
    public void setResultInfoDesc(String ResultInfoDesc) {
        this.ResultInfoDesc = ResultInfoDesc;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCarStandardName() {
        return carStandardName;
    }

    public void setCarStandardName(String carStandardName) {
        this.carStandardName = carStandardName;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getInsuranceCode() {
        return insuranceCode;
    }

    public void setInsuranceCode(String insuranceCode) {
        this.insuranceCode = insuranceCode;
    }

    public String getBzEndDate() {
        return bzEndDate;
    }

    public void setBzEndDate(String bzEndDate) {
        this.bzEndDate = bzEndDate;
    }

    public String getErrorNo() {
        return ErrorNo;
    }

    public void setErrorNo(String ErrorNo) {
        this.ErrorNo = ErrorNo;
    }

    public String getCarOwnerIdentifyNumber() {
        return carOwnerIdentifyNumber;
    }

    public void setCarOwnerIdentifyNumber(String carOwnerIdentifyNumber) {
        this.carOwnerIdentifyNumber = carOwnerIdentifyNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBzStartHour() {
        return bzStartHour;
    }

    public void setBzStartHour(String bzStartHour) {
        this.bzStartHour = bzStartHour;
    }

    public String getBzPremium() {
        return bzPremium;
    }

    public void setBzPremium(String bzPremium) {
        this.bzPremium = bzPremium;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCarPurchasePrice() {
        return carPurchasePrice;
    }

    public void setCarPurchasePrice(String carPurchasePrice) {
        this.carPurchasePrice = carPurchasePrice;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getCarShipTax() {
        return carShipTax;
    }

    public void setCarShipTax(String carShipTax) {
        this.carShipTax = carShipTax;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarOwnerIdentifyType() {
        return carOwnerIdentifyType;
    }

    public void setCarOwnerIdentifyType(String carOwnerIdentifyType) {
        this.carOwnerIdentifyType = carOwnerIdentifyType;
    }

    public String getSumPremium() {
        return sumPremium;
    }

    public void setSumPremium(String sumPremium) {
        this.sumPremium = sumPremium;
    }

    public String getCarImportFlag() {
        return carImportFlag;
    }

    public void setCarImportFlag(String carImportFlag) {
        this.carImportFlag = carImportFlag;
    }

    public String getInsurancePic() {
        return insurancePic;
    }

    public void setInsurancePic(String insurancePic) {
        this.insurancePic = insurancePic;
    }

    public String getCarOwnerMobile() {
        return carOwnerMobile;
    }

    public void setCarOwnerMobile(String carOwnerMobile) {
        this.carOwnerMobile = carOwnerMobile;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getBzProposalNo() {
        return bzProposalNo;
    }

    public void setBzProposalNo(String bzProposalNo) {
        this.bzProposalNo = bzProposalNo;
    }

    public String getApplicantIdentifyType() {
        return applicantIdentifyType;
    }

    public void setApplicantIdentifyType(String applicantIdentifyType) {
        this.applicantIdentifyType = applicantIdentifyType;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getCarTonCount() {
        return carTonCount;
    }

    public void setCarTonCount(String carTonCount) {
        this.carTonCount = carTonCount;
    }

    public String getBusPremium() {
        return busPremium;
    }

    public void setBusPremium(String busPremium) {
        this.busPremium = busPremium;
    }

    // insureds 以原始对象保存，读取时再转换为 InsuranceInfo 列表
    public List<InsuranceInfo> getInsureds() {
        // Ends up holding either the parsed list or a fresh empty one, so the method never returns
        // null.
        List<InsuranceInfo> list ;
        // When nothing has been set, the JSON round trip is skipped entirely.
        if (insureds != null) {
            // A new binder is built on every call and nothing is cached, so each read repeats the
            // full write-and-parse work.
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            // Writes the raw value to JSON text and parses it back as List<InsuranceInfo>. The
            // anonymous TypeReference subclass keeps the generic element type, which a plain class
            // literal would lose to erasure. Because the list is rebuilt from text, editing it or
            // its elements leaves this bean unchanged; call setInsureds to store changes.
            list = binder.fromJson(binder.toJson(insureds), new TypeReference<List<InsuranceInfo>>() {
            });
        } else {
            // Empty rather than null, so callers can loop without a check; adding to it stores
            // nothing in the bean.
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Stores the given list reference unchanged; passing null makes later getInsureds calls return
     * an empty list.
     */
    public void setInsureds(List<InsuranceInfo> insureds) {
        this.insureds = insureds;
    }

    /**
     * One insured person's mobile, identity type, identity number and name. The class is static,
     * so parsing in getInsureds can create instances without an enclosing InsuranceResultBean.
     */
    public static class InsuranceInfo implements Serializable {
        private String insuredMobile;
        private String insuredIdentifyNumber;
        private String insuredIdentifyType;
        private String insuredName;

        public String getInsuredMobile() {
            return insuredMobile;
        }

        public void setInsuredMobile(String insuredMobile) {
            this.insuredMobile = insuredMobile;
        }

        public String getInsuredIdentifyNumber() {
            return insuredIdentifyNumber;
        }

        public void setInsuredIdentifyNumber(String insuredIdentifyNumber) {
            this.insuredIdentifyNumber = insuredIdentifyNumber;
        }

        public String getInsuredIdentifyType() {
            return insuredIdentifyType;
        }

        public void setInsuredIdentifyType(String insuredIdentifyType) {
            this.insuredIdentifyType = insuredIdentifyType;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public void setInsuredName(String insuredName) {
            this.insuredName = insuredName;
        }
    }

    /**
     * Nested risk entry, separate from the top-level RisksBean in this package, which keeps its
     * item kinds as a typed list of RisksKindBean. Here riskCode is a plain String and itemKinds
     * is an untyped Object.
     */
    public static class RisksBean implements Serializable {
        /**
         * Only itemKinds needs conversion on read; riskName and riskCode are returned as stored.
         */
        private String riskName;
        // 险种编码
        private String riskCode;
        // 险目信息，包含子险
        private Object itemKinds;

        public String getRiskName() {
            return riskName;
        }
        public void setRiskName(String riskName) {
            this.riskName = riskName;
        }

        public String getRiskCode() {
            return riskCode;
        }

        public void setRiskCode(String riskCode) {
            this.riskCode = riskCode;
        }

        /**
         * Uses the same conversion as getInsureds, but here the target is List of the nested
         * ItemKindsBean declared below. Inside RisksBean that member class shadows the top-level
         * ItemKindsBean of this package.
         */
        public List<ItemKindsBean> getItemKinds() {
            List<ItemKindsBean> list ;
            // A null field skips the binder and yields a new empty list, so callers never get
            // null.
            if (itemKinds != null) {
                AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                // Each element comes back as a new nested ItemKindsBean. deductableFlag stays an
                // untyped Object after parsing.
                list = binder.fromJson(binder.toJson(itemKinds), new TypeReference<List<ItemKindsBean>>() {
                });
            } else {
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * Stores the given list reference unchanged; passing null makes getItemKinds return an
         * empty list.
         */
        public void setItemKiLnds(List<ItemKindsBean> itemKinds) {
            this.itemKinds = itemKinds;
        }

        /**
         * One coverage line inside a risk, with an amount, a kind code and name, premium figures
         * and a validity window. The class is static, so parsing in getItemKinds can create it
         * without an enclosing object.
         */
        public static class ItemKindsBean implements Serializable {

            private String amount;                //保额
            private String kindCode;            //险种代码
            private String premium;            //未打折保费
            private String basePremium;        //基准保费
            /**
             * The only Object field, so its accessors pass through any value type; callers must
             * check the type before using it.
             */
            private Object deductableFlag;        //不计免赔标识
            private String endDate;                //结束时间
            /**
             * premium, basePremium and benchMarkPremium are separate stored strings; no discount
             * or difference is calculated from them here.
             */
            private String benchMarkPremium;    //打折后保费
            private String kindName;            //险种名称
            private String startDate;            //开始时间

            public Object getDeductableFlag() {
                return deductableFlag;
            }

            public void setDeductableFlag(Object deductableFlag) {
                this.deductableFlag = deductableFlag;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getKindCode() {
                return kindCode;
            }

            public void setKindCode(String kindCode) {
                this.kindCode = kindCode;
            }

            public String getPremium() {
                return premium;
            }

            public void setPremium(String premium) {
                this.premium = premium;
            }

            public String getBasePremium() {
                return basePremium;
            }

            public void setBasePremium(String basePremium) {
                this.basePremium = basePremium;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getBenchMarkPremium() {
                return benchMarkPremium;
            }

            public void setBenchMarkPremium(String benchMarkPremium) {
                this.benchMarkPremium = benchMarkPremium;
            }

            public String getKindName() {
                return kindName;
            }

            public void setKindName(String kindName) {
                this.kindName = kindName;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }
    }
}
