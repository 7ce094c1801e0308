/*
 * Event holding one PetroleumCardBean, which the constructor sets and the setter can replace. It
 * implements ModelJsonDataRequest, so it can be passed wherever that type is expected.
 */
package com.garnora.android.client.module.petroleumcard.event;

import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;

public class PetroleumCardEditEvent implements ModelJsonDataRequest{
    PetroleumCardBean bean;

    public PetroleumCardEditEvent(PetroleumCardBean bean) {
        this.bean = bean;
    }

    public PetroleumCardBean getBean() {
        return bean;
    }

    public void setBean(PetroleumCardBean bean) {
        this.bean = bean;
    }
}
