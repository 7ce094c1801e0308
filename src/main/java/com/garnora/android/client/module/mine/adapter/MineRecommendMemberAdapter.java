/*
 * Recycler adapter listing recommended members; both display and navigation depend on a grade set
 * on the adapter. Each row shows the mobile number, nickname, registration time, a 1-based order
 * number, and personal and team amounts highlighted in red. The gold grade shows full mobile
 * numbers. The copper grade hides the arrow and ignores clicks. In any other grade, a click opens
 * the same members screen for that user one grade lower.
 */
package com.garnora.android.client.module.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.mine.activity.MineRecommendMembersActivity;
import com.garnora.android.client.module.mine.entity.RecommendMember;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.NumberUtil;

public class MineRecommendMemberAdapter extends RecyclerAdapter<RecommendMember> {

    /**
     * Read on every bind and every click, so after setGrade, rows already on screen change only
     * when they are rebound or clicked.
     */
    private String grade;

    public MineRecommendMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RecommendMember> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_recommened_members);
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    private class ViewHolder extends BaseViewHolder<RecommendMember> {

        TextView tvMobile, tvOrderNumber, tvNickName, tvRegisterDate, tvTodayMoney, tvTotalMoney, tvPersonalTodayMoney, tvPersonalTotalMoney;
        ImageView ivArrow;

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
            tvMobile = (TextView) itemView.findViewById(R.id.tvUserMobile);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tvOrderNumber);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvRegisterDate = (TextView) itemView.findViewById(R.id.tvRegisterDate);
            tvTodayMoney = (TextView) itemView.findViewById(R.id.tvTodayMoney);
            tvTotalMoney = (TextView) itemView.findViewById(R.id.tvTotalMoney);
            tvPersonalTodayMoney = (TextView) itemView.findViewById(R.id.tvPersonalTodayMoney);
            tvPersonalTotalMoney = (TextView) itemView.findViewById(R.id.tvPersonalTotalMoney);
            ivArrow = (ImageView) itemView.findViewById(R.id.ivArrow);
        }

        @Override
        public void setData(RecommendMember data) {
            super.setData(data);
            // Only gold shows the full mobile number; every other grade, including null, gets
            // NumberUtil.hideMobile.
            if ("gold".equals(grade)) {
                tvMobile.setText(data.mobile);
            } else {
                tvMobile.setText(NumberUtil.hideMobile(data.mobile));
            }
            if ("copper".equals(grade)) {
                ivArrow.setVisibility(View.GONE);
            } else {
                // Visibility is restored for non-copper grades because a recycled holder may have
                // been hidden by an earlier copper binding.
                if (ivArrow.getVisibility() != View.VISIBLE) {
                    ivArrow.setVisibility(View.VISIBLE);
                }
            }
            tvNickName.setText(data.nickName);
            tvRegisterDate.setText("注册时间:" + data.getCreateTime());
            // The number is the item's list position plus one, found by indexOf: for example, the
            // third item shows 3.
            tvOrderNumber.setText(String.valueOf(MineRecommendMemberAdapter.this.getData().indexOf(data) + 1));

            tvPersonalTodayMoney.setText(Html.fromHtml("本人今日总额:<font color = \"#ff0000\">" + data.personalTodayAmount));
            // The &#160 entities spread the shorter labels so they line up with the longer "today"
            // labels.
            tvPersonalTotalMoney.setText(Html.fromHtml("本 &#160 人 &#160 总 &#160 额:<font color = \"#ff0000\">" + data.personalTotalAmount));
            tvTodayMoney.setText(Html.fromHtml("今日团队总额:<font color = \"#ff0000\">" + data.teamTodayAmount));
            tvTotalMoney.setText(Html.fromHtml("团 &#160 队 &#160 总 &#160 额:<font color = \"#ff0000\">" + data.teamTotalAmount));
        }

        @Override
        public void onItemViewClick(RecommendMember data) {
            // Copper rows ignore clicks. Gold opens the next screen as silver, and any other
            // grade, silver or null, opens it as copper, so drill-down from gold stops after two
            // levels.
            if (!"copper".equals(grade)) {
                ActivityTransferData intendData = new ActivityTransferData();
                intendData.userId = data.userId;
                if ("gold".equals(grade)) {
                    intendData.grade = "silver";
                } else {
                    intendData.grade = "copper";
                }
                // Nickname and mobile are copied only when they are non-empty; otherwise the
                // transfer fields keep their defaults.
                if (!TextUtils.isEmpty(data.nickName)) {
                    intendData.nickName = data.nickName;
                }
                if (!TextUtils.isEmpty(data.mobile)) {
                    intendData.mobile = data.mobile;
                }

                ActivityNavigationManager.getInstance().goActivity(MineRecommendMemberAdapter.this.getContext(), MineRecommendMembersActivity.class, intendData);
            }
        }
    }
}
