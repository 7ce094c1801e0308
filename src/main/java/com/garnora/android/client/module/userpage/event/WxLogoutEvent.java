/*
 * Empty serializable class, so only its type means anything to receivers.
 */
package com.garnora.android.client.module.userpage.event;

import java.io.Serializable;

public class WxLogoutEvent implements Serializable {

}
