/*
 * Shows the value stored in SpManager under "mark", or "0" when none is stored, in the
 * integer_numtv text view. The text is set once in init; nothing is fetched and nothing refreshes
 * it later.
 */
package com.garnora.android.client.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.sdk.utils.SpManager;

public class CurrentIntegerFragment extends BaseFragment {
    private TextView currentTv;
    public CurrentIntegerFragment() {
    }

    public static CurrentIntegerFragment newInstance() {
        return new CurrentIntegerFragment();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_current_integer;
    }

    @Override
    protected void init(View view) {
        currentTv= (TextView) view.findViewById(R.id.integer_numtv);
        currentTv.setText(SpManager.loadStringValue("mark","0"));
    }

    @Override
    protected void initPresenter() {

    }
}
