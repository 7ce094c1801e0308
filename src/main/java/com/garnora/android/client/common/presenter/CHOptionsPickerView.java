package com.garnora.android.client.common.presenter;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * OptionsPickerView of strings that can hand its current wheel positions to the select listener
 * without the confirm button, so a reader gets what the wheels show.
 */
public class CHOptionsPickerView extends OptionsPickerView<String> {

    public CHOptionsPickerView(Context context) {
        super(context);
    }

    /**
     * Reports the positions the wheels show now to the OnOptionsSelectListener, as confirm does,
     * and leaves the picker as it is.
     */
    public void setSeleteItem() {
        returnData();
    }
}
