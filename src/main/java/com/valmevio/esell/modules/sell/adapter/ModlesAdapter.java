/*
 * Lists ModelInfo entries for an AdapterView, one name per item_model row; item ids are just
 * positions. The list is held by reference, so after changing it the caller must notify the
 * adapter.
 */
package com.valmevio.esell.modules.sell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.modules.sell.entity.ModelInfo;

import java.util.List;

/**
 * The names of a series' models, one row each.
 */
public class ModlesAdapter extends BaseAdapter {

    private List<ModelInfo> mModelInfos;
    private LayoutInflater mInflater;

    public ModlesAdapter(List<ModelInfo> modelInfos, Context context) {
        mModelInfos = modelInfos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mModelInfos.size();
    }

    @Override
    public ModelInfo getItem(int position) {
        return mModelInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled row gets its name
        // replaced, so each row must set all of its text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_model, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.model_name)).setText(getItem(position).getName());
        return convertView;
    }
}
