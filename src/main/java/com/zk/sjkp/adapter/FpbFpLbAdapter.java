/*
 * List adapter over FpbModel records that inflates one xxwh_fpbfp_lb_item row per record. Each row
 * shows fpdm, fphmq, fphmz and fpzlmc, plus the label 当前开票段 when qybz is set. The list is the
 * caller's object, held by reference as any List implementation, and this class never changes it.
 * Views are recycled through a ViewHolder kept in each row's tag.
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

public class FpbFpLbAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Shared with the caller; getCount and getView read its current contents on every call.
     */
    public List<FpbModel> fpbArray;

    public FpbFpLbAdapter(List<FpbModel> fpbArray, Context context) {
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
        // Inflates only when the list view has no row to recycle; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.xxwh_fpbfp_lb_item, null);
            holder = new ViewHolder();
            holder.fpdmTV = (TextView) convertView.findViewById(R.id.fpdm);
            holder.fphmqTV = (TextView) convertView.findViewById(R.id.fphmq);
            holder.fphmzTV = (TextView) convertView.findViewById(R.id.fphmz);
            holder.fpzlmcTV = (TextView) convertView.findViewById(R.id.fpzlmc);
            holder.dqbzTV = (TextView) convertView.findViewById(R.id.dqbz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FpbModel fpb = fpbArray.get(position);
        holder.fpdmTV.setText(String.valueOf(fpb.fpdm));
        holder.fphmqTV.setText(String.valueOf(fpb.fphmq));
        holder.fphmzTV.setText(String.valueOf(fpb.fphmz));
        holder.fpzlmcTV.setText(fpb.fpzlmc);
        // The empty-text branch is needed so that a recycled row does not keep a previous record's
        // 当前开票段 label.
        if (fpb.qybz) {
            holder.dqbzTV.setText("当前开票段");
        } else {
            holder.dqbzTV.setText("");
        }
        return convertView;
    }

    /**
     * Caches a row's TextViews so that each row view is searched only once.
     */
    class ViewHolder {
        TextView fpdmTV;
        TextView fphmqTV;
        TextView fphmzTV;
        TextView fpzlmcTV;
        TextView dqbzTV;
    }

}
