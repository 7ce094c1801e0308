/*
 * Shows a paged list of insurance records for one status code, built on a base list fragment that
 * calls onLoadData for each page and shows the adapter and the empty-state text. The status code
 * travels in the fragment arguments so it survives recreation. The same code goes to the adapter
 * and to every page request.
 */
package com.garnora.android.client.module.homepage.fragment;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseRecycleFragment;
import com.garnora.android.client.base.BaseRecycleListFragment;
import com.garnora.android.client.model.insurance.InsuranceListResponse;
import com.garnora.android.client.module.homepage.adapter.GuaranteeListAdapter;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;

public class GuaranteeListFragment extends BaseRecycleListFragment<GuaranteeListAdapter, Object> {
    private String statusCode;

    public static GuaranteeListFragment newInstance(String code) {
        Bundle args = new Bundle();
        GuaranteeListFragment fragment = new GuaranteeListFragment();
        // The field is also set directly so it is usable even before onCreate runs.
        fragment.statusCode = code;
        args.putString("status_code", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read back before super.onCreate so the code is in place before the base class does its
        // own setup; after the system recreates the fragment, only the arguments remain.
        if (getArguments() != null) {
            statusCode = getArguments().getString("status_code");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected GuaranteeListAdapter getListAdapter() {
        return new GuaranteeListAdapter(getActivity(), statusCode);
    }

    @Override
    protected void onLoadData(int page, final BaseRecycleFragment.OnLoadDataListener listener) {
        CommonHandler.Instance.getInsuranceList(statusCode, page, new CommonObjListener<InsuranceListResponse>() {
            @Override
            public void onSuccess(InsuranceListResponse result) {
                // The page count arrives as a string and is parsed to an int for the listener.
                listener.onLoadSuccess(result.rows, Integer.parseInt(result.pages));
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, String errorDes) {
                listener.onLoadFailed(errorCode, errorDes);
            }
        });
    }

    @Override
    protected String getGuideTextStringId() {
        return getString(R.string.tv_guarantee_list_page_list_null);
    }
}
