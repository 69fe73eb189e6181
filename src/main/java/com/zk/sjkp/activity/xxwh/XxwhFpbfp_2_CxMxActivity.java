/*
 * Shows one invoice book and builds the list of number ranges to hand to operators, then saves it
 * through FpbFpServer. Its inputs come from the static fields Static_FpbModel and
 * Static_CzryArray, which must be set before the screen starts. The list begins with one row
 * covering the whole book. Add passes the last row to XxwhFpbfp_3_AddActivity and, on result 11,
 * replaces that row with the rows in Static_Result_FpbArray. Delete merges the last row into the
 * one before it. A successful save returns result 11 and closes, which makes the list screen
 * reload.
 */
package com.zk.sjkp.activity.xxwh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zk.pxt.android.R;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.activity.supers.SuperActivity;
import com.zk.sjkp.adapter.FpbFpAdapter;
import com.zk.sjkp.model.CzryModel;
import com.zk.sjkp.model.FpbModel;
import com.zk.sjkp.server.FpbFpServer;
import com.zk.sjkp.server.SuperServer;

import java.util.ArrayList;

/**
 * 发票分配，从发票本分配到开票人的明细保存Activity
 */
public class XxwhFpbfp_2_CxMxActivity extends SuperActivity implements View.OnClickListener,SuperServer.ServerDelegate{

    public static final String TAG = XxwhFpbfp_2_CxMxActivity.class.getSimpleName();
    private FpbFpServer mFpbFpServer;
    private Button mAddBtn;
    private Button mSaveBtn;
    private Button mDeleteBtn;
    private FpbFpAdapter mFpbFpAdapter;
    private ListView mListView;
    public static FpbModel Static_FpbModel;
    public static ArrayList<CzryModel> Static_CzryArray;
    /**
     * Read and then set to null in onActivityResult, so each result list is added only once.
     */
    public static ArrayList<FpbModel> Static_Result_FpbArray;

    @Override
    protected void onDestroy() {
        // Static_Result_FpbArray is not cleared here; onActivityResult clears it after use. The
        // others are kept when the system recreates this screen, whose new onCreate reads them.
        if (isFinishing()) {
            Static_CzryArray = null;
            Static_FpbModel = null;
        }
        super.onDestroy();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.xxwh_fpbfp_cx_jg);
        super.findTextViewById(R.id.fpzlmc, Static_FpbModel.fpzlmc);
        super.findTextViewById(R.id.fpdm, String.valueOf(Static_FpbModel.fpdm));

        super.findTextViewById(R.id.fphmq, String.valueOf(Static_FpbModel.fphmq));
        super.findTextViewById(R.id.fphmz, String.valueOf(Static_FpbModel.fphmz));
        super.findTextViewById(R.id.zhkjfph, String.valueOf(Static_FpbModel.zhkjfph));
        super.findTextViewById(R.id.fpkpr, String.valueOf(Static_FpbModel.fpkpr));


        //添加按钮
        mAddBtn = (Button)super.findViewById(R.id.tj);
        mAddBtn.setOnClickListener(this);
        super.setOnTouch(mAddBtn, R.drawable.tj, R.drawable.tj_clicked,R.id.tj_bg);

        //保存按钮
        mSaveBtn = (Button)super.findViewById(R.id.bc);
        mSaveBtn.setOnClickListener(this);
        super.setOnTouch(mSaveBtn, R.drawable.bc, R.drawable.bc_clicked,R.id.bc_bg);

        //删除按钮
        mDeleteBtn = (Button)super.findViewById(R.id.sc);
        mDeleteBtn.setOnClickListener(this);
        super.setOnTouch(mDeleteBtn, R.drawable.sc, R.drawable.sc_clicked,R.id.sc_bg);
        mListView = (ListView)super.findViewById(R.id.mlist);


        // The logged-in user is the default operator for the first row. The first operator whose
        // name equals the book's fpkpr replaces it, so the match is by name, not by code.
        String czrydm = app.loginReturn.czrydm;
        String czrymc = ZkApplication.yhmc;

