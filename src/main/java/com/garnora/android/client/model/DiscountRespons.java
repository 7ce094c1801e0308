/*
 * Service orders grouped into unused, void and used QrCodeOrderBean lists, each with a plain
 * getter and setter that pass the list reference through unchanged, so a list that was never set
 * stays null.
 */
package com.garnora.android.client.model;

import java.io.Serializable;
import java.util.List;

public class DiscountRespons implements Serializable {

    private List<QrCodeOrderBean> unUsedService; //未使用的服务
    /**
     * Third group, alongside the unused and used services.
     */
    private List<QrCodeOrderBean> voidnessService;
    private List<QrCodeOrderBean> usedService; //已使用的服务


    public List<QrCodeOrderBean> getUnUsedService() {
        return unUsedService;
    }

    public void setUnUsedService(List<QrCodeOrderBean> unUsedService) {
        this.unUsedService = unUsedService;
    }

    public List<QrCodeOrderBean> getVoidnessService() {
        return voidnessService;
    }

    public void setVoidnessService(List<QrCodeOrderBean> voidnessService) {
        this.voidnessService = voidnessService;
    }

    public List<QrCodeOrderBean> getUsedService() {
        return usedService;
    }

    public void setUsedService(List<QrCodeOrderBean> usedService) {
        this.usedService = usedService;
    }
}
