/*
 * A title bar view that inflates its own layout with left text, a centred title and subtitle,
 * right text and a container for right-side actions. The constructor binds those child views first
 * and then applies each styled attribute by index through the overridable initAttr. Actions are
 * turned into views by inflateAction: an ImageView when the action has no text, otherwise a
 * TextView. Each action view is tagged with its Action and uses this bar as click listener, so
 * onClick reads the tag back and calls performAction. The same tag lets removeAction and
 * getViewByAction find the view again.
 */
package com.garnora.android.client.chbase.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedList;

@NBSInstrumented
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Defaults in sp. The sub size is the fallback for the left and right text and the main size
     * for the title; the action size goes to setTextSize(float), which reads it as sp.
     */
    private final static int DEFAULT_SUB_TEXT_SIZE = 12;
    private final static int DEFAULT_MAIN_TEXT_SIZE = 18;
    private final static int DEFAULT_ACTION_TEXT_SIZE = 16;
    private TextView mLeftTv;
    private TextView mCenterTv;
    private TextView mCenterSubTv;
    private LinearLayout mRightCustomLl;
    private TextView mRightTv;
    private View mDividerView;
    /**
     * A value of 0 means not set. It only affects text actions inflated after it is stored.
     */
    private int mActionTextColor;
    /**
     * Horizontal padding, in pixels, given to each action view. It is derived from 5dp in
     * initView.
     */
    private int mActionPadding;
    private Context mContext;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this as root attaches the layout's children directly to the bar, so the
        // returned view is the bar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);
        initView(view);
        // Must run after initView, because initAttr writes to the text views that initView binds.
        initAttrs(context, attrs);
    }

    private void initView(View view) {
        mLeftTv = (TextView) view.findViewById(R.id.left_tv);
        mCenterTv = (TextView) view.findViewById(R.id.center_tv);
        mCenterSubTv = (TextView) view.findViewById(R.id.center_sub_tv);
        mRightCustomLl = (LinearLayout) view.findViewById(R.id.right_custom_ll);
        mRightTv = (TextView) view.findViewById(R.id.right_tv);
        mDividerView = view.findViewById(R.id.divider_view);
        mActionPadding = dp2px(getContext(), 5f);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // getIndexCount counts only attributes that carry a value, so the loop visits only those.
        // Views keep their layout defaults for the rest, and with attrs null nothing is applied.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            initAttr(attr, typedArray);
        }
        // Recycled once the loop ends; the array must not be read after this.
        typedArray.recycle();
    }

    // attr is an index into R.styleable.CommonTitleBar
    protected void initAttr(int attr, TypedArray typedArray) {
        // Each index maps to one setter or one text view property, and unknown indexes are
        // ignored, so a subclass can override to handle more. The fallbacks passed to the getters
        // are converted to pixels first.
        if (attr == 6) {
            setLeftText(typedArray.getText(attr));
        } else if (attr == 8) {
            setTitleText(typedArray.getText(attr));
        } else if (attr == 9) {
            setSubTitleText(typedArray.getText(attr));
        } else if (attr == 7) {
            setRightText(typedArray.getText(attr));
        } else if (attr == 10) {
            setLeftDrawable(typedArray.getDrawable(attr));
        } else if (attr == 11) {
            setTitleDrawable(typedArray.getDrawable(attr));
        } else if (attr == 12) {
            setRightDrawable(typedArray.getDrawable(attr));
        } else if (attr == 3) {
            // The size is already in pixels, so COMPLEX_UNIT_PX stops a second scaling. For
            // example, the 12sp fallback at a scaled density of 2.0 gives 24px, and 24 is used as
            // is.
            int textSize = typedArray.getDimensionPixelSize(attr, sp2px(getContext(), DEFAULT_SUB_TEXT_SIZE));
            mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (attr == 4) {
            int textSize = typedArray.getDimensionPixelSize(attr, sp2px(getContext(), DEFAULT_MAIN_TEXT_SIZE));
            mCenterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else if (attr == 0) {
            // Passing a color state list keeps pressed and disabled colors for the left and right
            // text, which share the one list.
            mLeftTv.setTextColor(typedArray.getColorStateList(attr));
            mRightTv.setTextColor(typedArray.getColorStateList(attr));
        } else if (attr == 1) {
            mCenterTv.setTextColor(typedArray.getColorStateList(attr));
        } else if (attr == 2) {
            mCenterSubTv.setTextColor(typedArray.getColorStateList(attr));
        } else if (attr == 13) {
            mCenterTv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 3f)));
        } else if (attr == 14) {
            mLeftTv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 3f)));
        } else if (attr == 15) {
            mRightTv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 3f)));
        } else if (attr == 5) {
            // One value pads both horizontal sides of the left and right text, and vertical
            // padding is set to zero.
            int leftAndRightPadding = typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 10f));
            mLeftTv.setPadding(leftAndRightPadding, 0, leftAndRightPadding, 0);
            mRightTv.setPadding(leftAndRightPadding, 0, leftAndRightPadding, 0);
        } else if (attr == 16) {
            setLeftTvMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 85f)));
        } else if (attr == 17) {
            setRightTvMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 85f)));
        } else if (attr == 18) {
            setTitleTvMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(getContext(), 144f)));
        } else if (attr == 19) {
            // The title defaults to fake bold, while the left and right text default to regular.
            mCenterTv.getPaint().setFakeBoldText(typedArray.getBoolean(attr, true));
        } else if (attr == 20) {
            mLeftTv.getPaint().setFakeBoldText(typedArray.getBoolean(attr, false));
        } else if (attr == 21) {
            mRightTv.getPaint().setFakeBoldText(typedArray.getBoolean(attr, false));
        }
    }

    public void setLeftText(CharSequence text) {
        mLeftTv.setText(text);
    }

    public void setTitleText(CharSequence text) {
        mCenterTv.setText(text);
    }

    public void setTitleText(@StringRes int resid) {
        setTitleText(getResources().getString(resid));
    }

    public void setSubTitleText(CharSequence text) {
        mCenterSubTv.setText(text);
        // Setting the text also makes the subtitle visible, even when the text is empty.
        showSubTitle();
    }

    public void setSubTitleText(@StringRes int resid) {
        setSubTitleText(getResources().getString(resid));
    }

    public void showSubTitle() {
        mCenterSubTv.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence text) {

        mRightTv.setText(text);
    }

    public void setRightText(@StringRes int resid) {
        setRightText(getResources().getString(resid));
    }

    public void setLeftDrawable(Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used. The
        // left drawable sits before its text, while the title and right drawables sit after
        // theirs.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mLeftTv.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTitleDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mCenterTv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mRightTv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftTvMaxWidth(int maxWidth) {
        mLeftTv.setMaxWidth(maxWidth);
    }

    public void setRightTvMaxWidth(int maxWidth) {
        mRightTv.setMaxWidth(maxWidth);
    }

    public void setTitleTvMaxWidth(int maxWidth) {
        mCenterTv.setMaxWidth(maxWidth);
    }

    /**
     * GONE, not INVISIBLE, so the hidden text gives up its space in the layout.
     */
    public void showLeftCtv(boolean isShow) {
        if (isShow) {
            mLeftTv.setVisibility(VISIBLE);
        } else {
            mLeftTv.setVisibility(GONE);
        }
    }

    public void showRightCtv(boolean isShow) {
        if (isShow) {
            mRightTv.setVisibility(VISIBLE);
        } else {
            mRightTv.setVisibility(GONE);
        }
    }

    public TextView getRightTv() {
        return mRightTv;
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftTv.setOnClickListener(l);
    }

    public void setRightClickListener(OnClickListener l) {
        mRightTv.setOnClickListener(l);
    }

    public void setActionTextColor(int colorResId) {
        // The stored value is passed straight to TextView.setTextColor in inflateAction. Action
        // views already added keep their color.
        mActionTextColor = colorResId;
    }

    public void setRightTvColor(int color){
        mRightTv.setTextColor(color);
    }


    public void setRightTvEnable(boolean isEnable){
        mRightTv.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the handling. Only views tagged with an
        // Action by inflateAction do anything here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Object tag = v.getTag();
        if (tag instanceof Action) {
            Action action = (Action) tag;
            action.performAction(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class ActionList extends LinkedList<Action> {
    }

    public void addActions(ActionList actionList) {
        // Each action is appended, so the list order becomes the left-to-right order in the
        // container.
        int actions = actionList.size();
        for (int i = 0; i < actions; i++) {
            addAction(actionList.get(i));
        }
    }

    public View addAction(Action action) {
        // Using the child count appends after every child, including views added by
        // addRightCustomView, since both share the container.
        final int index = mRightCustomLl.getChildCount();
        return addAction(action, index);
    }

    public View addAction(Action action, int index) {
        // Wrap width and match height make each action span the full height of the bar.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final View view = inflateAction(action);
        // The index must lie between 0 and the child count, or addView throws
        // IndexOutOfBoundsException.
        mRightCustomLl.addView(view, index, params);
        return view;
    }

    public void removeAllActions() {
        mRightCustomLl.removeAllViews();
    }

    public void removeActionAt(int index) {
        mRightCustomLl.removeViewAt(index);
    }

    public void removeAction(Action action) {
        final int childCount = mRightCustomLl.getChildCount();
        // Walking backwards keeps the indexes of children not yet visited valid after a removal.
        // Every child whose tag equals the action is removed, so duplicates all go.
        for (int i = childCount - 1; i >= 0; i--) {
            View view = mRightCustomLl.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof Action && tag.equals(action)) {
                    mRightCustomLl.removeView(view);
                }
            }
        }
    }

    public int getActionCount() {
        // Counts every child of the container, custom views included, not only Action views.
        return mRightCustomLl.getChildCount();
    }

    private View inflateAction(Action action) {
        View view;
        final CharSequence text = action.getText();
        // A null or empty text selects the image path, with getDrawable used as a resource id. So
        // an ImageAction, whose text is null, always becomes an ImageView, and so does a
        // TextAction built with empty text, whose drawable is 0.
        if (TextUtils.isEmpty(text)) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            view = img;
        } else {
            final TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(action.getText());
            textView.setTextSize(DEFAULT_ACTION_TEXT_SIZE);
            if (mActionTextColor != 0) {
                textView.setTextColor(mActionTextColor);
            }
            view = textView;
        }
        view.setPadding(mActionPadding, 0, mActionPadding, 0);
        // The tag links the view back to its action, which onClick, removeAction and
        // getViewByAction depend on.
        view.setTag(action);
        view.setOnClickListener(this);
        return view;
    }

    public View getViewByAction(Action action) {
        // findViewWithTag matches with equals and searches this view and its whole subtree,
        // returning the first match or null.
        View view = findViewWithTag(action);
        return view;
    }

    public static int dp2px(Context context, float dpValue) {
        // The cast truncates: 5dp at density 1.5 gives 7.5, which becomes 7px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public LinearLayout getmRightCustomLl() {
        return mRightCustomLl;
    }

    public void addRightCustomView(View view){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The view gets no Action tag, so onClick and removeAction ignore it, yet it still counts
        // in getActionCount and shifts the indexes used by addAction and removeActionAt.
        mRightCustomLl.addView(view,params);
    }

    /**
     * Non-empty text makes inflateAction build a text view. Otherwise getDrawable is used as an
     * image resource id. performAction receives the clicked view.
     */
    public interface Action {

        public int getDrawable();

        public String getText();

        public void performAction(View view);

    }

    /**
     * Subclasses supply performAction, and the drawable is 0 because the text path is intended.
     */
    public static abstract class TextAction implements Action {

        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    /**
     * Returning null text forces the image path in inflateAction.
     */
    public static abstract class ImageAction implements Action {

        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }


}
