package com.garnora.android.client.model.insurance;

import java.io.Serializable;

/**
 * One choosable value of an insurance item, as in {"value":"0","displayValue":"不投保"}: value is
 * sent as the risk amount, key is the text shown (read from "displayValue"). An empty key means
 * the item has no default.
 */
public class DefautValueBean implements Serializable {

    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The binder reads no annotations, so this setter maps the JSON "displayValue" onto key.
     */
    public void setDisplayValue(String displayValue) {
        this.key = displayValue;
    }

    /**
     * Two values are the same choice when value and key match, so a parsed default is found in
     * the parsed values list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefautValueBean)) {
            return false;
        }
        DefautValueBean other = (DefautValueBean) o;
        return (value == null ? other.value == null : value.equals(other.value))
                && (key == null ? other.key == null : key.equals(other.key));
    }

    @Override
    public int hashCode() {
        return (value != null ? value.hashCode() : 0) * 31 + (key != null ? key.hashCode() : 0);
    }
}
