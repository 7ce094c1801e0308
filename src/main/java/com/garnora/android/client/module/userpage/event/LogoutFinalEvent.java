/*
 * Empty serializable class, so its type alone carries the signal to receivers.
 */
package com.garnora.android.client.module.userpage.event;

import java.io.Serializable;

public class LogoutFinalEvent implements Serializable {
}
