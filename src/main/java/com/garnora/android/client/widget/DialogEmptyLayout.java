/*
 * Shows a dialog with a title and a left image. Tapping the image or pressing Back dismisses the
 * dialog and finishes its host activity. One shared instance exists: getInstance dismisses any
 * dialog still showing and rebuilds it for the given activity and title, and showDialog must
 * follow to display it.
 */
package com.garnora.android.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.utils.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DialogEmptyLayout {
	Dialog dialog;
	ImageView ivLeft;
	Activity mActivity;
	private static DialogEmptyLayout instance;
	TextView tvTitle;

	private DialogEmptyLayout(Activity activity, String title) {
		initDialog(activity, title);
	}

	/**
	 * Because the dialog is rebuilt on every call, the returned instance always holds the latest
	 * activity.
	 */
	public static DialogEmptyLayout getInstance(Activity activity, String title) {
		if (instance == null) {
			instance = new DialogEmptyLayout(activity, title);
		} else {
			if (instance.dialog != null && instance.dialog.isShowing()) {
				instance.dialog.dismiss();
			}
			instance.initDialog(activity, title);
		}
		return instance;
	}

	private void initDialog(Activity activity, String title) {
		mActivity = activity;
		dialog = new Dialog(activity, R.style.myEmptyDialog);
		View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_empty_layout,
				null);
		ivLeft = (ImageView) inflate.findViewById(R.id.ivLeft);
		tvTitle = (TextView) inflate.findViewById(R.id.flag_tv);
		tvTitle.setText(title);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				hideDialog();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean backkeyDown = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					hideDialog();
					backkeyDown = true;
				}
				return backkeyDown;
			}
		});
		dialog.setContentView(inflate);
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Also finishes the stored activity through AppManager, so closing the dialog ends its screen.
	 */
	public void hideDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if(mActivity != null) {
			AppManager.Instance.finishActivity(mActivity);
		}
	}

	/**
	 * A null or empty title is ignored and the current text stays.
	 */
	public void setTvTitle(String pageTitle) {
		if(!TextUtils.isEmpty(pageTitle) && tvTitle != null) {
			tvTitle.setText(pageTitle);
		}
	}

	/**
	 * Only drops the references and does not dismiss; after this, showDialog and hideDialog do
	 * nothing until getInstance builds a new dialog.
	 */
	public void onDestroy() {
		if(dialog != null) {
			dialog = null;
		}
		if(mActivity != null) {
			mActivity = null;
		}
	}
}
