/*
 * JSON request body holding a single new nickname field.
 */
package com.garnora.android.client.module.userpage.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class ModifyUserNicknameRequest implements ModelJsonDataRequest {
    public String nickName;
}
