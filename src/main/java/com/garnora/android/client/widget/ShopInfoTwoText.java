/*
 * A horizontal pair of labels for shop info, inflated from a layout into this LinearLayout.
 * Callers set text or style through the two getters instead of through XML attributes.
 */
package com.garnora.android.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;

public class ShopInfoTwoText extends LinearLayout {
    private TextView mTvLeft;
    private TextView mTvRight;

    public TextView getmTvRight() {
        return mTvRight;
    }

    public TextView getmTvLeft() {
        return mTvLeft;
    }



    /**
     * Delegates to the attribute constructor so code-created and XML-inflated instances get the
     * same children.
     */
    public ShopInfoTwoText(Context context) {
        this(context,null);
    }

    public ShopInfoTwoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so both labels are found inside this view.
        View v = View.inflate(context, R.layout.layout_shop_info_two_text, this);
        mTvLeft = (TextView) v.findViewById(R.id.tv_left);
        mTvRight = (TextView) v.findViewById(R.id.tv_right);
    }

    /**
     * Repeats the inflation because it does not delegate to the two-argument constructor.
     */
    public ShopInfoTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = View.inflate(context, R.layout.layout_shop_info_two_text, this);
        mTvLeft = (TextView) v.findViewById(R.id.tv_left);
        mTvRight = (TextView) v.findViewById(R.id.tv_right);
    }


}
