/*
 * Carries a support-library FragmentManager in one public field.
 */
package com.garnora.android.client.module.homepage.entity;

import android.support.v4.app.FragmentManager;

public class FavoriteActivityBean {
    public FragmentManager fragmentManager;
}
