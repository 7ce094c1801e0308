package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the bigkoo TimePickerView: a bottom dialog with year, month and day columns, plus
 * hour and minute columns for Type.ALL. Years run over setRange (1900 to 2100 until set); the
 * day column follows the chosen month. Confirm reports the picked date (seconds 0) to the
 * OnTimeSelectListener.
 */
public class TimePickerView extends PickerDialog {
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private NumberPicker mHour;
    private NumberPicker mMinute;
    private boolean mCyclic;
    private OnTimeSelectListener mListener;

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public TimePickerView(Context context, Type type) {
        super(context);
        mYear = addColumn();
        mMonth = addColumn();
        mDay = addColumn();
        mYear.setMinValue(1900);
        mYear.setMaxValue(2100);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        if (type == Type.ALL) {
            mHour = addColumn();
            mHour.setMinValue(0);
            mHour.setMaxValue(23);
            mMinute = addColumn();
            mMinute.setMinValue(0);
            mMinute.setMaxValue(59);
        }
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(dayUpdater);
        mMonth.setOnValueChangedListener(dayUpdater);
        setTime(new Date());
    }

    public void setRange(int startYear, int endYear) {
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        mYear.setWrapSelectorWheel(mCyclic);
        updateDays();
    }

    /**
     * A year outside the range shows as the nearest end of it.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        mYear.setValue(calendar.get(Calendar.YEAR));
        mMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        mDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (mHour != null) {
            mHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            mMinute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        for (int i = 0; i < mColumns.getChildCount(); i++) {
            ((NumberPicker) mColumns.getChildAt(i)).setWrapSelectorWheel(cyclic);
        }
    }

    public void setCancelable(boolean cancelable) {
        setDialogCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onConfirm() {
        if (mListener != null) {
            mListener.onTimeSelect(pickedCalendar(mDay.getValue()).getTime());
        }
    }

    private Calendar pickedCalendar(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, day,
                mHour == null ? 0 : mHour.getValue(), mMinute == null ? 0 : mMinute.getValue(), 0);
        return calendar;
    }

    private void updateDays() {
        int days = pickedCalendar(1).getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMaxValue(days);
        mDay.setWrapSelectorWheel(mCyclic);
    }
}
