/*
 * One message entry held in plain public text fields, including its read flag.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class MsgBean implements Serializable {

    public String id;
    public String title;
    public String content;
    public String createTime;
    public String status;
    public String read;//是否已读:0为未读，1为已读

}
