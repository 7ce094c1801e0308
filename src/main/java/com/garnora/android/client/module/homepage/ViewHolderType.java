/*
 * Numbers the five home view holder types from 0 to 4. typeArrs lists them in that order, and
 * getCount returns its length, 5.
 */
package com.garnora.android.client.module.homepage;

public class ViewHolderType {
    public static final int TYPE_TOP_BANNER = 0;
    public static final int TYPE_RECOMMOND = 1;
    public static final int TYPE_CENTER_BANNER = 2;
    public static final int TYPE_HOT_COMMITI = 3;
    public static final int TYPE_NORMAL_STORE = 4;

    public static int[] typeArrs = new int[]{
        TYPE_TOP_BANNER,
        TYPE_RECOMMOND,
        TYPE_CENTER_BANNER,
        TYPE_HOT_COMMITI,
        TYPE_NORMAL_STORE
    };

    /**
     * Computed from the array rather than fixed, so it follows any change to typeArrs.
     */
    public static int getCount() {
        return typeArrs.length;
    }

}
