/*
 * Package offer record holding where it applies, its price and dates, and the list of services it
 * includes. Every value, price and dates included, is kept as an unparsed string behind plain
 * getters and setters. The nested PackageItem rows describe each included service with its count
 * and validity settings. No method here validates or converts anything.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class PackageCommodityDetailBean implements Serializable {

  private String applyCity;
  private String applyStore;
  private String uuid;
  private String packageID;
  private String packageName;
  private String packagePrice;
  /**
   * validateDate and effectiveDate are separate raw strings; nothing here relates or compares
   * them.
   */
  private String validateDate;
  private String packageType;
  /**
   * Null until set. The getter returns this same list object and the setter keeps the caller's
   * list, so edits made on either side show up in this bean.
   */
  private List<PackageItem> packageItems;
  private String actId;
  private String packageImage;
  private String effectiveDate;

  public String getPackageType() {
    return packageType;
  }

  public void setPackageType(String packageType) {
    this.packageType = packageType;
  }

  public String getActId() {
    return actId;
  }

  public void setActId(String actId) {
    this.actId = actId;
  }

  public String getPackageImage() {
    return packageImage;
  }

  public void setPackageImage(String packageImage) {
    this.packageImage = packageImage;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getPackageID() {
    return packageID;
  }

  public void setPackageID(String packageID) {
    this.packageID = packageID;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getPackagePrice() {
    return packagePrice;
  }

  public void setPackagePrice(String packagePrice) {
    this.packagePrice = packagePrice;
  }

  public String getValidateDate() {
    return validateDate;
  }

  public void setValidateDate(String validateDate) {
    this.validateDate = validateDate;
  }

  public String getApplyCity() {
    return applyCity;
  }

  public void setApplyCity(String applyCity) {
    this.applyCity = applyCity;
  }

  public String getApplyStore() {
    return applyStore;
  }

  public void setApplyStore(String applyStore) {
    this.applyStore = applyStore;
  }

  public List<PackageItem> getPackageItems() {
    return packageItems;
  }

  public void setPackageItems(List<PackageItem> packageItems) {
    this.packageItems = packageItems;
  }

  public String getEffectiveDate() {
    return effectiveDate;
  }

  public void setEffectiveDate(String effectiveDate) {
    this.effectiveDate = effectiveDate;
  }

  /**
   * Being static, an item can be created without an enclosing package object; it is Serializable
   * so the packageItems list can be serialized together with its owner.
   */
  public static class PackageItem implements Serializable {
    private String serviceName;
    /**
     * numbers is a string, so the caller must parse a count before doing any arithmetic with it.
     */
    private String numbers;
    private String serviceID;
    /**
     * validType, validPeriod, defineTime, defineUnit and unitTimes are stored as given; their
     * meaning, and how they combine, is left to the code that reads them.
     */
    private String validType;
    private String validPeriod;
    private String defineTime;
    private String defineUnit;
    private String unitTimes;

    public String getServiceName() {
      return serviceName;
    }

    public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
    }

    public String getNumbers() {
      return numbers;
    }

    public void setNumbers(String numbers) {
      this.numbers = numbers;
    }

    public String getServiceID() {
      return serviceID;
    }

    public void setServiceID(String serviceID) {
      this.serviceID = serviceID;
    }

    public String getValidType() {
      return validType;
    }

    public void setValidType(String validType) {
      this.validType = validType;
    }

    public String getValidPeriod() {
      return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
      this.validPeriod = validPeriod;
    }

    public String getDefineTime() {
      return defineTime;
    }

    public void setDefineTime(String defineTime) {
      this.defineTime = defineTime;
    }

    public String getDefineUnit() {
      return defineUnit;
    }

    public void setDefineUnit(String defineUnit) {
      this.defineUnit = defineUnit;
    }

    public String getUnitTimes() {
      return unitTimes;
    }

    public void setUnitTimes(String unitTimes) {
      this.unitTimes = unitTimes;
    }
  }
}
