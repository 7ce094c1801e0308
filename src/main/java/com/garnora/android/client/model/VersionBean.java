/*
 * Carries app version details as strings; forced and newVersionFlag are text flags, so checks
 * compare string values, not booleans.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * App版本,bean
 */
public class VersionBean implements Serializable {
    public String id;
    public String version;
    public String upgradeUrl;
    public String description;//更新提示
    public String forced;// 1活2强
    public String newVersionFlag;// false无,true有
    public String createTime;
    public String localUrl;
    public String remark;
}
