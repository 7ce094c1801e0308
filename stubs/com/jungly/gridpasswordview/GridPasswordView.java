package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the jungly GridPasswordView: a row of six boxed cells showing the password as
 * dots, one per character. It takes no typing itself; the app feeds it through setPassword from
 * its own number pad. Characters past the sixth are not shown.
 */
public class GridPasswordView extends LinearLayout {
    private static final int CELL_COUNT = 6;
    private final TextView[] mCells = new TextView[CELL_COUNT];

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELL_COUNT; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            cell.setBackground(border);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mCells[i] = cell;
        }
    }

    public void setPassword(String password) {
        int length = password == null ? 0 : password.length();
        for (int i = 0; i < CELL_COUNT; i++) {
            mCells[i].setText(i < length ? "●" : "");
        }
    }
}
