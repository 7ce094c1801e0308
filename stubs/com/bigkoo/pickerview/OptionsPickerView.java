package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bigkoo OptionsPickerView: a bottom dialog with two or three linked columns.
 * Column two lists options2.get(column one), and column three options3.get(column one).get(column
 * two); turning a column resets the ones after it to their first entry. Without linkage, columns
 * two and three use the lists under entry 0. Entries show through toString. Confirm (and
 * returnData) report the three positions to the OnOptionsSelectListener (0 for a column that is
 * not used).
 */
public class OptionsPickerView<T> extends PickerDialog {
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private ArrayList<T> mOptions1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private boolean mLinkage;
    private final boolean[] mCyclic = new boolean[3];
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mPicker1 = addColumn();
        mPicker2 = addColumn();
        mPicker3 = addColumn();
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillColumn2(0);
            }
        });
        mPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillColumn3(0);
            }
        });
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        mOptions1 = options1 == null ? new ArrayList<T>() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mLinkage = linkage;
        mPicker2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mPicker3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(mPicker1, mOptions1, 0, 0);
        fillColumn2(0);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        mPicker1.setWrapSelectorWheel(cyclic1);
        mPicker2.setWrapSelectorWheel(cyclic2);
        mPicker3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(mPicker1, mOptions1, option1, 0);
        fillColumn2(option2);
        fillColumn3(option3);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    void onConfirm() {
        returnData();
    }

    /**
     * Reports the positions the columns show now to the OnOptionsSelectListener, as confirm
     * does, without closing the dialog.
     */
    protected void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(mPicker1.getValue(),
                    mOptions2 == null ? 0 : mPicker2.getValue(),
                    mOptions3 == null ? 0 : mPicker3.getValue());
        }
    }

    private void fillColumn2(int selected) {
        if (mOptions2 != null) {
            fill(mPicker2, entry(mOptions2, mLinkage ? mPicker1.getValue() : 0), selected, 1);
        }
        fillColumn3(0);
    }

    private void fillColumn3(int selected) {
        if (mOptions3 != null) {
            List<ArrayList<T>> second = entry(mOptions3, mLinkage ? mPicker1.getValue() : 0);
            fill(mPicker3, entry(second, mLinkage ? mPicker2.getValue() : 0), selected, 2);
        }
    }

    private static <E> List<E> entry(List<? extends List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return new ArrayList<>();
        }
        return lists.get(index);
    }

    /**
     * Puts the items in the column, selects the given position (clamped) and reapplies the
     * column's cyclic setting, which a new value range resets.
     */
    private void fill(NumberPicker picker, List<?> items, int selected, int column) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setWrapSelectorWheel(mCyclic[column]);
    }
}
