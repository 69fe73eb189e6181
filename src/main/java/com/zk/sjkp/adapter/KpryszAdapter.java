/*
 * Fills one xxwh_hqczryxx_listview row per CzryModel, showing czrydm, czrymc and czrylb with no
 * caption or styling. The caller's list is kept by reference and read on each getCount and getView
 * call. Row views are reused through a static ViewHolder stored in the view tag.
 */
package com.zk.sjkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.CzryModel;

import java.util.ArrayList;

/**
 * 开票人员设置页面适配器
 */
public class KpryszAdapter extends BaseAdapter {
    /**
     * Kept only to build the inflater in the constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same list object the caller passed in; later changes to it show up after the list view next
     * asks for rows.
     */
    public ArrayList<CzryModel> czryArray;

    public KpryszAdapter(Context context, ArrayList<CzryModel> czryArray) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.czryArray = czryArray;
    }

    @Override
    public int getCount() {
        return czryArray.size();
    }

    @Override
    public CzryModel getItem(int position) {
        return czryArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up views only for a new row; a reused row supplies its holder from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.xxwh_hqczryxx_listview, null);
            holder = new ViewHolder();
            holder.czrydmTV = (TextView) convertView.findViewById(R.id.czrydm);
            holder.czrymcTV = (TextView) convertView.findViewById(R.id.czrymc);
            holder.czrylbTV = (TextView) convertView.findViewById(R.id.czrylb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three texts are replaced on every bind, so nothing from a recycled row's earlier
        // record remains.
        CzryModel czry = czryArray.get(position);
        holder.czrydmTV.setText(czry.czrydm);
        holder.czrymcTV.setText(czry.czrymc);
        holder.czrylbTV.setText(czry.czrylb);
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the three row TextViews.
     */
    public static class ViewHolder {
        TextView czrydmTV;
        TextView czrymcTV;
        TextView czrylbTV;
    }
}
