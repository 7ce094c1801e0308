package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Status of a reply: the code and message of the server's error body {code, message}, or one of
 * the local statuses in ModelResponse. The code is text.
 */
public class Status implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
