package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * The user's invite code.
 */
public class InviteCodeBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
