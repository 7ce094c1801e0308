/*
 * Callbacks for a message screen: a page of messages with a boolean load flag, and whether
 * updating one message's status worked.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.MsgBean;
import com.garnora.android.client.model.MsgListBean;

public interface MessageView extends IBaseView {
    void getMsgListSuccess(MsgListBean response,boolean load);

    void getMsgListFailure();

    void updateMsgStatusSuccess(MsgBean response);

    /**
     * Like the success callback, the failure callback gets the message it concerned.
     */
    void updateMsgStatusFailure(MsgBean response);
}
