/*
 * Single-method callback for a commit click.
 */
package com.garnora.sdk.update.callback;

public interface CommitClickListener {
    void onCommitClick();
}
