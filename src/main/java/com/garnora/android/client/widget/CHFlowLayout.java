package com.garnora.android.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * ViewGroup that lays its children left to right and wraps to a new line when the next child
 * does not fit, as for the search screen's keyword tags: the flow layout the app already uses.
 * Child margins are kept.
 */
public class CHFlowLayout extends FlowLayout {

    public CHFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
