/*
 * Wraps a pickerview TimePickerView that opens on the current time and offers years from the
 * current one to two years later. Callers register a MyTimeSelectListener with initSelectListener,
 * then call show. A selected date comes back with a formatted string only when it is not earlier
 * than the moment it was picked. onDestroy dismisses and drops the picker if it is showing.
 */
package com.garnora.android.client.business;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;
import com.garnora.android.client.base.BaseBiz;
import com.garnora.sdk.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimePickBiz extends BaseBiz {
    private TimePickerView mTimePickerView;

    public TimePickBiz(Context context) {
        // Passing null makes init fall back to TimePickerView.Type.ALL.
        init(context, null);
    }

    public TimePickBiz(Context context, TimePickerView.Type type) {
        init(context, type);
    }

    private void init(Context context, TimePickerView.Type type) {
        if (type == null) {
            type = TimePickerView.Type.ALL;
        }
        mTimePickerView = new TimePickerView(context, type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // If the current year is Y, the picker offers Y, Y+1 and Y+2.
        mTimePickerView.setRange(year, year+2);//设置年份范围
        mTimePickerView.setTime(DateUtil.getNowData());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }

    public void initSelectListener(final MyTimeSelectListener listener) {
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The current time is read when the selection is made, not when the picker opened.
                // A null date produces no callback at all.
                Date curDate = DateUtil.getNowData();
                if (date != null) {
                    // A past date reaches the listener with an empty string. Any other date is
                    // formatted with the pattern yyyy-MM-dd HH:mm.
                    if (date.compareTo(curDate) < 0) {
                        // 早于当前时间的选择不给出格式化时间
                        listener.onTimeSelect(date,"");
                    }else{
                        listener.onTimeSelect(date, DateUtil.getTime(date, "yyyy-MM-dd HH:mm"));
                    }
                }

            }
        });
    }

    public void show() {
        // Skips the call when the picker is already showing or has been cleared by onDestroy.
        if (mTimePickerView != null && !mTimePickerView.isShowing()) {
            mTimePickerView.show();
        }
    }

    @Override
    public void onDestroy() {
        // The picker is cleared only if it was showing. A hidden picker is kept, so show() still
        // works after onDestroy in that case.
        if (mTimePickerView != null && mTimePickerView.isShowing()) {
            mTimePickerView.dismiss();
            mTimePickerView = null;
        }
        super.onDestroy();
    }

    /**
     * formattedTime is empty whenever the selected date was earlier than the current time.
     */
    public interface MyTimeSelectListener {
        /**
         * 回调方法
         */
        void onTimeSelect(Date date, String formattedTime);
    }
}
