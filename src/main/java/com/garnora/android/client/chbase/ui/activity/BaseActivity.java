package com.garnora.android.client.chbase.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.garnora.android.client.utils.AppManager;

/**
 * Root of the chbase activities. It keeps a LayoutInflater for subclasses and registers with
 * AppManager, so getTopActivity sees these screens as well.
 */
public class BaseActivity extends AppCompatActivity {
    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        AppManager.Instance.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.Instance.finishActivity(this);
        super.onDestroy();
    }
}
