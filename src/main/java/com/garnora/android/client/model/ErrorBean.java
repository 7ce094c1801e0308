/*
 * Error reply with code, message and timestamp strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class ErrorBean implements Serializable {

    public String code;
    public String message;
    public String timestamp;
}
