/*
 * Shows the result of a request carried in the "yjsq" intent extra, and lets the user either
 * submit a follow-up request or print the data on a Bluetooth printer. onCreate binds the views,
 * reads the serialized YjSqIO and the "cddxh" string, and initAllTextView fills the header fields
 * and builds two tables of rows in code. The confirm button builds a TYjZf from the login taxpayer
 * number and cddxh, and starts an AsyncLoader on a handler whose callback is this activity.
 * handleMessage then updates or dismisses the wait dialog, parses the reply with the same tYjZf,
 * and on success sets result 1 and finishes. The print button runs threadDy on a background
 * thread, which reports back through handlerDy.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TYjZf;
import com.zk.pxt.android.trade.bean.FpYjMx;
import com.zk.pxt.android.trade.bean.Kbzffp;
import com.zk.pxt.android.trade.io.YjSqIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.print.BlueToothPrinter;
import com.zk.sjkp.utils.AsyncLoader;

import java.util.List;

public class FpyjYjsqjgActivity extends Activity implements Handler.Callback {
    /**
     * Deserialized in onCreate. It supplies every field and table row, and threadDy hands the same
     * object to the printer after writing the taxpayer name and number into it.
     */
    private YjSqIO yjSqIO;
    /**
     * Created anew on each confirm click. handleMessage reads it again to parse the reply, so a
     * result message is only handled correctly after a confirm click.
     */
    private TYjZf  tYjZf;

    private TextView qymc;
    private TextView nsrsbh;
    private TextView fpzlmc;
    private TextView fpdm;
    private TextView fphmqz;
    private TextView kprqqz;
    private TextView zfs;
    private TextView zje;
    private TextView zse;
    private TextView zffp;
    private TextView hzfp;

    private RelativeLayout confirm_bg;
    private RelativeLayout dy_bg;
    private LinearLayout ok_bg;
    private Button confirmButton;
    private Button dyButton;
    private TableLayout fpYjMxTableLayout;
    private TableLayout kbzffpTableLayout;

    /**
     * Replaced on every confirm click by a Handler with this activity as its Callback, which
     * routes AsyncLoader messages to handleMessage. The initial instance has no callback.
     */
    public Handler handler = new Handler();
    ZkApplication app;
    /**
     * Passed as the second TYjZf constructor argument when confirming.
     */
    private String cddxh;
    /**
     * Created by onCreateDialog for DIALOG_WAIT_ID. handleMessage writes progress text into it, so
     * showDialog must run before any loader message arrives.
     */
    ProgressDialog progressDialog;
    static final int DIALOG_WAIT_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws when the
        // feature is requested.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (ZkApplication) getApplication();
        super.setContentView(R.layout.fpyj_cdd_mx);

        qymc        = (TextView)super.findViewById(R.id.qymc);
        nsrsbh      = (TextView)super.findViewById(R.id.nsrsbh);
        fpzlmc      = (TextView)super.findViewById(R.id.fpzlmc);
        fpdm        = (TextView)super.findViewById(R.id.fpdm);
        fphmqz      = (TextView)super.findViewById(R.id.fphmqz);
        kprqqz      = (TextView)super.findViewById(R.id.kprqqz);
        zfs         = (TextView)super.findViewById(R.id.zfs);
        zje         = (TextView)super.findViewById(R.id.zje);
        zse         = (TextView)super.findViewById(R.id.zse);
        zffp        = (TextView)super.findViewById(R.id.zffp);
        hzfp        = (TextView)super.findViewById(R.id.hzfp);

        confirmButton   = (Button)super.findViewById(R.id.confirm);
        dyButton        = (Button)super.findViewById(R.id.dy);

        confirm_bg          = (RelativeLayout)super.findViewById(R.id.confirm_bg);
        dy_bg               = (RelativeLayout)super.findViewById(R.id.dy_bg);
        ok_bg               = (LinearLayout)super.findViewById(R.id.ok_bg);
        fpYjMxTableLayout   = (TableLayout)super.findViewById(R.id.fpYjMxTableLayout);
        kbzffpTableLayout   = (TableLayout)super.findViewById(R.id.kbzffpTableLayout);

        // initAllTextView dereferences this object without a null check, so the starting intent
        // must carry the "yjsq" extra.
        yjSqIO              = (YjSqIO)super.getIntent().getSerializableExtra("yjsq");
        cddxh               = super.getIntent().getStringExtra("cddxh");

        // Both touch listeners return false, so the click listeners still fire after the
        // pressed-state background swap.
        confirmButton.setOnTouchListener(new ConfirmButtonOnTouchListener());
        confirmButton.setOnClickListener(new ConfirmButtonOnClickListener());
        dyButton.setOnTouchListener(new DyButtonOnTouchListener());
        dyButton.setOnClickListener(new DyButtonOnClickListener());
        initAllTextView();
    }

    private void initAllTextView(){
        // Company name and taxpayer number come from the login data held by the application, not
        // from the intent.
        qymc.setText(((ZkApplication) getApplication()).loginReturn.getNsrmc());
        nsrsbh.setText(((ZkApplication) getApplication()).loginReturn.getNsrsbh());
        fpzlmc.setText(yjSqIO.getFpyj().getFpzlmc());
        fpdm.setText(yjSqIO.getFpyj().getFpdm());
        // For example, fphmq "00000001" and fphmz "00000050" display as "00000001-00000050". The
        // date range below is joined with "至" instead.
        fphmqz.setText(yjSqIO.getFpyj().getFphmq() + "-" + yjSqIO.getFpyj().getFphmz());
        kprqqz.setText(yjSqIO.getFpyj().getKprqq() + "至" + yjSqIO.getFpyj().getKprqz());
        // "".equals(null) is false, so the comparison is null-safe and the null check after it
        // decides the case. Both null and "" display "0".
        if (!"".equals(yjSqIO.getHj())&&yjSqIO.getHj()!=null){
            zfs.setText(yjSqIO.getHj());
        }else {
            zfs.setText("0");
        }
        if (!"".equals(yjSqIO.getZje())&&yjSqIO.getZje()!=null){
            zje.setText(yjSqIO.getZje());
        }else {
            zje.setText("0");
        }
        if (!"".equals(yjSqIO.getZse())&&yjSqIO.getZse()!=null){
            zse.setText(yjSqIO.getZse());
        }else {
            zse.setText("0");
        }
        // These two are set as given, without the "0" fallback used for the totals.
        zffp.setText(yjSqIO.getZffp());
        hzfp.setText(yjSqIO.getHzfp());

        List<Kbzffp> kbzffpList = yjSqIO.getKbzffpList();
        // Used only as the loop bound. The condition below also treats an empty list like a null
        // one.
        int kbzffpCount = kbzffpList != null ? kbzffpList.size() : 0;
        if (kbzffpList!=null&&!(kbzffpList.size()==0)){
            // Each Kbzffp adds two rows to kbzffpTableLayout: a label with its number range, then
            // a label with its reason.
            for (int i=0;i<kbzffpCount;i++){
                Kbzffp kbzffp = kbzffpList.get(i);
                TableRow tableRow1 = new TableRow(this);
                TextView textView1 = new TextView(this);
                textView1.setText(super.getResources().getString(R.string.kbfp_qzh)+kbzffp.getFphmq()+"-"+kbzffp.getFphmz());
                textView1.setTextSize(14);
                // The colour is a packed ARGB int literal, as setTextColor(int) expects.
                textView1.setTextColor(-10918528);
                // The column index 0, a FILL_PARENT width and weight 1 make the single cell span
                // the whole row.
                TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0);
                layoutParams1.width  = LayoutParams.FILL_PARENT;
                layoutParams1.weight = 1;
                tableRow1.addView(textView1,layoutParams1);
                kbzffpTableLayout.addView(tableRow1,new TableLayout.LayoutParams());

                TableRow tableRow2 = new TableRow(this);
                TextView textView2 = new TextView(this);
                textView2.setText(super.getResources().getString(R.string.zfyy)+kbzffp.getZfyy());
                textView2.setTextSize(14);
                textView2.setTextColor(-10918528);
                TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0);
                layoutParams2.width  = LayoutParams.FILL_PARENT;
                layoutParams2.weight = 1;
                tableRow2.addView(textView2,layoutParams2);
                kbzffpTableLayout.addView(tableRow2,new TableLayout.LayoutParams());
            }
        } else {
            // With no entries, the same two label rows are shown without values, so the section is
            // never left blank.
            TableRow tableRow1 = new TableRow(this);
            TextView textView1 = new TextView(this);
            textView1.setText(super.getResources().getString(R.string.kbfp_qzh));
            textView1.setTextSize(14);
            textView1.setTextColor(-10918528);
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0);
            layoutParams1.width  = LayoutParams.FILL_PARENT;
            layoutParams1.weight = 1;
            tableRow1.addView(textView1,layoutParams1);
            kbzffpTableLayout.addView(tableRow1,new TableLayout.LayoutParams());

            TableRow tableRow2 = new TableRow(this);
            TextView textView2 = new TextView(this);
            textView2.setText(super.getResources().getString(R.string.zfyy));
            textView2.setTextSize(14);
            textView2.setTextColor(-10918528);
            TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0);
            layoutParams2.width  = LayoutParams.FILL_PARENT;
            layoutParams2.weight = 1;
            tableRow2.addView(textView2,layoutParams2);
            kbzffpTableLayout.addView(tableRow2,new TableLayout.LayoutParams());
        }

        // The list is iterated without a null check. An empty list adds nothing to
        // fpYjMxTableLayout.
        List<FpYjMx> fpyjMxList = yjSqIO.getFpyjMxList();
        for (FpYjMx fpYjMx : fpyjMxList) {
            TableRow tableRow1 = new TableRow(this);
            TextView textView1 = new TextView(this);
            textView1.setText(super.getResources().getString(R.string.kprqqz)+fpYjMx.getKprqq() + "至" + fpYjMx.getKprqz());
            textView1.setTextSize(14);
            textView1.setTextColor(R.string.fontColor);

            TableRow tableRow2 = new TableRow(this);
            TextView textView2 = new TextView(this);
            textView2.setText(super.getResources().getString(R.string.fphmqz)+fpYjMx.getFphmq() + "-" + fpYjMx.getFphmz());
            textView2.setTextSize(14);
            textView2.setTextColor(R.string.fontColor);

            TableRow tableRow3 = new TableRow(this);
            TextView textView3 = new TextView(this);
            // Count, amount and tax fall back to "0" when null or empty, with the same null-safe
            // test as the totals.
            String fs = "0",je = "0",se = "0";
            if (!"".equals(fpYjMx.getFs())&&fpYjMx.getFs()!=null){
                fs = fpYjMx.getFs();
            }
            if (!"".equals(fpYjMx.getJe())&&fpYjMx.getJe()!=null){
                je = fpYjMx.getJe();
            }
            if (!"".equals(fpYjMx.getSe())&&fpYjMx.getSe()!=null){
                se = fpYjMx.getSe();
            }
            // For example, fs "3", je "100.00" and se "6.00" give the fs label + "3  " + the je2
            // label + "100.00 " + the se label + "6.00": two spaces after the count, one after the
            // amount.
            textView3.setText(super.getResources().getString(R.string.fs)+fs+"  "+super.getResources().getString(R.string.je2)+je+" "+super.getResources().getString(R.string.se)+se);
            textView3.setTextSize(14);
            textView3.setTextColor(R.string.fontColor);

            // The three rows are created above but only attached here, each in column 0 spanning
            // the full width, in date, number, amount order.
            TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(0);
            layoutParams1.width  = LayoutParams.FILL_PARENT;
            layoutParams1.weight = 1;
            tableRow1.addView(textView1,layoutParams1);
            fpYjMxTableLayout.addView(tableRow1,new TableLayout.LayoutParams());

            TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0);
            layoutParams2.width  = LayoutParams.FILL_PARENT;
            layoutParams2.weight = 1;
            tableRow2.addView(textView2,layoutParams2);
            fpYjMxTableLayout.addView(tableRow2,new TableLayout.LayoutParams());

            TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(0);
            layoutParams3.width  = LayoutParams.FILL_PARENT;
            layoutParams3.weight = 1;
            tableRow3.addView(textView3,layoutParams3);
            fpYjMxTableLayout.addView(tableRow3,new TableLayout.LayoutParams());

            // A 3-pixel line with the blue_line drawable closes each item's three rows, separating
            // consecutive entries.
            View xian = new View(this);
            xian.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 3));
            xian.setBackgroundResource(R.drawable.blue_line);
            fpYjMxTableLayout.addView(xian);
        }

    }


    /**
     * Gives the confirm button and its background a pressed look on ACTION_DOWN and restores both
     * on ACTION_UP or ACTION_OUTSIDE.
     */
    private class ConfirmButtonOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                confirmButton.setBackgroundResource(R.drawable.zuof_clicked);
                confirm_bg.setBackgroundResource(R.drawable.bottom_clicked);
            }
            if( (event.getAction() == MotionEvent.ACTION_UP)||(event.getAction() == MotionEvent.ACTION_OUTSIDE)){
                confirmButton.setBackgroundResource(R.drawable.zuof);
                confirm_bg.setBackgroundResource(R.drawable.bottom);
            }
            // Not consuming the event lets the button's normal click handling run.
            return false;
        }
    }
    private class ConfirmButtonOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The request is built from the logged-in taxpayer number and the cddxh received
            // through the intent.
            tYjZf = new TYjZf(((ZkApplication) getApplication()).loginReturn.getNsrsbh(), cddxh);
            String xmlData = tYjZf.getData();
            // The configured "ipaddress" value is concatenated directly with the request SID, with
            // no separator added.
            String url = app.configTable.get("ipaddress") + tYjZf.getSID();
            // Shown before the loader starts, so progressDialog exists by the time handleMessage
            // sets its text.
            showDialog(DIALOG_WAIT_ID);

            handler = new Handler(FpyjYjsqjgActivity.this);
            AsyncLoader loader = new AsyncLoader(handler);
            // Arguments are the URL, the request body from tYjZf.getData() and the string "1".
            // Results arrive on the handler just created.
            loader.execute(url, xmlData, "1");
        }
    }

    /**
     * Same pressed-state swap as the confirm listener, using the print button's drawables.
     */
    private class DyButtonOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dyButton.setBackgroundResource(R.drawable.dy_clicked);
                dy_bg.setBackgroundResource(R.drawable.bottom_clicked);
            }
            if( (event.getAction() == MotionEvent.ACTION_UP)||(event.getAction() == MotionEvent.ACTION_OUTSIDE)){
                dyButton.setBackgroundResource(R.drawable.dy);
                dy_bg.setBackgroundResource(R.drawable.bottom);
            }
            return false;
        }
    }
    private class DyButtonOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            showDialog(DIALOG_WAIT_ID);
            // 1234 only ends up in arg1 of the message sent to handlerDy, which does not read it.
            threadDy(yjSqIO, 1234);
        }
    }

    /**
     * Called for DIALOG_WAIT_ID the first time showDialog is used. The managed dialog is then
     * reused, and onPrepareDialog runs before each later show.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case DIALOG_WAIT_ID:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
            case DIALOG_WAIT_ID:
                // Resets the text on every show, because handleMessage may have replaced it with
                // progress text during an earlier request.
                progressDialog.setMessage(super.getResources().getString(R.string.submit_wait));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for messages sent to the handler created in the confirm click.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 0 carries progress text in msg.obj and leaves the dialog open.
        if (msg.arg1 == 0) {
            progressDialog.setMessage((String) msg.obj);
        } else {
            // Only arg1 1 with what 1 ends the wait. Any other combination is ignored and the
            // dialog stays visible.
            if (msg.arg1 == 1 && msg.what == 1) {
                dismissDialog(DIALOG_WAIT_ID);
                // Parses the reply into tYjZf. A null getReturn() afterwards is reported with the
                // login_false_network toast instead of a dialog.
                tYjZf.formatData(msg.obj.toString());
                if (tYjZf.getReturn()!=null) {
                    AlertDialog dialog = new AlertDialog.Builder(FpyjYjsqjgActivity.this).setTitle(R.string.fpyj_zf_title).setMessage(tYjZf.getReturn().getReturnMessage()).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case AlertDialog.BUTTON_POSITIVE:
                                    dialog.cancel();
                                    // The result code is set before finish, so the starting
                                    // activity receives 1 once the user acknowledges the message.
                                    FpyjYjsqjgActivity.super.setResult(1);
                                    FpyjYjsqjgActivity.this.finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).create();
                    dialog.show();
                }else {
                    Toast.makeText(FpyjYjsqjgActivity.this,R.string.login_false_network,Toast.LENGTH_LONG).show();
                }
            }
        }
        // Because the Handler was built with this Callback, returning false also lets the
        // Handler's own handleMessage run, which does nothing by default.
        return false;
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs there. Every print
     * outcome dismisses the wait dialog and shows msg.obj as a short toast.
     */
    final Handler handlerDy = new Handler(){
        public void handleMessage(Message msg){
            dismissDialog(DIALOG_WAIT_ID);
            Toast.makeText(FpyjYjsqjgActivity.this, String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 打印控制线程
     * @param yjSqIO 打印参数
     * @param id 打印标识
     */
    private void threadDy(final YjSqIO yjSqIO, final int id){
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Gives this worker thread its own message queue. Looper.loop() at the end then
                // keeps processing it on this thread after the result has been posted.
                Looper.prepare();
                String messageString = null;

                // Connects to the printer whose address is stored under "bluetoothmac" in the
                // application config.
                BlueToothPrinter printer = new BlueToothPrinter(FpyjYjsqjgActivity.this, app.configTable.get("bluetoothmac"));
                if (printer.open()){
                    // The login name and taxpayer number are written into the same YjSqIO that the
                    // activity displays, just before printing.
                    yjSqIO.setNsrmc(app.loginReturn.nsrmc);
                    yjSqIO.setNsrsbh(app.loginReturn.nsrsbh);
                    // 10000 is passed to print as its second argument.
                    int ret = printer.print(yjSqIO, 10000);
                    // -3 maps to the blue_timeout string, and -1, -2 or a failed open map to
                    // blue_false. Any other return value leaves messageString null.
                    if (ret == -3){
                        messageString = FpyjYjsqjgActivity.super.getResources().getString(R.string.blue_timeout);
                    }else if (ret == -1){
                        messageString = FpyjYjsqjgActivity.super.getResources().getString(R.string.blue_false);
                    }else if (ret == -2){
                        messageString = FpyjYjsqjgActivity.super.getResources().getString(R.string.blue_false);
                    }

                }else {
                    messageString = FpyjYjsqjgActivity.super.getResources().getString(R.string.blue_false);
                }

                // The message is obtained from handlerDy, so the result is handled on the main
                // thread rather than on this worker.
                Message message = handlerDy.obtainMessage();
                message.arg1 = id;
                message.obj = messageString;
                handlerDy.sendMessage(message);
                Looper.loop();
            }
        };
        thread.start();
    }

}
