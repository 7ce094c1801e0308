package com.garnora.android.client.module.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.mine.adapter.MineRecommendMemberAdapter;
import com.garnora.android.client.module.mine.biz.MineBiz;
import com.garnora.android.client.module.mine.entity.RecommendMemberResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.NumberUtil;

/**
 * 推荐会员: the team of ActivityTransferData.userId at ActivityTransferData.grade (gold, silver or
 * copper), with the team's totals. A row opens the same screen for that member one grade lower;
 * MineRecommendMemberAdapter decides that and the masking of mobile numbers. Pull down reloads.
 */
public class MineRecommendMembersActivity extends BaseToolBarActivity {

    private RefreshRecyclerView recyclerView;
    private TextView tvTeamTodayMoney;
    private TextView tvTeamTotalMoney;
    private TextView tvEmpty;
    private MineRecommendMemberAdapter adapter;
    private MineBiz mineBiz;
    private ActivityTransferData transferData;

    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            loadMembers();
        }
    };

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_recommend_members;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mine_recommend_members_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        transferData = ActivityNavigationManager.getInstance().getIntentData(this);
        mineBiz = new MineBiz();
        adapter = new MineRecommendMemberAdapter(this);
        adapter.setGrade(transferData.grade);
    }

    @Override
    protected void initViews() {
        TextView tvHeadName = (TextView) findViewById(R.id.tvHeadName);
        TextView tvHeadMobile = (TextView) findViewById(R.id.tvHeadMobile);
        tvTeamTodayMoney = (TextView) findViewById(R.id.tvTeamTodayMoney);
        tvTeamTotalMoney = (TextView) findViewById(R.id.tvTeamTotalMoney);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);

        tvHeadName.setText(transferData.nickName);
        // As in the rows, a mobile number is shown in full only at gold grade.
        tvHeadMobile.setText("gold".equals(transferData.grade) ? transferData.mobile : NumberUtil.hideMobile(transferData.mobile));
        showTeamMoney(null);

        recyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemSpace(0, 0, 0, 20);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewsListener() {
        recyclerView.setRefreshAction(actionRefresh);
    }

    @Override
    protected void loadData() {
        recyclerView.showSwipeRefresh();
        loadMembers();
    }

    private void loadMembers() {
        mineBiz.getRecommendMembers(transferData.userId, transferData.grade, new OkhttpResponseListener<RecommendMemberResponse>() {
            @Override
            public void onSuccess(RecommendMemberResponse model) {
                recyclerView.dismissSwipeRefresh();
                adapter.clear();
                adapter.addAll(model.teamList);
                showTeamMoney(model);
                tvEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onDataNull() {
                recyclerView.dismissSwipeRefresh();
                adapter.clear();
                showTeamMoney(null);
                tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                recyclerView.dismissSwipeRefresh();
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The team's amounts, 0 until a team is loaded.
     */
    private void showTeamMoney(RecommendMemberResponse response) {
        String today = response != null && response.todayMoney != null ? response.todayMoney : "0";
        String total = response != null && response.totalMoney != null ? response.totalMoney : "0";
        tvTeamTodayMoney.setText(getString(R.string.mine_recommend_team_today, today));
        tvTeamTotalMoney.setText(getString(R.string.mine_recommend_team_total, total));
    }
}
