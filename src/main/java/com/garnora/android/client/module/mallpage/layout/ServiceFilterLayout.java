/*
 * Builds a two-column service filter: a RadioGroup of service categories, with one button per
 * entry given to setData, beside a RecyclerView listing the selected category's commodity items.
 * Each button stores its category's item list as its tag and its index as its id, so the
 * check-change listener can find the button by id and pass its tag to the adapter. findViews must
 * run after inflation and before setData, which uses the radio group and adapter that findViews
 * sets up.
 */
package com.garnora.android.client.module.mallpage.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.lemon.view.SpaceItemDecoration;

import com.garnora.android.client.R;
import com.garnora.android.client.module.mallpage.adapter.ServiceFilterAdapter;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ServiceFilterLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    private Activity activity;
    private RadioGroup radioGroup;
    private RecyclerView refreshRecyclerView;
    private ServiceFilterAdapter serviceAdapter;

    public ServiceFilterLayout(Context context) {
        this(context,null);
    }

    public ServiceFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an Activity context works, since the cast throws ClassCastException otherwise; the
        // horizontal orientation puts the category column and the item list side by side.
        this.activity = (Activity) context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void findViews(){
        radioGroup = (RadioGroup) findViewById(R.id.big_category_rg);
        refreshRecyclerView = (RecyclerView) findViewById(R.id.refreshView);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshRecyclerView.addItemDecoration(new SpaceItemDecoration(0,0,0,10));
        serviceAdapter = new ServiceFilterAdapter(activity);
        refreshRecyclerView.setAdapter(serviceAdapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // When the selection is cleared both ids are -1, and getChildAt(-1) returns null,
                // so the null check below skips that case.
                if (group.getCheckedRadioButtonId() == checkedId) {
                    // button ids are their indexes in the group
                    RadioButton childAt = (RadioButton) group.getChildAt(checkedId);
                    if (childAt != null) {
                        childAt.setChecked(true);
                        // The tag holds the category's commodityDetailDTOList, which setData
                        // attached to the button.
                        serviceAdapter.setData((List) childAt.getTag());
                        ViewGroup.LayoutParams layoutParams = refreshRecyclerView.getLayoutParams();
                        // The list is made as tall as the measured category column so both sides
                        // line up; before the first layout pass this measured height can be 0.
                        layoutParams.height = radioGroup.getMeasuredHeight();
                        refreshRecyclerView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    public void setData(List<StoreServiceCondition.Service> services){
        // A null list adds no buttons. Buttons are added at indexes 0, 1, 2 and so on, so three
        // services give ids 0 to 2, which the listener uses as child indexes.
        if (services != null) {
            for (int i = 0; i < services.size(); i++) {
                StoreServiceCondition.Service service = services.get(i);
                RadioButton radioButton = new RadioButton(activity);
                // Each category row spans the full width and is 120 pixels tall.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, 120);
                if(i==0){
                    // The first category is checked and its items go straight to the adapter, so
                    // the list has content before any tap.
                    radioButton.setChecked(true);
                    serviceAdapter.setData(service.commodityDetailDTOList);
                }
                radioButton.setText(service.name);
                radioButton.setId(i);
                radioButton.setTextColor(getResources().getColor(R.color.black));
                // The value is read as 14sp, the default unit of setTextSize(float).
                radioButton.setTextSize(14);
                radioButton.setPadding(20,0,0,0);
                // Removing the radio circle leaves the background selector as the only sign of
                // which category is checked.
                radioButton.setButtonDrawable(null);
                radioButton.setTag(service.commodityDetailDTOList);
                Drawable drawable = getResources().getDrawable(R.drawable.selector_mall_service);
                radioButton.setBackgroundDrawable(drawable);
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                radioGroup.addView(radioButton,i,layoutParams);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The body only brackets the trace engine's enter and exit calls and has no other effect.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }
}
