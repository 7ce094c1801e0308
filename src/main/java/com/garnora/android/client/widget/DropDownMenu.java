package com.garnora.android.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;

import java.util.List;

/**
 * Filter bar with a row of tabs over a content view. Tapping a tab drops its popup view over the
 * content behind a dimming mask; tapping the same tab or the mask closes it. Callers build it once
 * with setDropDownMenu, tabs and popups in matching order.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Told after every tab tap, once the menu has opened or closed.
     */
    public interface TabClickListener {
        void tabClicked();
    }

    private static final int MASK_COLOR = 0x88888888;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Index of the open tab, -1 while the menu is closed.
     */
    private int currentTabPosition = -1;
    private int textSelectedColor;
    private int textUnselectedColor;
    private TabClickListener tabClickListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textSelectedColor = getResources().getColor(R.color.theme_color);
        textUnselectedColor = getResources().getColor(R.color.color333333);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(getResources().getColor(R.color.colorF4F4F4));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Replaces tabs, popups and content. tabTexts and popupViews must have the same size and
     * order; each popup is opened by the tab at its index.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        currentTabPosition = -1;
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        containerView.removeAllViews();
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
                if (tabClickListener != null) {
                    tabClickListener.tabClicked();
                }
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Opens the popup of the tapped tab, or closes the menu when that tab is already open.
     */
    private void switchMenu(int position) {
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            boolean selected = i == position;
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(selected ? textSelectedColor : textUnselectedColor);
            popupMenuViews.getChildAt(i).setVisibility(selected ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    /**
     * Sets the text of the open tab; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            setTabText(text, currentTabPosition);
        }
    }

    /**
     * Sets the text of the tab at position; positions outside the tab row are ignored.
     */
    public void setTabText(String text, int position) {
        if (position >= 0 && position < tabMenuView.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(position)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(textUnselectedColor);
        popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
