/*
 * Builds and updates one warning or progress dialog at a time through static methods.
 * showWarningDialog creates an AlertDialog, sizes its window, swaps in a custom layout and sets up
 * the title, content and one or two buttons, keeping the dialog, title, content and left button in
 * static fields. The upDataContent, upDataTitle, button and dismiss methods then act on whichever
 * dialog was shown last, so each new call to showWarningDialog becomes the target of all later
 * updates.
 */
package com.garnora.android.client.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DownLoadDialog {
	private static AlertDialog sDialog;
	private static TextView sTvTitle;
	private static TextView sTvContent;
	private static Button sLeftBtn;

	private DownLoadDialog() {

	}

	/**
	 * Passes an empty right text, which selects single-button mode in the Lollipop layout; the
	 * dialog is not cancelable.
	 */
	public static void showWarningDialog(Activity context, String title, String content, String okBtnText,
										 View.OnClickListener listener) {
		showWarningDialog(context, title, content, okBtnText, listener, "", null);
	}

	/**
	 * Shows both buttons in the Lollipop layout, and the dialog cannot be cancelled by Back or by
	 * an outside touch.
	 */
	public static void showWarningDialog(Activity context, String title, String content, String leftBtnText,
										 View.OnClickListener leftBtnClickListener, String rightBtnText, View.OnClickListener rightBtnClickListener) {
		showWarningDialog(context, title, content, true, leftBtnText, leftBtnClickListener, true, rightBtnText,
				rightBtnClickListener, true, false);
	}

	public static AlertDialog showWarningDialog(Activity context, String title, String content, boolean isOpenLeftBtn,
												String leftBtnText, final View.OnClickListener leftBtnClickListener, boolean isOpenRightBtn, String rightBtnText,
												final View.OnClickListener rightBtnClickListener, boolean isLollipopStyle, boolean isCancelable) {
		// Returns null without building anything when the activity is finishing, so callers must
		// handle a null result.
		if (context.isFinishing()) {
			return null;
		} else {
			sDialog = new AlertDialog.Builder(context).create();
			// show() comes before setContentView on the window, so the custom layout replaces the
			// content AlertDialog sets up when it is shown.
			sDialog.show();
			Window window = setDefaultDialogWindowLayoutParams(sDialog);
			window.setContentView(isLollipopStyle ? R.layout.dialog_warning_in_lollipop : R.layout.dialog_warning);
			sTvTitle = (TextView) window.findViewById(R.id.warning_dialog_title);
			sTvContent = (TextView) window.findViewById(R.id.warning_dialog_content);
			LinearLayout ll = (LinearLayout) window.findViewById(R.id.warning_dialog_cancle_ok_ll);
			sLeftBtn = (Button) window.findViewById(R.id.warning_dialog_cancle);
			Button rightBtn = (Button) window.findViewById(R.id.warning_dialog_ok);
			ImageView dividerId = (ImageView) window.findViewById(R.id.dividerId);
			// The ok-only button is looked up only in the non-Lollipop layout and is used only in
			// that single-button branch.
			Button sLeftBtnOnly = null;
			if (!isLollipopStyle) {
				sLeftBtnOnly = (Button) window.findViewById(R.id.warning_dialog_ok_only);
			}
			if (TextUtils.isEmpty(title)) {
				sTvTitle.setVisibility(View.GONE);
			} else {
				sTvTitle.setText(title);
			}
			if (TextUtils.isEmpty(content)) {
				sTvContent.setVisibility(View.GONE);
			} else {
				sTvContent.setText(content);
			}
			// An empty right text means single-button mode: the left text and listener go on the
			// one visible button, and tapping it does not dismiss the dialog, so the listener must
			// do that.
			if (TextUtils.isEmpty(rightBtnText)) {
				if (isLollipopStyle) {
					rightBtn.setVisibility(View.GONE);
					sLeftBtn.setText(leftBtnText);
					sLeftBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NBSEventTraceEngine.onClickEventEnter(view, this);
							if (sDialog != null && leftBtnClickListener != null) {
								leftBtnClickListener.onClick(view);
							}
							NBSEventTraceEngine.onClickEventExit();
						}
					});
				} else {
					// The non-Lollipop layout hides the whole two-button row and uses the separate
					// ok-only button instead of sLeftBtn.
					ll.setVisibility(View.GONE);
					sLeftBtnOnly.setText(leftBtnText);
					sLeftBtnOnly.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NBSEventTraceEngine.onClickEventEnter(view, this);
							if (sDialog != null && leftBtnClickListener != null) {
								leftBtnClickListener.onClick(view);
							}
							NBSEventTraceEngine.onClickEventExit();
						}
					});
				}
			} else {
				sLeftBtn.setText(leftBtnText);
				// When the left button is hidden, the right button takes the border background and
				// the divider is hidden.
				if (isOpenLeftBtn) {
					sLeftBtn.setVisibility(View.VISIBLE);
				} else {
					sLeftBtn.setVisibility(View.GONE);
					rightBtn.setBackgroundResource(R.drawable.shape_dialog_bottom_button_border);
					dividerId.setVisibility(View.GONE);
				}
				sLeftBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						if (leftBtnClickListener != null) {
							leftBtnClickListener.onClick(view);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				if (isOpenRightBtn) {
					rightBtn.setVisibility(View.VISIBLE);
				} else {
					rightBtn.setVisibility(View.GONE);
				}
				rightBtn.setText(rightBtnText);
				// Only the right button dismisses the dialog itself, and it does so before calling
				// its listener.
				rightBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						if (sDialog != null) {
							sDialog.dismiss();
						}
						if (rightBtnClickListener != null) {
							rightBtnClickListener.onClick(view);
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
			// One flag controls both cancelling with Back and cancelling with an outside touch.
			sDialog.setCancelable(isCancelable);
			sDialog.setCanceledOnTouchOutside(isCancelable);
			return sDialog;
		}
	}

	public static Window setDefaultDialogWindowLayoutParams(AlertDialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams llp = window.getAttributes();
		// The width is three quarters of the display, clamped to 300..1024. For example, 1080
		// gives 810; 360 gives 270, which is raised to 300; 1440 gives 1080, which is cut to 1024.
		// The height wraps the content.
		int windowWidth = DisplayUtils.getDisplayWidthPixels() * 3 / 4;
		if (windowWidth < 300) {
			windowWidth = 300;
		}
		if (windowWidth > 1024) {
			windowWidth = 1024;
		}
		llp.width = windowWidth;
		llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(llp);
		return window;
	}

	public static void dismiss() {
		if (sDialog != null) {
			sDialog.dismiss();
		}
	}

	public static void upDataContent(String content) {
		if (sTvContent != null && !TextUtils.isEmpty(content)) {
			// The content is wrapped in a fixed progress prefix and a colored font tag and then
			// parsed as HTML, so any markup inside it is interpreted too. Empty content leaves the
			// text unchanged.
			Spanned fromHtml = Html.fromHtml("当前进度:<font color=\"#e0256a\">" + content + "</font>");
			sTvContent.setText(fromHtml);
		}
	}

	public static void upDataTitle(String title) {
		if (sTvTitle != null && !TextUtils.isEmpty(title)) {
			sTvTitle.setText(title);
		}
	}

	/**
	 * Disables and hides sLeftBtn, and setBtnAble reverses this. In non-Lollipop single-button
	 * mode the visible button is the ok-only one, which neither method touches.
	 */
	public static void setBtnEnanble() {
		if (sLeftBtn != null) {
			sLeftBtn.setEnabled(false);
			sLeftBtn.setVisibility(View.GONE);
		}
	}

	public static void setBtnAble() {
		if (sLeftBtn != null) {
			sLeftBtn.setEnabled(true);
			sLeftBtn.setVisibility(View.VISIBLE);
		}
	}

	public static void setBtnText(String text) {
		if (sLeftBtn != null && !TextUtils.isEmpty(text)) {
			sLeftBtn.setText(text);
		}
	}
}
