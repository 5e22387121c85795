/*
 * Feeds an ExpandableListView from ManuFacturerSeriesInfo entries. Each entry is a group showing
 * getManufactureName, and the SeriesInfo items in its getManufactureNameList are its children,
 * each showing getName. Group and child ids are plain positions, as hasStableIds reports, and
 * every child can be selected.
 */
package com.valmevio.esell.modules.sell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.modules.sell.entity.ManuFacturerSeriesInfo;
import com.valmevio.esell.modules.sell.entity.SeriesInfo;

import java.util.List;

/**
 * One group per manufacturer name, with the names of its series as children.
 */
public class SeriesAdapter extends BaseExpandableListAdapter {

    private List<ManuFacturerSeriesInfo> mSeriesInfos;
    private LayoutInflater mInflater;

    public SeriesAdapter(List<ManuFacturerSeriesInfo> seriesInfos, Context context) {
        mSeriesInfos = seriesInfos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mSeriesInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null counts as having no children. The list view then never asks
        // getChild about that group, where the null list would fail.
        List<SeriesInfo> list = mSeriesInfos.get(groupPosition).getManufactureNameList();
        return list == null ? 0 : list.size();
    }

    @Override
    public ManuFacturerSeriesInfo getGroup(int groupPosition) {
        return mSeriesInfos.get(groupPosition);
    }

    @Override
    public SeriesInfo getChild(int groupPosition, int childPosition) {
        // There is no null check here; this relies on getChildrenCount having reported children
        // for this group.
        return mSeriesInfos.get(groupPosition).getManufactureNameList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the first child of group 0 and the first child
        // of group 2 both have id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups and children use different layouts, and each kind of row is recycled only as its
        // own kind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_series_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.series_group_name)).setText(getGroup(groupPosition).getManufactureName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_series_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.series_child_name)).setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
