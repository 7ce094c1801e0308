/*
 * Marker type for JSON models; it declares nothing beyond Serializable.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public interface ModelJsonDataRequest extends Serializable {

}
