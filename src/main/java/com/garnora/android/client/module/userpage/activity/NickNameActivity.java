/*
 * Lets the user edit their nickname: the current value arrives in the "nick" intent extra and
 * fills the edit box, and the right title button sends the trimmed text to the server through
 * CommonHandler. The network callback never touches views itself; it posts to a static Handler
 * that holds the activity weakly. The handler hides the loading layout and then acts on the
 * message. On success it stores the server's name in SPUtils under "nick_name", returns it to the
 * caller as a RESULT_OK extra of the same key and calls AppManager's finishActivity. The left
 * button calls finishActivity without setting a result.
 */
package com.garnora.android.client.module.userpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.user.entity.UserInfo;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;

/**
 * 修改昵称页面
 */
@NBSInstrumented
public class NickNameActivity extends BaseToolBarActivity implements View.OnClickListener, TraceFieldInterface {

    private EditText mEtNickName;
    private TextView mTvRight;
    private TextView mTvLeft;
    /**
     * Nickname received from the caller; submitNickName compares the new input against it so that
     * an unchanged name is never sent.
     */
    private String nick;
    /**
     * Last trimmed value read by submitNickName; the handler takes the saved name from the server
     * reply, not from this field.
     */
    private String nickName;
    /**
     * Loading overlay shown while the request is in flight; the handler hides it on every message,
     * before it looks at what.
     */
    private RelativeLayout mRLoading;
    /**
     * Built during activity construction on the main thread, so messages posted from the network
     * callback are handled on that thread.
     */
    private MessageHandler mHandler = new MessageHandler(this);

    @Override
    protected int initLayoutID() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        mRLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvLeft = (TextView) findViewById(R.id.tvLeft);
        mEtNickName = (EditText) findViewById(R.id.etNickName);

        // A missing extra leaves nick null; TextUtils.equals in submitNickName then never matches
        // a non-empty input.
        nick = getIntent().getStringExtra("nick");
        mEtNickName.setText(nick);
    }

    @Override
    protected void initViewsListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Static so it keeps no implicit reference to the activity; the WeakReference lets a closed
     * page be collected while a reply is still pending.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<NickNameActivity> reference;

        public MessageHandler(NickNameActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NickNameActivity activity = reference.get();
            // Replies that arrive after the page is gone are dropped, so no view of a destroyed
            // activity is touched.
            if (activity == null || activity.isDestroyed())
                return;
            activity.mRLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    UserInfo dataBean = (UserInfo) msg.obj;
                    final String nickName = dataBean.nickName;
                    // The name echoed in the server reply is persisted, not the typed text, and
                    // this happens before the result intent is built.
                    SPUtils.Instance.put("nick_name", nickName);
                    Intent intent = new Intent();
                    intent.putExtra("nick_name", nickName);
                    activity.setResult(Activity.RESULT_OK, intent);
                    CustomToast.Instance.showDefaultToast("昵称修改成功");
                    AppManager.Instance.finishActivity();
                    break;
                case 1:
                    CustomToast.Instance.showDefaultToast("无法连接网络");
                    break;
                case 2:
                    CustomToast.Instance.showDefaultToast("修改昵称失败");
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every path through onClick pairs this enter call with onClickEventExit, including the
        // early return for empty input.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.Instance.finishActivity();
                break;
            case R.id.tvRight:
                String nickName = mEtNickName.getText().toString().trim();
                // Blank or whitespace-only input is rejected before submitNickName runs; for
                // example "   " trims to "".
                if (TextUtils.isEmpty(nickName)) {
                    CustomToast.Instance.showDefaultToast("昵称修改不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                submitNickName();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitNickName() {
        nickName = mEtNickName.getText().toString().trim();
        // submitNickName repeats the empty check with its own message and also refuses a name
        // equal to the original: with nick "Tom", the input " Tom " trims to "Tom", so only the
        // toast is shown and no request is sent.
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.Instance.showDefaultToast("昵称不能为空");
        } else if (TextUtils.equals(nickName, nick)) {
            CustomToast.Instance.showDefaultToast("昵称不能重复");
        } else {
            // Loading is shown before the request; only the handler hides it again.
            mRLoading.setVisibility(View.VISIBLE);
            CommonHandler.Instance.modifyUserNickname(nickName, new CommonOkhttpResponseListener<UserInfo>() {

                @Override
                public void onSuccess(UserInfo t) {
                    // Message 0 carries the UserInfo reply as obj, which case 0 of the handler
                    // reads.
                    mHandler.sendMessage(mHandler.obtainMessage(0, t));
                }

                @Override
                public void onFailure() {
                    // Failure posts what 2, which shows the modify-failed toast and leaves the
                    // page open.
                    mHandler.sendEmptyMessage(2);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    /**
     * Each lifecycle hook reports the class name to the monitoring agent; for start and stop this
     * happens before the superclass call.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
