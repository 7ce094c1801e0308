/*
 * Single-method callback for a cancel click.
 */
package com.garnora.sdk.update.callback;

public interface CancelClickListener {
    void onCancelClick();
}
