/*
 * Row model for the home list. type holds one of the TYPE_ constants below, numbered 1 to 6, next
 * to a TopBannerLayout reference and an end-of-list flag.
 */
package com.garnora.android.client.module.homepage;

import com.garnora.android.client.module.homepage.layout.TopBannerLayout;

public class HomeListItemBean {
    public int type;
    public TopBannerLayout eventBanner;

    public boolean isPdListEnd;

    public final static int TYPE_FLASH = 1;
    public final static int TYPE_GROUPON = 2;
    public final static int TYPE_EVENT = 3;
    public final static int TYPE_EVENT_BANNER = 4;
    public final static int TYPE_TOPIC = 5;
    public final static int TYPE_PRODUCT_ITEM = 6;
}
