/*
 * Declares a serializable type with no fields or methods.
 */
package com.garnora.android.client.module.mine.entity;

import java.io.Serializable;

public class RecommendShopItem implements Serializable {
}
