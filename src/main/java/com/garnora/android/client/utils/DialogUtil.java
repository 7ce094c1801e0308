/*
 * Builds and shows the app's alert dialogs: a custom warning dialog with one or two buttons, and a
 * single-choice list dialog. The two short showWarningDialog overloads lead into the full one with
 * the lollipop layout and a dialog that cannot be cancelled. The full one shows the dialog, sizes
 * its window through setDefaultDialogWindowLayoutParams, puts in the warning layout and wires the
 * buttons. Every button handler dismisses the dialog before calling the caller's listener.
 */
package com.garnora.android.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class DialogUtil {

	private DialogUtil() {

	}

	public static void showWarningDialog(final Activity context, String title, String content, String okBtnText, final View.OnClickListener listener) {
		// One-button form: okBtnText becomes the left button's text and listener goes into the
		// right-listener slot with an empty right text. The full method therefore takes its
		// single-button branch, where the lone visible button calls that listener.
		showWarningDialog(context, title, content, okBtnText, null, "", listener);
	}

	public static void showWarningDialog(final Activity context, String title, String content, String leftBtnText, final View.OnClickListener leftBtnClickListener,
			String rightBtnText, final View.OnClickListener rightBtnClickListener) {

		// Both buttons are shown with the lollipop layout, and the dialog cannot be dismissed by
		// back or by touching outside it.
		showWarningDialog(context, title, content, true, leftBtnText, leftBtnClickListener, true, rightBtnText, rightBtnClickListener, true, false);
	}

	public static AlertDialog showWarningDialog(final Activity context, String title, String content, boolean isOpenLeftBtn, String leftBtnText,
			final View.OnClickListener leftBtnClickListener, boolean isOpenRightBtn, String rightBtnText, final View.OnClickListener rightBtnClickListener,
			boolean isLollipopStyle, boolean isCancelable) {
		AlertDialog dialog = null;

		// A finishing activity gets no dialog and the method returns null, so callers of this
		// overload must check the result.
		if (!context.isFinishing()) {
			dialog = new AlertDialog.Builder(context).create();
			// The dialog is shown first, and only then is its window sized and given the custom
			// layout.
			dialog.show();

			Window window = setDefaultDialogWindowLayoutParams(dialog);

			window.setContentView(isLollipopStyle ? R.layout.dialog_warning_in_lollipop : R.layout.dialog_warning);

			TextView tvTitle = (TextView) window.findViewById(R.id.warning_dialog_title);
			TextView tvContent = (TextView) window.findViewById(R.id.warning_dialog_content);
			LinearLayout ll = (LinearLayout) window.findViewById(R.id.warning_dialog_cancle_ok_ll);
			Button leftBtn = (Button) window.findViewById(R.id.warning_dialog_cancle);
			Button rightBtn = (Button) window.findViewById(R.id.warning_dialog_ok);
			ImageView dividerId = (ImageView) window.findViewById(R.id.dividerId);
			Button leftBtnOnly = null;

			// The standalone single button exists only in the non-lollipop layout, so leftBtnOnly
			// stays null for the lollipop style and is read only in the non-lollipop branch below.
			if (!isLollipopStyle) {
				leftBtnOnly = (Button) window.findViewById(R.id.warning_dialog_ok_only);
			}

			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(title);
			}

			if (TextUtils.isEmpty(content)) {
				tvContent.setVisibility(View.GONE);
			} else {
				tvContent.setText(content);
			}

			// An empty right text selects single-button mode, just as an empty title or content
			// hides its own view.
			if (TextUtils.isEmpty(rightBtnText)) {
				// Lollipop single-button: the right button is hidden and the left button, labelled
				// with leftBtnText, fires rightBtnClickListener, which is how the one-button
				// overload's listener gets called.
				if (isLollipopStyle) {
					rightBtn.setVisibility(View.GONE);
					leftBtn.setText(leftBtnText);
					final AlertDialog shownDialog = dialog;
					leftBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (shownDialog != null) {
								shownDialog.dismiss();
							}

							if (rightBtnClickListener != null) {
								rightBtnClickListener.onClick(v);
							}
						}
					});
				} else {
					// Non-lollipop single-button: the whole two-button row is hidden and the
					// separate button fires leftBtnClickListener instead.
					ll.setVisibility(View.GONE);
					leftBtnOnly.setText(leftBtnText);
					final AlertDialog shownDialog = dialog;
					leftBtnOnly.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (shownDialog != null) {
								shownDialog.dismiss();
							}

							if (leftBtnClickListener != null) {
								leftBtnClickListener.onClick(v);
							}
						}
					});
				}
			} else {
				leftBtn.setText(leftBtnText);
				if (isOpenLeftBtn) {
					leftBtn.setVisibility(View.VISIBLE);
				} else {
					// With the left button gone, the right button takes the bottom border shape
					// and the divider between the two buttons is hidden.
					leftBtn.setVisibility(View.GONE);
					rightBtn.setBackgroundResource(R.drawable.shape_dialog_bottom_button_border);
					dividerId.setVisibility(View.GONE);
				}

				final AlertDialog shownDialog = dialog;
				leftBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (shownDialog != null) {
							shownDialog.dismiss();
						}

						if (leftBtnClickListener != null) {
							leftBtnClickListener.onClick(v);
						}
					}
				});

				// rightBtnText is non-empty here, yet isOpenRightBtn can still hide the button.
				if (isOpenRightBtn) {
					rightBtn.setVisibility(View.VISIBLE);
				} else {
					rightBtn.setVisibility(View.GONE);
				}
				rightBtn.setText(rightBtnText);
				rightBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (shownDialog != null) {
							shownDialog.dismiss();
						}

						if (rightBtnClickListener != null) {
							rightBtnClickListener.onClick(v);
						}
					}
				});
			}
			// One flag controls both back-press and outside-touch dismissal.
			dialog.setCancelable(isCancelable);
			dialog.setCanceledOnTouchOutside(isCancelable);
		}

		return dialog;
	}

	/**
	 * Sets the dialog window to WRAP_CONTENT height and to a width of three quarters of the
	 * display width, kept between 300 and 1024 pixels, and returns the window for further setup.
	 */
	public static Window setDefaultDialogWindowLayoutParams(AlertDialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams llp = window.getAttributes();
		// 屏宽度的3/4
		int windowWidth = DisplayUtils.getDisplayWidthPixels() * 3 / 4;
		// Clamp example: a 1080 px display gives 810; a 320 px one gives 240, raised to 300; a
		// 1600 px one gives 1200, cut to 1024.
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

	/**
	 * Shows a cancelable list dialog with checkedItem preselected. Picking an item forwards the
	 * dialog and the index to itemClick, if one is given, then dismisses, so one tap both selects
	 * and closes.
	 */
	public static void showSingleChooseDialog(final Activity context, String title, String message, String[] chooseItems, int checkedItem,
			final DialogInterface.OnClickListener itemClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setSingleChoiceItems(chooseItems, checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (itemClick != null) {
					itemClick.onClick(dialog, which);
				}
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		// Title and message are set only when non-empty, so the dialog otherwise shows neither.
		if (!TextUtils.isEmpty(title)) {
			alertDialog.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			alertDialog.setMessage(message);
		}
		alertDialog.show();
	}

}
