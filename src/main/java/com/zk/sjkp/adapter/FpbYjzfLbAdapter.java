/*
 * Shows a list of CddModel records, one fpyj_yjzf_cxlb_item row each. Each row shows cddxh, fpdm,
 * the fphmq-fphmz range and yjrq after fixed captions. The list comes from the caller and is kept
 * by reference. This class only reads it. Rows have no conditional text or colour, so a recycled
 * row is fully overwritten on each bind.
 */
package com.zk.sjkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.CddModel;

import java.util.ArrayList;

public class FpbYjzfLbAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Holds the constructor's argument, which is named fpbArray there but stored under this name.
     */
    public ArrayList<CddModel> cddArray;

    public FpbYjzfLbAdapter(ArrayList<CddModel> fpbArray, Context context) {
        cddArray = fpbArray;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cddArray.size();
    }

    @Override
    public CddModel getItem(int position) {
        return cddArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when none is offered for reuse, and its holder goes into
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fpyj_yjzf_cxlb_item, null);
            holder = new ViewHolder();
            holder.cddxhTV = (TextView) convertView.findViewById(R.id.cddxh);
            holder.fpdmTV = (TextView) convertView.findViewById(R.id.fpdm);
            holder.fphmqzTV = (TextView) convertView.findViewById(R.id.fphmqz);
            holder.yjrqTV = (TextView) convertView.findViewById(R.id.yjrq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CddModel cdd = cddArray.get(position);
        holder.cddxhTV.setText("传递单序号：" + cdd.cddxh);
        holder.fpdmTV.setText("发票代码：" + cdd.fpdm);
        // Range text is fphmq and fphmz joined by a hyphen, for example 101-150.
        holder.fphmqzTV.setText("发票号码起止：" + cdd.fphmq + "-" + cdd.fphmz);
        holder.yjrqTV.setText("验旧日期：" + cdd.yjrq);
        return convertView;
    }

    /**
     * Caches the four TextViews of one row view.
     */
    class ViewHolder {
        TextView cddxhTV;
        TextView fpdmTV;
        TextView fphmqzTV;
        TextView yjrqTV;
    }

}
