/*
 * Lists red-reversal reasons by yymc, reusing the invoice-kind row layout, and hands the tapped
 * reason to the subclass.
 */
package com.zk.sjkp.activity.supers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zk.pxt.android.R;
import com.zk.sjkp.model.FphcYyModel;

import java.util.ArrayList;

/**
 * 红冲原因选择列表，子类在onCreate前设置yyArray并处理选择
 */
public abstract class SuperChooseHcyyActivity extends SuperActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Read once in onCreate to build the rows and again on each click; a row position indexes this
	 * list, so replacing or reordering it after onCreate makes a click pick a reason other than
	 * the one the row shows.
	 */
	protected ArrayList<FphcYyModel> yyArray;

	/**
	 * 选择了一个红冲原因
	 */
	protected abstract void onItem(FphcYyModel yy);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.fphc_yylb);
		ArrayList<String> _names = new ArrayList<String>();
		for (FphcYyModel _yy : yyArray) {
			_names.add(_yy.yymc);
		}
		ListView _list = (ListView) super.findViewById(R.id.list);
		_list.setAdapter(new ArrayAdapter<String>(this, R.layout.fpzl, R.id.text, _names));
		_list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> _parent, View _v, int _position, long _id) {
		onItem(yyArray.get(_position));
	}
}
