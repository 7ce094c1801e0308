package com.garnora.android.client.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.module.homepage.activity.SearchDetailActivity;
import com.garnora.android.client.module.search.model.HotSearchResponse;
import com.garnora.android.client.module.search.presenter.SearchPresenter;
import com.garnora.android.client.module.search.view.SearchView;
import com.garnora.android.client.widget.CHFlowLayout;
import com.garnora.android.client.widget.ClearableEditText;
import com.garnora.sdk.utils.SpManager;
import com.zaldevex.greendao.gen.table.HistoryBean;
import com.zaldevex.greendao.gen.util.HistoryDaoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search entry: hot keywords from SearchPresenter and the local search history as tags, plus a
 * search box. A search is saved to the history and opens the results for the caller's type:
 * "1" (home) the combined store and goods results, "2" (mall) the store results, "3" the goods
 * results.
 */
public class SearchActivity extends StateActivity implements SearchView {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.search_tx_cancer)
    TextView searchTxCancer;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.search_tx_nondata)
    TextView searchTxNondata;
    @BindView(R.id.flowlayout)
    CHFlowLayout flowlayout;
    @BindView(R.id.search_delete)
    TextView searchDelete;
    @BindView(R.id.search_history)
    RelativeLayout searchHistory;
    @BindView(R.id.search_tx_ndata)
    TextView searchTxNdata;
    @BindView(R.id.flowlayout_history)
    CHFlowLayout flowlayoutHistory;

    private Unbinder unbinder;
    private SearchPresenter mPresenter;
    private HistoryDaoUtil mHistoryDaoUtil;
    private String type;

    public static void launch(FragmentActivity activity, String type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFromEdit();
                    return true;
                }
                return false;
            }
        });
        mHistoryDaoUtil = new HistoryDaoUtil(this);

        mPresenter = new SearchPresenter(this);
        // Hot keywords are asked for the chosen province and city, falling back to the located
        // city.
        String city = SpManager.loadStringValue("clickcity", "");
        if (TextUtils.isEmpty(city)) {
            city = SpManager.loadStringValue("realcity", "");
        }
        mPresenter.loadHotSearch(type, SpManager.loadStringValue("clickprovience", ""), city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Searches made from this screen are shown when coming back from the results.
        showHistory();
    }

    @OnClick({R.id.back_iv, R.id.search_tx_cancer, R.id.search_delete})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tx_cancer:
                searchFromEdit();
                break;
            case R.id.search_delete:
                mHistoryDaoUtil.deleteAll();
                showHistory();
                break;
            default:
                break;
        }
    }

    private void searchFromEdit() {
        String keywords = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            AppToast.toastMsgByStringResource(R.string.search_keywords_empty);
            return;
        }
        search(keywords);
    }

    /**
     * Saves the keywords to the history and opens the results screen of this search's type.
     */
    private void search(String keywords) {
        mHistoryDaoUtil.insert(new HistoryBean(null, keywords));
        if ("2".equals(type)) {
            StoreSearchResultActivity.launch(this, keywords);
        } else if ("3".equals(type)) {
            GoodsSearchResultActivity.launch(this, keywords);
        } else {
            SearchDetailActivity.launch(this, keywords);
        }
    }

    private void showHistory() {
        List<String> history = mHistoryDaoUtil.loadAll(this);
        fillTags(flowlayoutHistory, history);
        searchTxNdata.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
        searchDelete.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * One tag per keyword; tapping a tag searches for it.
     */
    private void fillTags(CHFlowLayout layout, List<String> keywords) {
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            TextView tag = (TextView) inflater.inflate(R.layout.item_search_tag, layout, false);
            tag.setText(keyword);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    search(keyword);
                }
            });
            layout.addView(tag);
        }
    }

    @Override
    public void loadHotSearchSuccess(List<HotSearchResponse> responses) {
        List<String> names = new ArrayList<>();
        for (HotSearchResponse response : responses) {
            names.add(response.name);
        }
        fillTags(flowlayout, names);
        searchTxNondata.setVisibility(flowlayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadHotSearchFailure() {
        searchTxNondata.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void networkError() {
    }

    @Override
    public void error(String msg) {
        AppToast.toastMsg(msg);
        searchTxNondata.setVisibility(View.VISIBLE);
    }

    /**
     * Hot keywords only fill one part of the screen, so "no data" is shown there alone.
     */
    @Override
    public void emptyData() {
        searchTxNondata.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissEmptyData() {
        searchTxNondata.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        unbinder.unbind();
        super.onDestroy();
    }
}
