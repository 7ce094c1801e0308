/*
 * Empty bean that can be passed wherever a ModelJsonDataRequest is expected.
 */
package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class BasePetroleumRuleBean implements ModelJsonDataRequest{

    public BasePetroleumRuleBean() {
    }

}
