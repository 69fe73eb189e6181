/*
 * Shows invoice query results, one super_fpcx_lb_item row per FpxxModel. Each row shows the ghfmc,
 * the fpdm-fphm pair and fpje after captions from string resources, plus kprq and zfbz. Colours
 * are chosen in two steps. zfbz turns red when it equals 作废票. A negative fpje then turns all five
 * texts red. For a non-negative amount, the other four texts return to the 0x596580 colour and
 * zfbz keeps the colour from the first step. The caller's list is held by reference and never
 * changed.
 */
package com.zk.sjkp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.FpxxModel;

import java.util.ArrayList;

/**
 * 发票查询列表
 */
public class SuperFpcxLbAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Caller's list, read on each getCount and getView call.
     */
    public ArrayList<FpxxModel> fpxxArray;

    public SuperFpcxLbAdapter(Context context, ArrayList<FpxxModel> fpxxArray) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.fpxxArray = fpxxArray;
    }

    @Override
    public int getCount() {
        return fpxxArray.size();
    }

    /**
     * Returns Object, so callers must cast the result to FpxxModel.
     */
    @Override
    public Object getItem(int position) {
        return fpxxArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row views are inflated once and reused; the holder in the tag avoids repeated lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.super_fpcx_lb_item, null);
            holder = new ViewHolder();
            holder.ghfmc = (TextView) convertView.findViewById(R.id.ghfmc);
            holder.fpdm = (TextView) convertView.findViewById(R.id.fpdm);
            holder.fpje = (TextView) convertView.findViewById(R.id.fpje);
            holder.kprq = (TextView) convertView.findViewById(R.id.kprq);
            holder.zfbz = (TextView) convertView.findViewById(R.id.zfbz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FpxxModel fpxx = fpxxArray.get(position);
        // Caption text comes from the context's resources on every bind, so it follows the current
        // locale's strings.
        holder.ghfmc.setText(mContext.getResources().getString(R.string.ghf) + "：" + fpxx.ghfmc);
        holder.fpdm.setText(mContext.getResources().getString(R.string.fp) + "：" + fpxx.fpdm + "-" + fpxx.fphm);
        holder.fpje.setText(mContext.getResources().getString(R.string.je) + "：" + fpxx.fpje);
        holder.kprq.setText(fpxx.kprq);
        holder.zfbz.setText(fpxx.zfbz);
        // The constant is the receiver of equals, so a null zfbz counts as not matching and gets
        // the normal colour.
        if ("作废票".equals(fpxx.zfbz)) {
            holder.zfbz.setTextColor(Color.RED);
        } else {
            holder.zfbz.setTextColor(Color.rgb(0x59, 0x65, 0x80));
        }
        // fpje must parse as a float. A null value throws NullPointerException, and non-numeric
        // text throws NumberFormatException. Example: "-12.50" gives -12.5, which turns the row
        // red; "0" is not negative and takes the normal colour.
        float je = Float.parseFloat(fpxx.fpje);
        if (je < 0) {
            holder.ghfmc.setTextColor(Color.RED);
            holder.fpdm.setTextColor(Color.RED);
            holder.fpje.setTextColor(Color.RED);
            holder.kprq.setTextColor(Color.RED);
            holder.zfbz.setTextColor(Color.RED);
        } else {
            // zfbz is not set here, so a voided non-negative invoice keeps the red chosen above
            // while its other texts take this colour.
            int color = Color.rgb(0x59, 0x65, 0x80);
            holder.ghfmc.setTextColor(color);
            holder.fpdm.setTextColor(color);
            holder.fpje.setTextColor(color);
            holder.kprq.setTextColor(color);
        }
        return convertView;
    }

    /**
     * Static holder for the five row TextViews; it keeps no reference to the adapter.
     */
    public static class ViewHolder {
        TextView ghfmc;
        TextView fpdm;
        TextView fpje;
        TextView kprq;
        TextView zfbz;
    }

}
