/*
 * Shows the distinct displacement values of one car series from the car_model table of the local
 * SQLite database in a one-line list, and toasts the value a user taps. newInstance writes the
 * DBManager and series name straight onto fields. loadData runs a grouped query, turns each row
 * into a map under the key 'title', and then either binds those maps to the list or shows an
 * empty-state view. initVariable and initViews must run before loadData, because loadData writes
 * to data and listView.
 */
package com.garnora.android.client.module.userpage.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.dataaccess.sqlite.DBManager;
import com.garnora.android.client.model.CarListBean;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排放量选择fragment
 */
@NBSInstrumented
public class CarEmissionsSelectFragment extends BaseFragment {

    private ListView listView;
    private SimpleAdapter mAdapter;
    private DBManager mDbManager;
    private ArrayList<HashMap<String, String>> data;
    private String seriesName;

    /**
     * Both values are held only on this instance's fields; the Bundle set as arguments stays
     * empty, so neither value is stored with the fragment's arguments.
     */
    public static CarEmissionsSelectFragment newInstance(DBManager dbManager, String seriesName) {
        Bundle args = new Bundle();
        CarEmissionsSelectFragment fragment = new CarEmissionsSelectFragment();
        fragment.setArguments(args);
        fragment.mDbManager = dbManager;
        fragment.seriesName = seriesName;
        return fragment;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_car_spec_select;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Filled by getCarEmissionsList and shared by the adapter and the click listener; nothing
        // in this class clears it.
        data=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    protected void initViewsListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The size check guards the lookup; position indexes data directly because the
                // adapter shows this same list in the same order.
                if (data!=null&&data.size()>0){
                    CustomToast.Instance.showDefaultToast(data.get(position).get("title"));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void loadData() {
        getCarEmissionsList(mDbManager,seriesName);
    }

    /**
     * 获取车辆排放量
     */
    private void getCarEmissionsList(DBManager dbHelper,String seriesName){
        // With no database the query is skipped, and the list only gets the empty-state view with
        // the data-null message.
        SQLiteDatabase database = dbHelper.getDatabase();
        if (database == null){
            RelativeLayout emptyLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_empty, null);
            TextView tvToastContent = (TextView) emptyLayout.findViewById(R.id.tvToastContent);
            tvToastContent.setText(getString(R.string.error_data_null));
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyLayout);
        }else {
            // Grouping by model_displacemint makes each displacement appear once. seriesName is
            // joined in right after '=', so the caller must pass a string that is already a valid
            // SQL value, for example a quoted series name.
            String sql = "SELECT id,brand_name,series_name,model_displacemint FROM 'car_model'"+" where  series_name ="+seriesName+" group by model_displacemint";
            Cursor cursor;
            if (!(database instanceof SQLiteDatabase)) {
                cursor = database.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
            }

            // Each row becomes a map that holds only 'title', the key that SimpleAdapter binds to
            // text1 below.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("model_displacemint"));
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("title", name);

                CarListBean bean = new CarListBean();
                bean.setName(name);
                data.add(item);
            }
            // Only the copied strings are kept, so the cursor can be closed before the list is
            // built.
            cursor.close();
            if (data != null && data.size() > 0) {
                // Maps the 'title' of each entry onto android.R.id.text1 of the built-in one-line
                // item layout.
                mAdapter = new SimpleAdapter(getActivity(), data, android.R.layout.simple_list_item_1, new String[] { "title" },
                        new int[] { android.R.id.text1 });
                listView.setAdapter(mAdapter);
                // 关闭数据库
                dbHelper.closeDatabase();
            } else {
                // No rows: the list gets the same empty-state view as in the null-database case,
                // and the database is then closed as well.
                RelativeLayout emptyLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_empty, null);
                TextView tvToastContent = (TextView) emptyLayout.findViewById(R.id.tvToastContent);
                tvToastContent.setText(getString(R.string.error_data_null));
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyLayout);
                dbHelper.closeDatabase();
            }
        }

    }
}
