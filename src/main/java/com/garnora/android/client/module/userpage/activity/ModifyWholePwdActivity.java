package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;

/**
 * 修改密码: picks the login or the payment password; both are changed by SMS code in
 * ResetPayPasswordActivity.
 */
public class ModifyWholePwdActivity extends StateActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_whole_pwd);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivLeft, R.id.login_pwd_rel, R.id.pay_pwd_rel})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.login_pwd_rel:
                openReset(ResetPayPasswordActivity.TYPE_MODIFY);
                break;
            case R.id.pay_pwd_rel:
                openReset(ResetPayPasswordActivity.TYPE_PAY);
                break;
            default:
                break;
        }
    }

    private void openReset(String type) {
        Intent intent = new Intent(this, ResetPayPasswordActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
