/*
 * Generic response holder with a code string, a message string and a typed data payload.
 */
package com.garnora.android.client.chbase.model;

public class BaseResponse<T> {
    public String code;
    public String msg;
    public T data;
}
