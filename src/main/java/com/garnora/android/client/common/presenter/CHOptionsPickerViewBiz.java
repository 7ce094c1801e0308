/*
 * Fills a two-column picker with a position (前面/后面) and a display time, and records the pair the
 * user selects. Callers read the choice back through getType and getTime as API-ready values.
 */
package com.garnora.android.client.common.presenter;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * 照片墙选择控制器的业务
 */
public class CHOptionsPickerViewBiz {

    CHOptionsPickerView pickerView;
    ArrayList<String> left=new ArrayList<>();
    ArrayList<ArrayList<String>> right=new ArrayList<>();

    /**
     * These defaults match setSelectOptions(0, 0) below, so the getters give values even if the
     * user never selects.
     */
    private String type="前面";//前面或后面
    private String time="5秒";//显示时间

    public CHOptionsPickerViewBiz(CHOptionsPickerView pickerView) {

        this.pickerView = pickerView;

        left.add("前面");
        left.add("后面");
        ArrayList<String> temp=new ArrayList<>();
            temp.add("5秒");
            temp.add("10秒");
            temp.add("20秒");
            temp.add("30秒");
            temp.add("60秒");
        // right holds one time list per entry of left, at the same index, which the listener
        // relies on for right.get(options1).
        right.add(temp);
        ArrayList<String> temp1=new ArrayList<>();
            temp1.add("5秒");
            temp1.add("10秒");
            temp1.add("20秒");
            temp1.add("30秒");
            temp1.add("60秒");
        right.add(temp1);
        this.pickerView. setPicker(left, right, true);
        //设置不循环滚动
        this.pickerView.setCyclic(false);
        //默认设置第一
        this.pickerView.setSelectOptions(0, 0);
        this.pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options3 is ignored because the picker has only two columns.
                type=left.get(options1);
                time=right.get(options1).get(option2);
            }
        });
    }

    /**
     * 获取时间（去掉末尾的"秒"）
     * @return
     */
    public String getTime(){
        pickerView.setSeleteItem();
        // Drops the trailing unit character, for example "30秒" becomes "30".
        return time.substring(0,time.length()-1);
    }

    /**
     * 前面为font，后面为back
     * @return
     */
    public String getType(){
        pickerView.setSeleteItem();
        // Any type other than "前面" maps to "back".
        return "前面".equals(type)?"font":"back";
    }

}
