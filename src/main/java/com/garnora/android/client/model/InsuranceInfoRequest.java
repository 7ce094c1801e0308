package com.garnora.android.client.model;

import com.garnora.android.client.model.insurance.RisksBean;

import java.util.List;

/**
 * Premium quote request for one car: the insurer, the car and its owner, the insured person, the
 * start dates (commercial and compulsory, bz) and the chosen risks. Jackson writes it through the
 * getters.
 */
public class InsuranceInfoRequest implements ModelJsonDataRequest {

    private String insuranceId;
    private String city;
    private String licenseNo;
    private String frameNo;
    private String engineNo;
    private String enrollDate;
    private String brandName;
    private String carOwnerName;
    private String insuredName;
    private String insuredIdentifyType;
    private String insuredIdentifyNumber;
    private String startDate;
    private String bzStartDate;
    private List<RisksBean> risks;

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getEnrollDate() {
        return enrollDate;
    }

    public void setEnrollDate(String enrollDate) {
        this.enrollDate = enrollDate;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBzStartDate() {
        return bzStartDate;
    }

    public void setBzStartDate(String bzStartDate) {
        this.bzStartDate = bzStartDate;
    }

    public List<RisksBean> getRisks() {
        return risks;
    }

    public void setRisks(List<RisksBean> risks) {
        this.risks = risks;
    }
}
