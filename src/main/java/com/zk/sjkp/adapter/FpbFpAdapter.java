/*
 * Shows a caller-supplied list of FpbModel records in a list view, one xxwh_fpbfp_item row each,
 * with fpkprmc, fphmq, fphmz, a 是/否 text for qybz and the inclusive count fphmz - fphmq + 1. The
 * adapter keeps the caller's list object itself, and removeLast and addFpbArray change it in
 * place. Neither method notifies observers, so a redraw depends on the caller. After addFpbArray,
 * at most one record has qybz set: the flagged record nearest the end of the list.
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
import com.zk.sjkp.model.FpbModel;

import java.util.ArrayList;

public class FpbFpAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Same list object the constructor received, so changes made here or by the caller are seen on
     * both sides.
     */
    public ArrayList<FpbModel> fpbArray;

    public FpbFpAdapter(ArrayList<FpbModel> fpbFpMxArray, Context context) {
        mInflater = LayoutInflater.from(context);
        this.fpbArray = fpbFpMxArray;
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
        // Inflate and look up the row views only when there is no recycled view; the holder stored
        // as the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.xxwh_fpbfp_item, null);
            holder = new ViewHolder();
            holder.fpkprmcTV = (TextView) convertView.findViewById(R.id.fpkprmc);
            holder.fphmqTV = (TextView) convertView.findViewById(R.id.fphmq);
            holder.fphmzTV = (TextView) convertView.findViewById(R.id.fphmz);
            holder.qybzTV = (TextView) convertView.findViewById(R.id.qybz);
            holder.slTV = (TextView) convertView.findViewById(R.id.sl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FpbModel fpb = fpbArray.get(position);
        holder.fpkprmcTV.setText(fpb.fpkprmc);
        holder.fphmqTV.setText(String.valueOf(fpb.fphmq));
        holder.fphmzTV.setText(String.valueOf(fpb.fphmz));
        // The text and the colour are both set in each branch, because a recycled row may still
        // carry the previous record's colour.
        holder.qybzTV.setText(String.valueOf(fpb.qybz ? "是" : "否"));
        if (fpb.qybz) {
            holder.qybzTV.setTextColor(Color.rgb(0x0, 0x80, 0x0));
        } else {
            holder.qybzTV.setTextColor(Color.rgb(0x59, 0x65, 0x80));
        }
        // The range is inclusive at both ends: fphmq 101 and fphmz 150 give 150 - 101 + 1 = 50.
        // The 1L keeps the sum in long arithmetic.
        holder.slTV.setText(String.valueOf(fpb.fphmz - fpb.fphmq + 1L));
        return convertView;
    }

    public void removeLast() {
        int size = fpbArray.size();
        // An empty list is left as it is.
        if (size >= 1) {
            fpbArray.remove(size - 1);
        }
    }

    /**
     * 获取最后一个
     */
    public FpbModel getLast() {
        // Throws IndexOutOfBoundsException when the list is empty, since size() - 1 is then -1.
        return fpbArray.get(fpbArray.size() - 1);
    }

    /**
     * Appends every record of array, then walks the whole list backward so that only the last
     * flagged record keeps qybz. A null array throws NullPointerException.
     */
    public void addFpbArray(ArrayList<FpbModel> array) {
        for (FpbModel f : array) {
            fpbArray.add(f);
        }
        int length = fpbArray.size() - 1;
        boolean tag = true;// 当前开票段
        // Example: flags [true, false, true] scanned from index 2 find the flag at index 2 first;
        // tag turns false, and index 0 is cleared, giving [false, false, true].
        for (int i = length; i > -1; i--) {
            if (tag) {
                if (fpbArray.get(i).qybz) {
                    tag = false;
                }
            } else {
                fpbArray.get(i).qybz = false;
            }
        }
    }

    class ViewHolder {
        TextView fpkprmcTV;
        TextView fphmqTV;
        TextView fphmzTV;
        TextView qybzTV;
        TextView slTV;
    }

}
