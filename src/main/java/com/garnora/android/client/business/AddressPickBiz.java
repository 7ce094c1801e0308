/*
 * Builds a three-level province, city and area picker from a JSON asset and reports the chosen
 * names to a caller. The constructor reads and parses the asset, flattens it into three nested
 * lists, and only then hands those lists to the picker, so the order of these calls matters. Index
 * i in mListProvince matches mListCity.get(i) and mListArea.get(i), and city index j matches
 * mListArea.get(i).get(j). That matching lets the selection callback turn three picked positions
 * into names.
 */
package com.garnora.android.client.business;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.model.CHBaseBiz;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AddressPickBiz extends CHBaseBiz {

    private OptionsPickerView<String> mPickerView;
    private OptionsPickerView.OnOptionsSelectListener mOptionsSelectListener;
    private JSONObject mJsonObj;
    /**
     * The lists run in parallel: position i at each level describes the same province, and the
     * inner lists line up the same way for cities and their areas.
     */
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> mListCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mListArea = new ArrayList<>();

    public AddressPickBiz(BaseActivity baseActivity) {
        super(baseActivity);
        mPickerView = new OptionsPickerView<>(mBaseActivity);
        // initJsonData reads the mJsonObj set here, and initCityPickerView needs the lists that
        // initJsonData fills.
        initCityData(mBaseActivity);
        initJsonData();
        initCityPickerView(mBaseActivity);
    }

    /**
     * Each call replaces the earlier listener. The three positions index straight into the
     * parallel lists; e.g. 2, 0, 1 give the third province, its first city and that city's second
     * area.
     */
    public void setOnoptionsSelectListener(final MyOnOptionsSelectListener listener) {
        if (mPickerView != null) {
            mOptionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String provice = mListProvince.get(options1);
                    String city = mListCity.get(options1).get(option2);
                    String area = mListArea.get(options1).get(option2).get(options3);
                    listener.onOptionsSelect(provice, city, area);
                }
            };
            mPickerView.setOnoptionsSelectListener(mOptionsSelectListener);
        }
    }

    private void initCityPickerView(Activity activity) {
        mPickerView.setTitle(activity.getString(R.string.tvSelectCity));
        //三级联动效果
        mPickerView.setPicker(mListProvince, mListCity, mListArea, true);
        //设置是否循环滚动
        mPickerView.setCyclic(false, false, false);
        //设置默认选中的三级项目
        mPickerView.setSelectOptions(0, 0, 0);
    }

    public void setTitel(String titel) {
        if (mPickerView != null) {
            mPickerView.setTitle(titel);
        }
    }

    /**
     * 解析数据
     */
    private void initCityData(Activity activity) {
        try {
            StringBuilder sb = new StringBuilder();
            // The whole asset is read into memory in 1024-byte chunks, then decoded as GBK, so the
            // file must be stored in that encoding. A read or parse error is only printed and
            // leaves mJsonObj unset.
            InputStream is = activity.getAssets().open("city.json");
            byte[] buf = new byte[1024];
            int len = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            sb.append(new String(bos.toByteArray(), "GBK"));
            mJsonObj = NBSJSONObjectInstrumentation.init(sb.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    private void initJsonData() {
        try {
            // Expects a cityList array; each entry has a name and a city array, and each city has
            // a name and an area array of plain strings.
            JSONArray jsonArray = mJsonObj.getJSONArray("cityList");//获取cityList数组
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);//获取第i个省
                String province = jsonP.getString("name");
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                JSONArray jsonCs = jsonP.getJSONArray("city");//获取城市数组
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonC = jsonCs.getJSONObject(j);//获取城市对象
                    String city = jsonC.getString("name");
                    options2Items_01.add(city);
                    ArrayList<String> options3Items_01_01 = new ArrayList<>();
                    JSONArray jsonAs = jsonC.getJSONArray("area");//获取地区数组
                    for (int k = 0; k < jsonAs.length(); k++) {
                        options3Items_01_01.add(jsonAs.getString(k));
                    }
                    options3Items_01.add(options3Items_01_01);
                }

                // 添加省份
                mListProvince.add(province);
                // 添加城市
                mListCity.add(options2Items_01);
                // 添加地区
                mListArea.add(options3Items_01);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed tree is dropped once the lists hold everything the picker needs.
        mJsonObj = null;
    }

    public interface MyOnOptionsSelectListener {

        void onOptionsSelect(String province, String city, String area);
    }

    public void show() {
        if (mPickerView != null && !mPickerView.isShowing()) {
            mPickerView.show();
        }
    }

    public void dismiss() {
        if (mPickerView != null && mPickerView.isShowing()) {
            mPickerView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The picker is dismissed before it is released; afterwards show, dismiss and setTitel do
        // nothing because of their null checks.
        if (mPickerView != null) {
            mPickerView.dismiss();
            mPickerView = null;
        }
        if (mListProvince != null) {
            mListProvince.clear();
            mListProvince = null;
        }
        if (mListArea != null) {
            mListArea.clear();
            mListArea = null;
        }
        if (mListCity != null) {
            mListCity.clear();
            mListCity = null;
        }
        if (mOptionsSelectListener != null) {
            mOptionsSelectListener = null;
        }
        super.onDestroy();
    }
}
