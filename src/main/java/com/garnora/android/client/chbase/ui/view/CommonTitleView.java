/*
 * A title view whose back button, title and right text come from the children declared inside it
 * in XML, found once inflation finishes. The setters store their value and apply it only once
 * those children are bound. initData then applies any value stored earlier, so calls made before
 * inflation are not lost. Null or empty text never overwrites text already shown.
 */
package com.garnora.android.client.chbase.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;

public class CommonTitleView extends RelativeLayout {
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mRightTv;
    private View mDividerView;
    /**
     * Cached values that survive until the child views exist.
     */
    private String mTitle;
    private String mRightText;
    public CommonTitleView(Context context) {
        this(context,null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children come from this view's XML content, not from a layout it inflates, so any id
        // may be absent and the field left null.
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.center_tv);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mDividerView =  findViewById(R.id.divider_view);
        initData();
    }


    public void setTitle(String title){
        mTitle = title;
        // Before onFinishInflate the view is null; the value is kept for initData.
        if (mTitleTv == null) {
            return;
        }
        // Empty or null text is skipped, leaving the previous text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
    }

    public void setTitle(int titleRes){
        mTitle = getResources().getString(titleRes);
        if (mTitleTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
    }

    public void setRightText(String rightText){
        mRightText = rightText;
        if (mRightTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(mRightText)) {
            mRightTv.setText(mRightText);
        }
    }

    public void setRightText(int rightTextRes){
        mRightText = getResources().getString(rightTextRes);
        if (mRightTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(mRightText)) {
            mRightTv.setText(mRightText);
        }
    }

    public void setBackClickListener(OnClickListener onClickListener){
        // The listener is not cached, so a call made before inflation, or without a back_iv child,
        // is dropped.
        if(mBackIv != null){
            mBackIv.setOnClickListener(onClickListener);
        }
    }

    private void initData() {
        if (mTitleTv != null && !TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }

        if(mRightTv != null && !TextUtils.isEmpty(mRightText)) {
            mRightTv.setText(mRightText);
        }
    }
}
