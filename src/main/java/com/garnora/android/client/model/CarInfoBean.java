package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * The car of a cart entry (ShoppingCartBean.carInfo); nothing reads its fields.
 */
public class CarInfoBean implements Serializable {

}
