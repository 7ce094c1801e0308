/*
 * Empty base type for request objects that marks them as Java Serializable.
 */
package com.garnora.android.client.chbase.model;

import java.io.Serializable;

public class BaseRequest implements Serializable {
}
