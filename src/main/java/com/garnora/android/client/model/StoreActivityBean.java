package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * One entry of a store's store_activity list; nothing reads its fields.
 */
public class StoreActivityBean implements Serializable {

}
