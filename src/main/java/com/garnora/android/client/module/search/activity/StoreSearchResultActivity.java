package com.garnora.android.client.module.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.mallpage.fragment.MallFragment;

/**
 * Stores that match the keywords: hosts the store list (MallFragment) in its read-only search
 * mode, where the search bar shows the keywords and its back arrow closes this screen.
 */
public class StoreSearchResultActivity extends StateActivity {

    public static void launch(Activity activity, String keywords) {
        Intent intent = new Intent(activity, StoreSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search_result);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            String keywords = getIntent().getStringExtra("keywords");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.store_search_container,
                            MallFragment.newInstance(keywords == null ? "" : keywords, "unclickable", "", "", true))
                    .commit();
        }
    }
}
