/*
 * Shows the invoice kinds a subclass supplies as a list of names and passes the tapped kind back
 * to the subclass. onCreate calls getData once, keeps the result and builds the row texts from
 * fpzl_mc in the same order, so a row position is also an index into that list.
 */
package com.zk.sjkp.activity.supers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.FpzlModel;

import java.util.ArrayList;

/**
 * 发票种类选择列表，子类提供种类并处理选择
 */
public abstract class SuperChooseFpzlActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Kept from onCreate so that onItemClick can map a row position back to the kind object.
	 */
	private ArrayList<FpzlModel> fpzlArray;

	/**
	 * 得到发票种类列表
	 */
	protected abstract ArrayList<FpzlModel> getData();

	/**
	 * 选择了一个发票种类
	 */
	protected abstract void onItem(FpzlModel fpzl);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.fpzllb);
		fpzlArray = getData();
		ArrayList<String> _names = new ArrayList<String>();
		for (FpzlModel _fpzl : fpzlArray) {
			_names.add(_fpzl.fpzl_mc);
		}
		ListView _list = (ListView) super.findViewById(R.id.list);
		_list.setAdapter(new ArrayAdapter<String>(this, R.layout.fpzl, R.id.text, _names));
		_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _v, int _position, long _id) {
		onItem(fpzlArray.get(_position));
	}
}
