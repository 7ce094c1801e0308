/*
 * Empty class with no members; it defines no behavior.
 */
package com.garnora.android.client.module.launch.adapter;

public class SplashAdapter {
}
