/*
 * Lists car brand names with a one-letter heading wherever the first character changes from the
 * row above. stringArr drives the row count and the headings, and listData supplies the text shown
 * and returned by getItem. The row whose index equals the static CarTypeActivity.cur_pos is
 * highlighted.
 */
package com.valmevio.esell.modules.sell.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevio.esell.R;
import com.valmevio.esell.modules.sell.view.CarTypeActivity;

import java.util.List;

/**
 * 类名：MauAdapter
 * 功能：汽车名称适配器
 */
public class MauAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<String>listData;
    private List<String> stringArr;

    public MauAdapter(Context context,List<String>strings,List<String>lists) {
        this.layoutInflater = LayoutInflater.from(context);
        // Resetting the shared index to -1 means no row is highlighted until something sets it.
        CarTypeActivity.cur_pos=-1;
        this.stringArr=strings;
        this.listData=lists;
    }
    public int getCount() {
        // listData must have at least as many entries as stringArr, because rows index into both
        // lists.
        return this.stringArr==null? 0:stringArr.size();
    }

    public Object getItem(int position) {
        // The null check looks at stringArr, but the item returned comes from listData.
        if(stringArr!=null){
            return listData.get(position);
        }else{
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_cartype_manu, null);
            holder = new ViewHolder();
            holder.firstCharHintTextView=(TextView)convertView.findViewById(R.id.text_first_char_hint);
            holder.nameTextView = (TextView)convertView.findViewById(R.id.tv_ct_item);
            holder.showview=(ImageView)convertView.findViewById(R.id.showview);
            holder.view=convertView.findViewById(R.id.view);
            holder.view_first_char_hint=convertView.findViewById(R.id.view_first_char_hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.view.setVisibility(View.VISIBLE);
        holder.nameTextView.setText(listData.get(position));
        // The selected row shows showview and orange text. Every other row gets both reset, so a
        // recycled view never keeps an old highlight.
        if (CarTypeActivity.cur_pos == position) {
            holder.showview.setVisibility(View.VISIBLE);
            holder.nameTextView.setTextColor(Color.parseColor("#ffa800"));
        }else {
            holder.showview.setVisibility(View.GONE);
            holder.nameTextView.setTextColor(Color.parseColor("#000000"));
        }
//      汽车首字母导航提示
        char firstcharacter=' ';
        // Row 0 compares against a space, so it always gets a heading unless its name starts with
        // one. For Audi, BMW, Benz, rows 0 and 1 show A and B and row 2 shows none.
        if(position-1>=0){
            firstcharacter=stringArr.get(position-1).charAt(0);
        }
        // Each entry in stringArr must be non-empty, because charAt(0) is read for the row and for
        // the one above it.
        if(stringArr.get(position).charAt(0)!=firstcharacter){
            holder.firstCharHintTextView.setVisibility(View.VISIBLE);
            holder.view_first_char_hint.setVisibility(View.VISIBLE);
            holder.firstCharHintTextView.setText(String.valueOf(stringArr.get(position).charAt(0)).toUpperCase());
        }else{
            holder.firstCharHintTextView.setVisibility(View.GONE);
            holder.view_first_char_hint.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView firstCharHintTextView;
        public TextView nameTextView;
        public ImageView showview;
        public View view;
        public View view_first_char_hint;
    }
}
