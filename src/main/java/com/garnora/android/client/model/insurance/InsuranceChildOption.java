package com.garnora.android.client.model.insurance;

/**
 * Selection state of one insurance item on the scheme screen: whether it is ticked, whether its
 * deductible box and spec may be used, its prerequisite item and the chosen value.
 */
public class InsuranceChildOption {

    private int id;
    private String code;
    private String name;
    private String deductable;
    private String requested;
    private String precondition;
    private DefautValueBean defaultValue;
    private boolean hasPrecondition;
    private boolean canSelectHasPrecondition;
    private boolean selected;
    private boolean clickable;
    private boolean hasDeductable;
    private boolean hasDefault;

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setRequested(String requested) {
        this.requested = requested;
    }

    public void setPrecondition(String precondition) {
        this.precondition = precondition;
    }

    public DefautValueBean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(DefautValueBean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isHasPrecondition() {
        return hasPrecondition;
    }

    public void setHasPrecondition(boolean hasPrecondition) {
        this.hasPrecondition = hasPrecondition;
    }

    public boolean isCanSelectHasPrecondition() {
        return canSelectHasPrecondition;
    }

    public void setCanSelectHasPrecondition(boolean canSelectHasPrecondition) {
        this.canSelectHasPrecondition = canSelectHasPrecondition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isHasDeductable() {
        return hasDeductable;
    }

    public void setHasDeductable(boolean hasDeductable) {
        this.hasDeductable = hasDeductable;
    }

    public void setHasDefault(boolean hasDefault) {
        this.hasDefault = hasDefault;
    }
}
