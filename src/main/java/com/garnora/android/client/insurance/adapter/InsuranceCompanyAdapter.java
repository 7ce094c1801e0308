/*
 * RecyclerView adapter that lists insurance companies. Each row shows the company name, its phone
 * number and a picture loaded through Fresco. Tapping a row reports its adapter position to an
 * optional MyClickListener. setData relies on the views found in onInitializeView.
 */
package com.garnora.android.client.insurance.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.insurance.entity.InsuranceCompanyBean;
import com.garnora.android.client.service.listener.MyClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class InsuranceCompanyAdapter extends RecyclerAdapter<InsuranceCompanyBean> {

    /**
     * Optional; row taps are ignored while it is unset.
     */
    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public InsuranceCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = new ViewHolder(parent);
        return baseViewHolder;
    }

    class ViewHolder extends BaseViewHolder<InsuranceCompanyBean> {

        TextView tvName;
        TextView phone;
        TextView tvCallPhone;
        SimpleDraweeView sdView;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_insurance_company);
        }

        @Override
        public void setData(InsuranceCompanyBean data) {
            // The base holder's setData is called first so it receives the bean before the row's
            // views are filled.
            super.setData(data);

            phone.setText(data.phoneNumber);
            tvName.setText(data.name);
            FrescoImageLoader.displayImage(data.pictureUrl, sdView);
        }

        @Override
        public void onInitializeView() {
            tvName = (TextView) findViewById(R.id.tvInsurance);
            phone = (TextView) findViewById(R.id.tvInsurancePhone);
            tvCallPhone = (TextView) findViewById(R.id.tvCallPhone);
            sdView = (SimpleDraweeView) findViewById(R.id.sdView);
        }

        @Override
        public void onItemViewClick(InsuranceCompanyBean data) {
            if (myClickListener != null) {
                // Only the position is passed, so the listener has to look the item up itself;
                // RecyclerView returns NO_POSITION (-1) while a row is being laid out or removed.
                myClickListener.myClick(getAdapterPosition());
            }
        }


    }
}
