/*
 * Chooses which Activity class to open for an invoice screen. The caller passes an invoice-type
 * model or an invoice record, plus one of the integer screen ids below. It gets back either the
 * standard class or its _Ncp counterpart. The choice depends only on the fpzldm_big code. An id
 * that no branch handles yields null, so callers must check the result before starting an
 * Activity.
 */
package com.zk.sjkp.utils;

import android.util.Log;

import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity;
import com.zk.sjkp.activity.fpcd.Fpcd_3_CxMxActivity_Ncp;
import com.zk.sjkp.activity.fpcx.FpcxKjfp_3_CxMxActivity;
import com.zk.sjkp.activity.fpcx.FpcxKjfp_3_CxMxActivity_Ncp;
import com.zk.sjkp.activity.fphc.Fphc_4_CxMxActivity;
import com.zk.sjkp.activity.fphc.Fphc_4_CxMxActivity_Ncp;
import com.zk.sjkp.activity.fpkj.Fpkj_2_Activity;
import com.zk.sjkp.activity.fpkj.Fpkj_2_Activity_Ncp;
import com.zk.sjkp.activity.fpzf.FpzfCxzf_3_CxMxActivity;
import com.zk.sjkp.activity.fpzf.FpzfCxzf_3_CxMxActivity_Ncp;
import com.zk.sjkp.activity.fpzf.FpzfFpzf_3_CxMxActivity;
import com.zk.sjkp.activity.fpzf.FpzfFpzf_3_CxMxActivity_Ncp;
import com.zk.sjkp.model.FpxxModel;
import com.zk.sjkp.model.FpzlModel;

public class ActivityClassFactory {
	public static final String TAG = ActivityClassFactory.class.getSimpleName();
	
	public static final int FPXX_MX_CX = 0; // 开具发票_查询_明细

	public static final int FPXX_MX_ZF = 1; // 核对_作废_明细

	public static final int FPXX_MX_CXZF = 2; // 查询_作废_明细

	public static final int FPXX_MX_DY = 3; // 查询_打印_明细
	
	public static final int FPXX_MX_HC = 4; // 发票核查

	public static final int FPKJ = 10; // 开具发票
	
	
	/**
	 * Only FPKJ is handled here. The detail ids 0 to 4 belong to getFpxxMxClass, and passing them
	 * here returns null.
	 */
	public static Class getActivityClass(FpzlModel _fpzl, int _id) {
		if (_id == FPKJ) { // 开具发票
			// String.matches must match the whole code, so each alternative is in effect anchored
			// on both sides: "604" or "603" picks the _Ncp class, while "6040" or "1603" does not.
			// fpzldm_big must be non-null, because matches is called on it.
			return _fpzl.fpzldm_big.matches("^604|603$") ? Fpkj_2_Activity_Ncp.class : Fpkj_2_Activity.class;
		}
		return null;
	}

	/**
	 * Applies the same 604/603 rule as getActivityClass, but to an invoice record, across the five
	 * detail screens. Any other id returns null.
	 */
	public static Class getFpxxMxClass(FpxxModel _fpxx, int _id) {
		Log.e(TAG, "ActivityClassFactory->getFpxxMxClass()");
		// 发票查询_开票模块用
		if (_id == FPXX_MX_CX) { // 开具发票_查询_明细
			return _fpxx.fpzldm_big.matches("^604|603$") ? FpcxKjfp_3_CxMxActivity_Ncp.class : FpcxKjfp_3_CxMxActivity.class;
		} else if (_id == FPXX_MX_ZF) { // 开具发票_核对作废_明细
			return _fpxx.fpzldm_big.matches("^604|603$") ? FpzfFpzf_3_CxMxActivity_Ncp.class : FpzfFpzf_3_CxMxActivity.class;
		} else if(_id == FPXX_MX_CXZF){ // 开具发票_查询作废_明细
			return _fpxx.fpzldm_big.matches("^604|603$") ? FpzfCxzf_3_CxMxActivity_Ncp.class : FpzfCxzf_3_CxMxActivity.class;
		} else if(_id == FPXX_MX_DY){ // 开具发票_查询_打印
			return _fpxx.fpzldm_big.matches("^604|603$") ? Fpcd_3_CxMxActivity_Ncp.class : Fpcd_3_CxMxActivity.class;
		}  else if(_id == FPXX_MX_HC){ // 发票核查-明细
			return _fpxx.fpzldm_big.matches("^604|603$") ? Fphc_4_CxMxActivity_Ncp.class : Fphc_4_CxMxActivity.class;
		} 
		return null;
	}
}
