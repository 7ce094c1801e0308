/*
 * Drives the home page RecyclerView as a fixed set of floors, one row per entry in a map of
 * placeholder beans keyed by the string form of each floor's view type. A position p is resolved
 * by looking up key String.valueOf(p), and that bean's type becomes the view type, so each row's
 * place equals its type value. onCreateViewHolder inflates the floor's custom layout and keeps a
 * reference to it. The set*List methods store new data in the map and push it straight into that
 * kept layout, and onBindViewHolder later reads the map again.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.R;
import com.garnora.android.client.module.homepage.ViewHolderType;
import com.garnora.android.client.module.homepage.entity.HomeListItemBean;
import com.garnora.android.client.module.homepage.layout.CategoryLayout;
import com.garnora.android.client.module.homepage.layout.CenterBannerLayout;
import com.garnora.android.client.module.homepage.layout.HotGoodsLayout;
import com.garnora.android.client.module.homepage.layout.StoreLayout;
import com.garnora.android.client.module.homepage.layout.TopBannerLayout;

import java.util.HashMap;
import java.util.Map;

public class HomeListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflate;
    private Fragment fragment;
    private FragmentActivity mContext;
    /**
     * Each of these holds the layout most recently inflated for its floor in onCreateViewHolder,
     * and stays null until RecyclerView first creates that row; the setters use them to show new
     * data without waiting for a rebind.
     */
    private TopBannerLayout bannerLayout;
    private CategoryLayout categoryLayout;
    private HotGoodsLayout hotGoodsLayout;
    private CenterBannerLayout centerbannerLayout;
    private StoreLayout storeLayout;
    /**
     * Keys are view-type numbers as strings and double as row positions, so getItemCount is the
     * number of distinct keys, and a floor whose type lies outside 0 to size-1 is never looked up
     * by any position.
     */
    private Map<String, HomeListItemBean> listItemBeanMap = new HashMap<>();

    /**
     * A placeholder is registered for each floor before any data arrives, so every floor has a row
     * from the start; the category floor uses the literal 1 as both key and type, matching the
     * case 1 branches in onCreateViewHolder and onBindViewHolder.
     */
    public HomeListAdapter(FragmentActivity context, Fragment fragment) {
        // 预置各个楼层（按 type 作为位置）的占位数据
        listItemBeanMap.put(String.valueOf(1), obtaninItemBean(1));
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_NORMAL_STORE), obtaninItemBean(ViewHolderType.TYPE_NORMAL_STORE));

        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_HOT_COMMITI), obtaninItemBean(ViewHolderType.TYPE_HOT_COMMITI));

        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_TOP_BANNER), obtaninItemBean(ViewHolderType.TYPE_TOP_BANNER));
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_CENTER_BANNER), obtaninItemBean(ViewHolderType.TYPE_CENTER_BANNER));
        // The fragment is kept per instance, so each adapter's StoreHolders see the one passed to
        // its own constructor.
        this.fragment = fragment;
        mContext = context;
        inflate = LayoutInflater.from(mContext);
    }

    /**
     * Creates a bean carrying only its type, which is enough for getItemViewType to map a position
     * to a floor before real data arrives.
     */
    private HomeListItemBean obtaninItemBean(int type) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = type;
        return bean;
    }

    /**
     * The data is kept for the row and shown at once when the row's layout exists; otherwise the
     * row shows it when it is bound. The type is forced to 0 so position 0 keeps mapping to the
     * banner view type.
     */
    public void setBannerList(HomeListItemBean homeListItemBean) {
        if (bannerLayout != null) {
            bannerLayout.setData(homeListItemBean);
        }
        homeListItemBean.type = ViewHolderType.TYPE_TOP_BANNER;
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_TOP_BANNER), homeListItemBean);
        notifyDataSetChanged();
    }

    /**
     * Same flow as setBannerList, but for the center banner. Because notifyDataSetChanged rebinds
     * every floor, a live layout receives the data a second time through onBindViewHolder.
     */
    public void setCenterBannerList(HomeListItemBean homeListItemBean) {
        if (centerbannerLayout != null) {
            centerbannerLayout.setData(homeListItemBean);
        }
        homeListItemBean.type = ViewHolderType.TYPE_CENTER_BANNER;
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_CENTER_BANNER), homeListItemBean);
        notifyDataSetChanged();
    }

    public void setHotCommitifyList(HomeListItemBean homeListItemBean) {
        if (hotGoodsLayout != null) {
            hotGoodsLayout.setData(homeListItemBean);
        }
        homeListItemBean.type = ViewHolderType.TYPE_HOT_COMMITI;
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_HOT_COMMITI), homeListItemBean);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters, the type is set before the live layout sees the bean, so
     * StoreLayout.setData already receives it with the store type.
     */
    public void setStoreList(HomeListItemBean homeListItemBean) {
        homeListItemBean.type = ViewHolderType.TYPE_NORMAL_STORE;
        if (storeLayout != null) {
            storeLayout.setData(homeListItemBean);
        }
        listItemBeanMap.put(String.valueOf(ViewHolderType.TYPE_NORMAL_STORE), homeListItemBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ViewHolderType.TYPE_TOP_BANNER:
                // Each branch stores the inflated layout in its field before wrapping it,
                // replacing any earlier reference, so the setters target the most recently created
                // row of that floor.
                bannerLayout = (TopBannerLayout) inflate.inflate(R.layout.item_home_banner, parent, false);
                holder = new HomeBannerHolder(bannerLayout);
                break;
            case 1:
                categoryLayout = (CategoryLayout) inflate.inflate(R.layout.item_home_category, parent, false);
                holder = new CategoryHolder(categoryLayout);
                break;
            case ViewHolderType.TYPE_CENTER_BANNER:
                centerbannerLayout = (CenterBannerLayout) inflate.inflate(R.layout.item_home_centerbanner, parent, false);
                holder = new CenterBannerHolder(centerbannerLayout);
                break;
            case ViewHolderType.TYPE_HOT_COMMITI:
                hotGoodsLayout = (HotGoodsLayout) inflate.inflate(R.layout.item_home_hotgoods, parent, false);
                holder = new HotGoodsHolder(hotGoodsLayout);
                break;
            case ViewHolderType.TYPE_NORMAL_STORE:
                storeLayout = (StoreLayout) inflate.inflate(R.layout.item_home_favorite, parent, false);
                holder = new StoreHolder(storeLayout);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position through the same map lookup that chose the
        // holder, so both agree as long as the map's keys are unchanged.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ViewHolderType.TYPE_TOP_BANNER:
                ((TopBannerLayout) holder.itemView).setData(listItemBeanMap.get(String.valueOf(ViewHolderType.TYPE_TOP_BANNER)));
                break;
            // The category floor takes no bean from the map; it is handed the activity and fills
            // itself from that.
            case 1:
                ((CategoryLayout) holder.itemView).setData(mContext);
                break;
            case ViewHolderType.TYPE_CENTER_BANNER:
                ((CenterBannerLayout) holder.itemView).setData(listItemBeanMap.get(String.valueOf(ViewHolderType.TYPE_CENTER_BANNER)));
                break;
            case ViewHolderType.TYPE_HOT_COMMITI:
                ((HotGoodsLayout) holder.itemView).setData(listItemBeanMap.get(String.valueOf(ViewHolderType.TYPE_HOT_COMMITI)));
                break;
            case ViewHolderType.TYPE_NORMAL_STORE:
                ((StoreLayout) holder.itemView).setData(listItemBeanMap.get(String.valueOf(ViewHolderType.TYPE_NORMAL_STORE)));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listItemBeanMap.size();
    }

    private HomeListItemBean getItemData(int position) {
        // Returns null for a position outside 0 to size-1 or one whose string has no key; for
        // example, with five keys where one is "7", position 4 is in range but finds no entry.
        return position >= 0 && position < listItemBeanMap.size() ? listItemBeanMap.get(String.valueOf(position)) : null;
    }

    @Override
    public int getItemViewType(int position) {
        HomeListItemBean homeListItemBean = getItemData(position);
        // With no bean, RecyclerView.Adapter's default view type of 0 is used.
        return homeListItemBean != null ? homeListItemBean.type : super.getItemViewType(position);
    }

    /**
     * Each holder only casts its item view back to the floor layout and has it look up its child
     * views once, at creation; data arrives later through onBindViewHolder or the setters.
     */
    class HomeBannerHolder extends RecyclerView.ViewHolder {

        public HomeBannerHolder(View parent) {
            super(parent);
            TopBannerLayout bannerLayout = (TopBannerLayout) itemView;
            bannerLayout.findViews(parent);
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        public CategoryHolder(View itemView) {
            super(itemView);
            CategoryLayout cateLayout = (CategoryLayout) itemView;
            cateLayout.findViews();
        }
    }

    class CenterBannerHolder extends RecyclerView.ViewHolder {
        public CenterBannerHolder(View itemView) {
            super(itemView);
            CenterBannerLayout bannerLayout = (CenterBannerLayout) itemView;
            bannerLayout.findViews(itemView);
        }
    }

    class HotGoodsHolder extends RecyclerView.ViewHolder {

        public HotGoodsHolder(View itemView) {
            super(itemView);
            HotGoodsLayout bannerLayout = (HotGoodsLayout) itemView;
            bannerLayout.findViews(itemView);
        }
    }

    /**
     * StoreHolder reads mContext and fragment from the enclosing adapter, and both are assigned in
     * the constructor before any holder can be created.
     */
    class StoreHolder extends RecyclerView.ViewHolder {
        public StoreHolder(View itemView) {
            super(itemView);
            StoreLayout cateLayout = (StoreLayout) itemView;
            // The store floor needs both the activity and this adapter's fragment.
            cateLayout.findViews(mContext, fragment);
        }
    }
}
