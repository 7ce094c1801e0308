/*
 * Hosts a category grid inside a frame layout. findViews must run after the children are inflated
 * and before setData, which attaches a new grid adapter built from the given activity.
 */
package com.garnora.android.client.module.homepage.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garnora.android.client.R;
import com.garnora.android.client.module.homepage.adapter.CHGridAdapter;
import com.garnora.android.client.widget.CHGridView;

public class CategoryLayout extends FrameLayout{
    private CHGridView chGridView;


    public CategoryLayout(Context context) {
        this(context, null);

    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public void findViews(){
        chGridView = (CHGridView) findViewById(R.id.category_gridview);
    }
    /**
     * Each call replaces the grid's adapter with a new one; chGridView stays null until findViews
     * runs, so calling this first throws.
     */
    public void setData(Activity activity){
        CHGridAdapter chGridAdapter = new CHGridAdapter(activity);
        chGridView.setAdapter(chGridAdapter);
    }

}
