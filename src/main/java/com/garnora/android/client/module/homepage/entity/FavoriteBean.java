/*
 * Serializable wrapper holding a list of store beans in one field.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.model.StoresBean;

import java.io.Serializable;
import java.util.List;

public class FavoriteBean implements Serializable {

    public List<StoresBean> bannerBeen;
}
