/*
 * Lists the distinct displacement values stored for one car series in a local SQLite table and
 * returns the one the user picks. The series name and the text chosen so far arrive as intent
 * extras "title" and "vehicleMode", or come from saved state after the activity is recreated.
 * loadData runs the query and fills the list through a SimpleAdapter, or shows an empty view if
 * there is no database or no rows. Tapping a row formats the earlier text with the chosen
 * displacement, returns it under "vehicleMode" with result code 1 and finishes. finish closes the
 * database first. The remaining lifecycle overrides report to the tracing agent around the
 * superclass call.
 */
package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class CarEmissionsSelectActivity extends BaseToolBarActivity implements TraceFieldInterface {

    private ImageView ivLeft;
    private TextView tvTitle;
    private ListView listView;
    private DBManager dbHelper;
    private String modelTag;   // 选中的车型
    /**
     * The mode text chosen on the earlier screen; it becomes the first format argument of the
     * result.
     */
    private String curVehicleMode;
    /**
     * Rows shown in the list, each a map with the single key "title"; a click reads the same list
     * by position.
     */
    private ArrayList<HashMap<String, String>> data;
    private SimpleAdapter mAdapter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_car_spec_select;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are saved so that initVariable can restore them from the bundle instead of
        // reading the intent again.
        outState.putString("modelTag", modelTag);
        outState.putString("curVehicleMode", curVehicleMode);
        super.onSaveInstanceState(outState);
    }

    protected void initVariable(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            modelTag = savedInstanceState.getString("modelTag");
            curVehicleMode = savedInstanceState.getString("curVehicleMode");
        } else {
            Intent intent = getIntent();
            modelTag = intent.getStringExtra("title");
            curVehicleMode = intent.getStringExtra("vehicleMode");
        }
        data = new ArrayList<>();
        // The helper is opened in getCarEmissionsList and closed in finish.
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
                // Leaves through AppManager without calling setResult here.
                AppManager.Instance.finishActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Clicks are ignored while data is empty; otherwise position indexes data directly
                // because the adapter wraps that same list.
                if (data != null && data.size() > 0) {
                    String strDisplacement = data.get(position).get("title");
                    // The format resource gets the mode first and the displacement second.
                    String curSelectSpec = getString(R.string.tv_car_spec_select_emission_result, curVehicleMode, strDisplacement);
                    Intent intent = new Intent();
                    intent.putExtra("vehicleMode", curSelectSpec);
                    // The literal code 1 is not RESULT_OK (-1), which is what lets
                    // CarModelsSelectActivity's resultCode != RESULT_OK check accept this result.
                    setResult(1, intent);
                    finish();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getString(R.string.tv_car_spec_page_title));
        getCarEmissionsList(modelTag);
    }

    private void getCarEmissionsList(String seriesName) {
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        if (db == null) {
            // The empty view is inflated into the list's parent and registered as the list's empty
            // view, so the message shows in place of the list.
            ViewGroup listParent = (ViewGroup) listView.getParent();
            RelativeLayout emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_list_empty, listParent, false);
            listParent.addView(emptyView);
            TextView tvToastContent = (TextView) emptyView.findViewById(R.id.tvToastContent);
            tvToastContent.setText(getString(R.string.error_data_null));
            emptyView.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyView);
        } else {
            // Grouping by displacement collapses repeated values, so each displacement appears
            // once; only model_displacemint is read from each row.
            String sqlQueryCarModel = "SELECT id,brand_name,series_name,model_displacemint FROM 'car_model' where  series_name = ? group by model_displacemint";
            // a missing series name is matched as the text "null"
            String[] selectionArgs = new String[]{String.valueOf(seriesName)};
            final Cursor cursor;
            {
                // db is typed SQLiteDatabase and is non-null here, so the instanceof test is
                // always true and the instrumented rawQuery branch is the one that runs.
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sqlQueryCarModel, selectionArgs);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sqlQueryCarModel, selectionArgs);
                }
            }
            while (cursor.moveToNext()) {
                String strModels = cursor.getString(cursor.getColumnIndex("model_displacemint"));
                HashMap<String, String> map = new HashMap<>();
                map.put("title", strModels);
                CarListBean carListBean = new CarListBean();
                carListBean.setName(strModels);
                data.add(map);
            }
            // The cursor is closed before the adapter is built; data already holds the strings it
            // needs.
            cursor.close();
            // data is set in initVariable, so only an empty result reaches the else branch, which
            // shows the same empty view as a missing database.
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
        // Guards the case where the helper was never created.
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
     * Tracing for this class starts only after the superclass has created the activity.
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
