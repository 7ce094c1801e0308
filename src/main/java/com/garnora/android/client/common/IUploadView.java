/*
 * View contract that reports whether an upload succeeded or failed.
 */
package com.garnora.android.client.common;

import com.garnora.android.client.chbase.ui.view.IBaseView;

public interface IUploadView extends IBaseView{
    void uploadSucc();
    void uploadFailure();
}
