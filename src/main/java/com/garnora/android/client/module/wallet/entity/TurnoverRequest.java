/*
 * Request payload with an amount, a fixed "FEE" type code and the current user's id.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.module.userpage.UserInfoManager;

public class TurnoverRequest extends BaseModle {

    public TurnoverRequest() {
        // The id is read once here, so a request keeps the id that was current when it was built.
        userId = UserInfoManager.getUserId();
    }

    private String typeCode = "FEE";
    private String userId;
    public String money;
}