        for(int i=0; i< Static_CzryArray.size(); i++){
            if(Static_CzryArray.get(i).czrymc.equals(Static_FpbModel.fpkpr)){
                czrydm = Static_CzryArray.get(i).czrydm;
                czrymc = Static_FpbModel.fpkpr;
                break;
            }
        }

        mFpbFpServer = new FpbFpServer();
        mFpbFpServer.setDelegate(this,this);
        mFpbFpServer.fpdm= Static_FpbModel.fpdm;
        mFpbFpServer.fphmq = Static_FpbModel.fphmq;
        mFpbFpServer.fphmz = Static_FpbModel.fphmz;

        FpbModel _fpbModel = new FpbModel();
        _fpbModel.fpkprdm = czrydm;
        _fpbModel.fpkprmc = czrymc;
        _fpbModel.fphmq = Static_FpbModel.fphmq;
        _fpbModel.fphmz = Static_FpbModel.fphmz;
        _fpbModel.qybz = Static_FpbModel.qybz;
        _fpbModel.zhkjfph = Static_FpbModel.zhkjfph;
        // The list starts with exactly one row that spans the book's whole range, fphmq to fphmz.
        mFpbFpAdapter = new FpbFpAdapter(new ArrayList<FpbModel>(),this);
        mFpbFpAdapter.fpbArray.add(_fpbModel);
        mListView.setAdapter(mFpbFpAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          if(11 == resultCode && requestCode == 1){
                 if(Static_Result_FpbArray != null){
                     // The row removed here is the one handed to the add screen in onClick, and
                     // the returned rows take its place.
                     mFpbFpAdapter.removeLast();
                     mFpbFpAdapter.addFpbArray(Static_Result_FpbArray);
                     Static_Result_FpbArray = null;
                     mFpbFpAdapter.notifyDataSetChanged();
                 }
          }
    }

    @Override
    public void onClick(View _v) {
          if(_v == mAddBtn){
             // Only the last row is ever split, so earlier rows stay as they were added.
             XxwhFpbfp_3_AddActivity.Static_FpbModel = mFpbFpAdapter.getLast();
             XxwhFpbfp_3_AddActivity.Static_CzryArray = Static_CzryArray;
              Intent intent = new Intent(this,XxwhFpbfp_3_AddActivity.class);
              super.startActivityForResult(intent,1);
          }else if(_v == mSaveBtn){
               // The server is given the adapter's list, so it sends the rows as they are shown.
               mFpbFpServer.fpbArray = mFpbFpAdapter.fpbArray;
               mFpbFpServer.doAsyncLoader(1);
          }else if(_v == mDeleteBtn){
               int _size = mFpbFpAdapter.fpbArray.size();
               // Fewer than two rows means only the first row is left, and it is never removed.
               if(_size < 2){
                    super.showToastFail("第一项不能删除");
               }else{
                   // The row before the last takes over the last row's end number; for example,
                   // rows 1–50 and 51–100 become one row 1–100. A true qybz on the removed row
                   // carries over, but a false one does not clear the other row's flag.
                   FpbModel _f = mFpbFpAdapter.fpbArray.get(_size-2);
                   FpbModel _remove = mFpbFpAdapter.fpbArray.get(_size-1);
                   _f.fphmz = _remove.fphmz;
                   if(_remove.qybz){
                        _f.qybz = true;
                   }
                   mFpbFpAdapter.removeLast();
                   mFpbFpAdapter.notifyDataSetChanged();
               }
          }   
    }


    @Override
    public void doAsyncLoaderFinished(SuperServer _server, boolean _isSuccess, String _failMessage) {
           // On failure the user stays here with the rows unchanged. On success, result 11 tells
           // XxwhFpbfp_1_CxLbActivity to reload its current page.
           if(!_isSuccess){
                super.showToastFail(_failMessage);
           }else{
                   Intent intent = new Intent(this,XxwhFpbfp_1_CxLbActivity.class);
                   super.setResult(11,intent);
                   super.finish();
           }
    }
}
