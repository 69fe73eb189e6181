/*
 * Binds a caller-owned list of FpbModel records to fpyj_yjsq_cxlb_item rows. Each row shows fpdm,
 * the fphmq-fphmz range and fpzlmc, each after a fixed Chinese caption, and marks records with
 * qybz set as 当前开票段. The list is read but never changed here, and row views are recycled through a
 * tagged ViewHolder.
 */
package com.zk.sjkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.FpbModel;

import java.util.List;

public class FpbYjsqLbAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    public List<FpbModel> fpbArray;

    public FpbYjsqLbAdapter(List<FpbModel> fpbArray, Context context) {
        this.fpbArray = fpbArray;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fpbArray.size();
    }

    @Override
    public FpbModel getItem(int position) {
        return fpbArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The lookups run once per inflated view; recycled views take their holder back from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fpyj_yjsq_cxlb_item, null);
            holder = new ViewHolder();
            holder.fpdmTV = (TextView) convertView.findViewById(R.id.fpdm);
            holder.fphmqzTV = (TextView) convertView.findViewById(R.id.fphmqz);
            holder.fpzlmcTV = (TextView) convertView.findViewById(R.id.fpzlmc);
            holder.dqbzTV = (TextView) convertView.findViewById(R.id.dqbz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FpbModel fpb = fpbArray.get(position);
        holder.fpdmTV.setText("发票代码：" + fpb.fpdm);
        // The two ends are joined with a hyphen, so fphmq 101 and fphmz 150 display as
        // 发票号码起止：101-150.
        holder.fphmqzTV.setText("发票号码起止：" + fpb.fphmq + "-" + fpb.fphmz);
        holder.fpzlmcTV.setText("发票种类名称：" + fpb.fpzlmc);
        // The label is cleared in the else branch because a recycled row may still show it from an
        // earlier record.
        if (fpb.qybz) {
            holder.dqbzTV.setText("当前开票段");
        } else {
            holder.dqbzTV.setText("");
        }
        return convertView;
    }

    /**
     * Holds the four TextViews of one row.
     */
    class ViewHolder {
        TextView fpdmTV;
        TextView fphmqzTV;
        TextView fpzlmcTV;
        TextView dqbzTV;
    }

}
