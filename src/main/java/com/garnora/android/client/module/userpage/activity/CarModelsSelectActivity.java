/*
 * First step of a two-step car picker: it lists the distinct series names for one brand, read from
 * the local car_model table. Tapping a series opens CarEmissionsSelectActivity with request code
 * 515 and passes the series as "title" and the formatted brand-plus-series text as "vehicleMode".
 * When that screen comes back under 515 with a code other than RESULT_OK and a non-empty
 * "vehicleMode", this activity passes the same intent on as its own result with code 515 and
 * finishes. Its query, empty view, closing of the database in finish and tracing hooks follow the
 * same pattern as the emissions screen.
 */
package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.sqlite.DBManager;
import com.garnora.android.client.model.CarListBean;
import com.garnora.android.client.utils.AppManager;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class CarModelsSelectActivity extends BaseToolBarActivity implements TraceFieldInterface {

    private ImageView ivLeft;
    private TextView tvTitle;
    private ListView listView;
    private DBManager dbHelper;
    private String brandTag;   // 选中的车标
    /**
     * One map per series name under the key "title"; it backs both the adapter and the lookup on
     * click.
     */
    private ArrayList<HashMap<String, String>> data;
    private SimpleAdapter mAdapter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_car_spec_select;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated activity reads the brand from the bundle in initVariable.
        outState.putString("brandTag", brandTag);
        super.onSaveInstanceState(outState);
    }

    protected void initVariable(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            brandTag = savedInstanceState.getString("brandTag");
        } else {
            Intent intent = getIntent();
            brandTag = intent.getStringExtra("title");
        }
        data = new ArrayList<>();
        dbHelper = new DBManager(this);
    }

    protected void initViews() {
        ivLeft = findViewById(R.id.ivLeft);
        tvTitle = findViewById(R.id.flag_tv);
        listView = findViewById(R.id.listView);
    }

    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppManager.Instance.finishActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Clicks do nothing while the list is empty; position maps straight into data.
                if (data != null && data.size() > 0) {
                    String strModelTag = data.get(position).get("title");
                    // The format resource gets the brand first and the series second, and the
                    // result becomes the next screen's "vehicleMode".
                    String curSelectSpec = getString(R.string.tv_car_spec_select_mode_result, brandTag, strModelTag);
                    Intent intent = new Intent(CarModelsSelectActivity.this, CarEmissionsSelectActivity.class);
                    // A null series is passed as "", so the next screen queries for an empty name
                    // rather than the text "null".
                    intent.putExtra("title", TextUtils.isEmpty(strModelTag) ? "" : strModelTag);
                    intent.putExtra("vehicleMode", curSelectSpec);
                    // 515 is the request code that onActivityResult checks for.
                    CommonUtil.Instance.jumpToActivityForResult(CarModelsSelectActivity.this, intent, 515);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getString(R.string.tv_car_mode_page_title));
        getCarModelsList(brandTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The child returns code 1, which differs from RESULT_OK (-1), so its result passes this
        // test. A child that finishes without setting a result comes back with RESULT_CANCELED and
        // null data, and the null check below drops that case.
        if (resultCode != RESULT_OK && requestCode == 515) {
            if (data != null) {
                String curSelectSpec = data.getStringExtra("vehicleMode");
                if (!TextUtils.isEmpty(curSelectSpec)) {
                    // The child's intent is passed on unchanged, so the caller reads the full text
                    // from "vehicleMode" under result code 515.
                    setResult(515, data);
                    finish();
                }
            }
        }
        // The superclass is called on every path, including after finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getCarModelsList(String brand) {
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        if (db == null) {
            ViewGroup listParent = (ViewGroup) listView.getParent();
            RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, listParent, false);
            listParent.addView(emptyView);
            TextView tvToastContent = (TextView) emptyView.findViewById(R.id.tvToastContent);
            tvToastContent.setText(getString(R.string.error_data_null));
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        } else {
            // Grouping by series_name returns each series of the brand once.
            String sqlQueryCarModel = "SELECT series_name FROM 'car_model' where brand_name = ? group by series_name";
            // a missing brand is matched as the text "null"
            String[] selectionArgs = new String[]{String.valueOf(brand)};
            final Cursor cursor;
            {
                // As db is a non-null SQLiteDatabase, this test always takes the instrumented
                // branch.
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sqlQueryCarModel, selectionArgs);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sqlQueryCarModel, selectionArgs);
                }
            }
            while (cursor.moveToNext()) {
                String strModels = cursor.getString(cursor.getColumnIndex("series_name"));
                HashMap<String, String> map = new HashMap<>();
                map.put("title", strModels);
                CarListBean carListBean = new CarListBean();
                carListBean.setName(strModels);
                data.add(map);
            }
            cursor.close();
            // Zero rows fall through to the same empty view used when the database is missing.
            if (data != null && data.size() > 0) {
                mAdapter = new SimpleAdapter(this, data, R.layout.list_item_text1, new String[]{"title"},
                        new int[]{R.id.text1});
                listView.setAdapter(mAdapter);
            } else {
                ViewGroup listParent = (ViewGroup) listView.getParent();
                RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, listParent, false);
                listParent.addView(emptyView);
                TextView tvToastContent = (TextView) emptyView.findViewById(R.id.tvToastContent);
                tvToastContent.setText(getString(R.string.error_data_null));
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
            }
        }
    }

    @Override
    public void finish() {
        // Closes the database opened in getCarModelsList before the activity ends.
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
        super.finish();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
    /**
     * Tracing starts after the superclass has created the activity.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    public void onPostResume()
    {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());

        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
