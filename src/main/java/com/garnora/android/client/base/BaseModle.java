/*
 * Base model that reports a view type of -1 unless a subclass overrides it.
 */
package com.garnora.android.client.base;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class BaseModle implements ModelJsonDataRequest {
    public int getViewType() {
        return -1;
    }
}
