/*
 * Describes one selectable coverage item, with a code and name, several flags held as strings, a
 * licence type string, a default choice and the list of allowed choices, both of type
 * DefautValueBean.
 */
package com.garnora.android.client.model.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * Accessors store and return values unchanged, with no defaults, so any field never set stays
 * null.
 */
public class ItemKindsBean implements Serializable{

    /**
     * code : 1
     * name : 玻璃单独破损险（进口）
     * deductable : 1
     * requested : 0
     * precondition : 0
     * preconditionDescription :
     * licenseType : 01,02
     * defautValue : {"value":"0","displayValue":"不投保"}
     * values : [{"value":"0","displayValue":"不投保"},{"value":"1","displayValue":"投保"}]
     */

    private String code;
    private String name;
    /**
     * deductable, requested and precondition are strings, not booleans, so callers must compare
     * the text values themselves.
     */
    private String deductable;
    private String requested;
    private String precondition;
    private String preconditionDescription;
    private String licenseType;
    /**
     * This has the same type as the entries in values, so the default can be matched against the
     * allowed choices, but nothing here checks that it is one of them.
     */
    private DefautValueBean defautValue;
    private List<DefautValueBean> values;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeductable() {
        return deductable;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public String getRequested() {
        return requested;
    }

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public String getPrecondition() {
        return precondition;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    public String getPreconditionDescription() {
        return preconditionDescription;
    }

    public void setPreconditionDescription(String preconditionDescription) {
        this.preconditionDescription = preconditionDescription;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public DefautValueBean getDefautValue() {
        return defautValue;
    }

    public void setDefautValue(DefautValueBean defautValue) {
        this.defautValue = defautValue;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this bean; it is
     * null until setValues is called.
     */
    public List<DefautValueBean> getValues() {
        return values;
    }

    public void setValues(List<DefautValueBean> values) {
        this.values = values;
    }
}
