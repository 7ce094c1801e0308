package com.garnora.android.client.model;

import me.yokeyword.indexablelistview.IndexEntity;

/**
 * A car brand, series or model name in the indexed pick lists; the name comes from IndexEntity.
 */
public class CarListBean extends IndexEntity {

}
