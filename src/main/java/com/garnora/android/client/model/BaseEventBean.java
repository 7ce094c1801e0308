/*
 * Base class for event beans, adding a status and a tag that Jackson skips via @JsonIgnore;
 * isSameBean compares beans by identity or by tag.
 */
package com.garnora.android.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 事件传递的Bean对象的基类
 */

public class BaseEventBean implements Serializable {
    @JsonIgnore
    protected Status _beanStatus;
    @JsonIgnore
    protected Object _beanTag;

    public Object getBeanTag() {
        return _beanTag;
    }

    public void setBeanTag(Object _beanTag) {
        this._beanTag = _beanTag;
    }

    public Status getBeanStatus() {
        return _beanStatus;
    }

    public void setBeanStatus(Status _beanStatus) {
        this._beanStatus = _beanStatus;
    }

    /**
     * A non-null argument matches when it is this instance or when its non-null tag equals this
     * tag; beans with null tags match only themselves.
     */
    public boolean isSameBean(BaseEventBean baseBean){
        return !(baseBean == null) && ((this == baseBean) || (baseBean._beanTag != null && baseBean._beanTag.equals(this._beanTag)));
    }
}
