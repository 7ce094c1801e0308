package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Reply to the daily sign-in; callers only need to know that it succeeded, so no field is read.
 */
public class SignBean implements Serializable {

}
