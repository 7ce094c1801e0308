/*
 * Backs an expandable list of package service logs. Each group is one PackageLogBean that shows
 * its serviceName with an open or closed arrow, and its children are the entries of that bean's
 * serviceDetails list. Rows are recycled through holder objects stored as the view tag, so
 * GroupHolder and ChildHolder look up their views only once per inflated row. Group and child
 * counts read the list given to the constructor directly.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.userpage.entity.PackageLogBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PackageLogAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so getGroupCount and getChildrenCount always read the
     * caller's current list.
     */
    private List<PackageLogBean> logBeanList;
    private Context context;
    /**
     * Right-side indicators for expanded and collapsed groups. They are prepared once in the
     * constructor and shared by every group row.
     */
    Drawable drawableOpen;
    Drawable drawableClose;
    public PackageLogAdapter(Context context, List<PackageLogBean> logBeanList) {
        this.context = context;
        this.logBeanList = logBeanList;

        // Bounds are set here because setCompoundDrawables draws a drawable at its current bounds.
        // Without them the arrows would have zero size and not appear.
        drawableOpen= context.getResources().getDrawable(R.mipmap.icon_package_log_open);
        drawableOpen.setBounds(0, 0, drawableOpen.getMinimumWidth(),drawableOpen.getMinimumHeight());
        drawableClose = context.getResources().getDrawable(R.mipmap.icon_package_log_close);
        drawableClose.setBounds(0, 0, drawableClose.getMinimumWidth(),drawableClose.getMinimumHeight());

    }

    @Override
    public int getGroupCount() {
        return logBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's serviceDetails must be non-null, since its size is read directly. An empty
        // list gives a group with no children.
        return logBeanList.get(groupPosition).serviceDetails.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder ;
        // A fresh row is inflated and given a GroupHolder as its tag. A recycled row reuses the
        // holder it already carries, so the tag must always be a GroupHolder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_package_log_parent, null);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        PackageLogBean packageLogBean = logBeanList.get(groupPosition);
        groupHolder.nameTv.setText(packageLogBean.serviceName);
        // The arrow is chosen on every bind, not only on inflation, because a recycled row may
        // have belonged to a group in the other state.
        if (isExpanded)
        	groupHolder.nameTv.setCompoundDrawables(null, null, drawableOpen, null);
        else groupHolder.nameTv.setCompoundDrawables(null, null, drawableClose, null);
        groupHolder.nameTv.setCompoundDrawablePadding(10);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    ChildHolder childHolder ;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_package_log_child, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The child is read straight from the group's serviceDetails by index, so childPosition
        // ranges over that list's indexes.
        PackageLogBean.ServiceDetail packageLogBean = logBeanList.get(groupPosition).serviceDetails.get(childPosition);
        childHolder.nameTv.setText(packageLogBean.serviceName);
        // The store and time values are shown after fixed labels meaning service store and service
        // time.
        childHolder.mallNameTv.setText("服务门店:" + packageLogBean.storeName);
        childHolder.timeTv.setText("服务时间:" + packageLogBean.serviceTime);

        FrescoImageLoader.displayImage(packageLogBean.servicePicUrl, childHolder.simpleDraweeView);
        // Status "0" shows unused and "1" shows used, both in dark gray with the store line
        // visible. Status "2" shows expired in a lighter gray and hides the store line.
        String status = packageLogBean.status;
        if ("0".equals(status)) {
            childHolder.mallNameTv.setVisibility(View.VISIBLE);
            childHolder.stateTv.setTextColor(Color.parseColor("#333333"));
            childHolder.stateTv.setText("未使用");
        } else if ("1".equals(status)) {
            childHolder.mallNameTv.setVisibility(View.VISIBLE);
            childHolder.stateTv.setTextColor(Color.parseColor("#333333"));
            childHolder.stateTv.setText("已使用");

        } else if ("2".equals(status)) {
            childHolder.stateTv.setText("已过期");
            childHolder.stateTv.setTextColor(Color.parseColor("#999999"));
            childHolder.mallNameTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the title view of one inflated group row.
     */
    private class GroupHolder {
        private TextView nameTv;
        public GroupHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.service_name_tv);
        }
        
    }
    /**
     * Caches the five views of one child row so getChildView avoids repeated findViewById lookups.
     */
    private class ChildHolder {

        private TextView nameTv;
        private TextView mallNameTv;
        private TextView timeTv;
        private TextView stateTv;
        private SimpleDraweeView simpleDraweeView;
        public ChildHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.package_name_tv);
            mallNameTv = (TextView) view.findViewById(R.id.mall_name_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            stateTv = (TextView) view.findViewById(R.id.use_state_tv);
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.package_iv);
        }
    }
}
