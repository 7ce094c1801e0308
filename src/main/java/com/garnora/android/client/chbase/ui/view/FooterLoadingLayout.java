/*
 * A list footer that shows loading, finished, failed or hidden states. setLoadingStatus toggles
 * the progress bar and message text for each state. The children are found in onFinishInflate, so
 * they must be declared inside this view in XML.
 */
package com.garnora.android.client.chbase.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;

public class FooterLoadingLayout extends LinearLayout {
	private TextView moreTv;
	private MaterialProgressBar morePB;
	/**
	 * Starts at 0, which equals STATUS_LOADING, so a first call with STATUS_LOADING changes
	 * nothing and the layout must already look like the loading state.
	 */
	private int currentStatus;

	public FooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FooterLoadingLayout(Context context) {
		this(context, null);
	}

	public final static int STATUS_LOADING = 0;
	public final static int STATUS_LOAD_FINISH = 1;
	public final static int STATUS_LOAD_BAD = 2;
	public final static int STATUS_HIDDEN = 3;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		moreTv = (TextView) findViewById(R.id.loading_more_tv);
		morePB = (MaterialProgressBar) findViewById(R.id.loading_pb);
	}

	public void setLoadingStatus(final int status) {
		// Repeating the current status skips all view updates.
		if(currentStatus != status) {
			currentStatus = status;
			// A value outside the four constants is still stored but changes no view.
			switch (status) {
				case STATUS_LOADING:
					morePB.setVisibility(View.VISIBLE);
					moreTv.setVisibility(View.VISIBLE);
					moreTv.setText(R.string.loading_more);
					break;
				case STATUS_LOAD_FINISH:
					morePB.setVisibility(View.GONE);
					moreTv.setVisibility(View.VISIBLE);
					moreTv.setText(R.string.loading_finish);
					break;
				case STATUS_LOAD_BAD:
					morePB.setVisibility(View.GONE);
					moreTv.setVisibility(View.VISIBLE);
					moreTv.setText(R.string.loading_fail);
					break;
				case STATUS_HIDDEN:
					// Only the children are hidden; the footer itself stays visible and keeps its
					// own size and padding.
					moreTv.setVisibility(View.GONE);
					morePB.setVisibility(View.GONE);
					break;
			}
		}
	}
}
