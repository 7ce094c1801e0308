/*
 * JSON request body holding a single picture URL field for the user.
 */
package com.garnora.android.client.module.userpage.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class ModifyUserInfoRequest implements ModelJsonDataRequest {
    public String pictureUrl;
}
