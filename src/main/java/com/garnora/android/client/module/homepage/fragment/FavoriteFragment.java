package com.garnora.android.client.module.homepage.fragment;

import android.support.v4.app.FragmentActivity;

import com.garnora.android.client.R;

/**
 * 常去门店: the second page of the home store floor (StoreLayout). It shows the stores the
 * logged-in user visits often, as store-list rows like NearnessFragment; a row opens the store's
 * detail screen.
 */
public class FavoriteFragment extends NearnessFragment {

    public static FavoriteFragment newInstance(FragmentActivity context) {
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    int emptyTextId() {
        return R.string.home_store_favorite_empty;
    }
}
