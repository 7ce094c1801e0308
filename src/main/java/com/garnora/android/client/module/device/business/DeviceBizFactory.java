/*
 * Turns a tag string from IDiviceBiz into a new instance of the matching request class. Each call
 * creates a fresh object, so no state is shared between callers.
 */
package com.garnora.android.client.module.device.business;

public class DeviceBizFactory {

    public static IDiviceBiz initDeviceBiz(String tag) {
        // Stays null when the tag matches no case, so an unknown tag gives null back to the
        // caller.
        IDiviceBiz iDiviceBiz = null;
        // A switch on a String calls tag.hashCode(), so a null tag throws NullPointerException
        // instead of returning null.
        switch (tag) {
            case IDiviceBiz.bind:
                iDiviceBiz = new BindDiviceBiz();
                break;
            case IDiviceBiz.unBind:
                iDiviceBiz = new UnBindDiviceBiz();
                break;

            case IDiviceBiz.lastPosition:
                iDiviceBiz = new LastPositionBiz();
                break;

            case IDiviceBiz.getImei:
                iDiviceBiz = new DeviceImeiBiz();
                break;

            case IDiviceBiz.deviceTrace:
                iDiviceBiz = new DevicePathBiz();
                break;
            case IDiviceBiz.take_photo:
                iDiviceBiz = new DeviceTakePhotoBiz();
                break;

            case IDiviceBiz.photo_list:
                iDiviceBiz = new DevicePhotoListBiz();
                break;

            case IDiviceBiz.take_vedio:
                iDiviceBiz = new DeviceTakeVedioBiz();
                break;

            case IDiviceBiz.vedio_list:
                iDiviceBiz = new DeviceVedioListBiz();
                break;

            case IDiviceBiz.device_banner:
                iDiviceBiz = new DiviceBannerBiz();
                break;
        }
        return iDiviceBiz;
    }
}
