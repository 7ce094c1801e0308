/*
 * Serializable carrier for a single public string, code, with no behavior.
 */
package com.garnora.android.client.wxapi;

import java.io.Serializable;

public class CloseLoginEvent implements Serializable{

    public String code;
}
