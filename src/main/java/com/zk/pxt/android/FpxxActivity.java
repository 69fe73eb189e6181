/*
 * Shows one invoice from the launching Intent and, depending on the "type" extra, lets the user
 * print it over Bluetooth, void it, or reverse a void, all from a single bottom button. Each
 * action builds a request object, shows the wait dialog and starts an AsyncLoader with a
 * Handler(this). handleMessage then picks a branch by msg.what, one per tag ("1", "2", "3", "5",
 * "6", "7"). The trade objects are kept in fields because each reply branch parses into the same
 * instance that built the request. Printing first queries printer offsets, then prints on a worker
 * thread that reports back through handlerDy.
 */
package com.zk.pxt.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TDyjSzcsCx;
import com.zk.pxt.android.trade.TFpCxZf;
import com.zk.pxt.android.trade.TFpZf_02;
import com.zk.pxt.android.trade.TFphm;
import com.zk.pxt.android.trade.TFpzfYy;
import com.zk.pxt.android.trade.TFpzl;
import com.zk.pxt.android.trade.bean.DyjSzcs;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.FpzfYy;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.io.DyjSzcsCxIO;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.print.BlueToothPrinter;
import com.zk.sjkp.utils.AsyncLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own click listener and the Handler.Callback for every AsyncLoader request,
 * so all network replies are handled in handleMessage.
 */
public class FpxxActivity extends Activity implements View.OnClickListener,
		Handler.Callback {
	static final int DIALOG_LOGIN_ID = 0;
	static final int DIALOG_WAIT_ID = 1;
	
	ZkApplication app;
	private Fpzl fpzlbean;
	/**
	 * Replaced by a new Handler(this) before every request; each one routes to the same
	 * handleMessage.
	 */
	public Handler handler;

	private TextView fpzl = null;// 发票种类
	private TextView fpdm = null;// 发票代码
	private TextView fphm = null;// 发票号码
	private TextView zjlsh = null;// 资金流水号
	private TextView hyfl = null;// 行业分类
	private TextView nsrsbh = null;// 纳税人识别号
	private TextView nsrmc = null;// 纳税人名称
	private TextView ghfmc = null;// 客户名称
	private TextView ghfsbh = null;// 客户识别号
	private TextView kpje = null;// 开票金额
	private TextView kprq = null;// 开票日期
	private TextView zfbz = null;// 正常票/作废标志
	private TableLayout table = null;
	private Button button = null;

	/**
	 * Overwritten in onCreate by the "type" extra, which sets the button's look and what onClick
	 * does; the what == 3 branch sets it to "hcsub".
	 */
	private String type = "hc";
	private Fpxx fp = null;
	private TFpZf_02 fpzf = null;
	private TFpCxZf fpcxzf = null;
	private TFphm tfphm = null;
	private TFpzfYy tFpzfYy;
	private TDyjSzcsCx tDyjSzcs;
	private TFpzl tfpzl;
	
	/**
	 * Built during construction on the main thread, so its messages run there; it gets the
	 * Bluetooth result from threadDy, closes the wait dialog and toasts obj, and it never reads
	 * arg1.
	 */
	final Handler handlerDy = new Handler() {
		public void handleMessage(Message message) {
			dismissDialog(DIALOG_WAIT_ID);
			String returnMsg = message.obj + "";
			if (returnMsg != null) {
				Toast.makeText(FpxxActivity.this, returnMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_WAIT_ID yields a dialog and any other id returns null; the ProgressDialog is
		// also kept in progressDialog so its text can be changed later.
		ProgressDialog dialog = null;
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(FpxxActivity.this);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			// Runs on every showDialog, so the wait text is reset each time, even after an arg1 ==
			// 0 message in handleMessage replaced it.
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
		}
	}

	public Fpxx getFp() {
		return fp;
	}

	public void setFp(Fpxx fp) {
		this.fp = fp;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZkApplication) getApplication();

		setContentView(R.layout.fpxx);
		// The invoice arrives serialized under "fpxx"; the issuer's dzjdh and yhjzh from the login
		// result are copied into it before it is shown, sent or printed.
		fp = (Fpxx) getIntent().getSerializableExtra("fpxx");
		fp.setKpfdzjdh(app.loginReturn.dzjdh);
		fp.setKpfyhjzh(app.loginReturn.yhjzh);
		this.type = getIntent().getStringExtra("type");
		
		final RelativeLayout fpxx_button_bg = (RelativeLayout) this.findViewById(R.id.fpxx_button_bg);
		this.button = (Button) this.findViewById(R.id.fpxx_button);
		this.button.setOnClickListener(this);
		// Print mode offers the print image only when fpzl_dm_ctais is not "120"; for "120" the
		// button becomes plain wrap-sized text (fpcd_unable_print) with no background and no
		// clicks.
		if ("print".equals(this.type) && !"120".equals(fp.getFpzl_dm_ctais())) {
			this.button.setBackgroundResource(R.drawable.dy);
		} else if("print".equals(this.type) && "120".equals(fp.getFpzl_dm_ctais())){
			//按钮加文字
			this.button.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.button.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.button.setText(R.string.fpcd_unable_print);
			this.button.setBackgroundDrawable(null);
			this.button.setClickable(false);
		} else if ("zf".equals(this.type)) {
			this.button.setBackgroundResource(R.drawable.zuof);
		} else if ("cxzf".equals(this.type)) {
			this.button.setBackgroundResource(R.drawable.chex);
		} else {
			// Any other type, including a missing extra that leaves type null, gives a blank,
			// non-clickable button.
			this.button.setBackgroundDrawable(null);
			this.button.setClickable(false);
		}
		// Only swaps pressed and normal images; returning false lets the regular click still reach
		// onClick, and a non-clickable button gets no feedback.
		this.button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v.isClickable()){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						if ("print".equals(type)) {
							button.setBackgroundResource(R.drawable.dy_clicked);
						} else if ("zf".equals(type)) {
							button.setBackgroundResource(R.drawable.zuof_clicked);
						} else if ("cxzf".equals(type)) {
							button.setBackgroundResource(R.drawable.chex_clicked);
						}
						fpxx_button_bg.setBackgroundResource(R.drawable.bottom_clicked);
					} 
					// Release or an outside touch restores the normal image for the current type
					// and the bottom bar background.
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
						if ("print".equals(type)) {
							button.setBackgroundResource(R.drawable.dy);
						} else if ("zf".equals(type)) {
							button.setBackgroundResource(R.drawable.zuof);
						} else if ("cxzf".equals(type)) {
							button.setBackgroundResource(R.drawable.chex);
						}
						fpxx_button_bg.setBackgroundResource(R.drawable.bottom);
					}
				}
				return false;
			}
		});
		fpzl = (TextView) this.findViewById(R.id.fpxx_fpzl);
		fpdm = (TextView) this.findViewById(R.id.fpxx_fpdm);
		fphm = (TextView) this.findViewById(R.id.fpxx_fphm);
		zjlsh = (TextView) this.findViewById(R.id.fpxx_zjlsh);
		hyfl = (TextView) this.findViewById(R.id.fpxx_hyfl);
		nsrsbh = (TextView) this.findViewById(R.id.fpxx_nsrsbh);
		nsrmc = (TextView) this.findViewById(R.id.fpxx_nsrmc);
		ghfmc = (TextView) this.findViewById(R.id.fpxx_fkfmc);
		ghfsbh = (TextView) this.findViewById(R.id.fpxx_fkfsbh);
		kpje = (TextView) this.findViewById(R.id.fpxx_je);
		zfbz = (TextView) this.findViewById(R.id.fpxx_zfbz);
		kprq = (TextView) this.findViewById(R.id.fpxx_rq);
		table = (TableLayout) this.findViewById(R.id.fpxx_detailtable);
		// Must run after every view field above is bound, since refreshData writes to all of them.
		this.refreshData(this.fp);
	};
	/**
	 * 刷新数据
	 * 
	 * @param fpxx
	 */
	private void refreshData(final Fpxx fpxx) {
		// Copies the invoice header fields as-is; refreshData is also called again after a new
		// invoice number is assigned.
		this.fpzl.setText(fpxx.getFpzl_mc());
		this.fpdm.setText(fpxx.getFpdm());
		this.fphm.setText(fpxx.getFphm());
		this.zjlsh.setText(fpxx.getZjlsh());
		this.hyfl.setText(fpxx.getHyfl_mc());
		this.nsrsbh.setText(fpxx.getNsrsbh());
		this.nsrmc.setText(fpxx.getNsrmc());
		this.ghfmc.setText(fpxx.getGhfmc());
		this.ghfsbh.setText(fpxx.getGhfsbh());
		this.kpje.setText(fpxx.getFpje());
		this.kprq.setText(fpxx.getKprq());
		// Voided when zfbz is "Y" in any case or "0"; this reads the field fp, the same object
		// that every call here passes in.
		if ("Y".equalsIgnoreCase(fp.getZfbz()) || "0".equals(fp.getZfbz())) {
			zfbz.setText("作废票");
		} else {
			zfbz.setText("正常票");
		}

		// Keeps child 0 and removes index 1 count-1 times; e.g. with 4 children, 3 removals leave
		// only row 0, so a redraw doesn't duplicate line items.
		int count = this.table.getChildCount();
		for (int i = 1; i < count; i++) {
			this.table.removeViewAt(1);
		}

		final ArrayList<Hwmxxx> hwmx = fpxx.getHwmxxxList();
		// One table row per line item, with six black, 14sp, centered cells: name, gg, dw, sl, dj,
		// je.
		for (Hwmxxx hwmxxx : hwmx) {
			TableRow row1 = new TableRow(this);

			TextView mcT = new TextView(this);
			mcT.setText(hwmxxx.getHwmc());
			mcT.setTextSize(14);
			mcT.setGravity(Gravity.CENTER);
			//字体颜色
			mcT.setTextColor(Color.BLACK);
			TextView ggT = new TextView(this);
			ggT.setText(hwmxxx.gg);
			ggT.setTextSize(14);
			ggT.setGravity(Gravity.CENTER);
			ggT.setTextColor(Color.BLACK);
			TextView dwT = new TextView(this);
			dwT.setText(hwmxxx.dw);
			dwT.setTextSize(14);
			dwT.setGravity(Gravity.CENTER);
			dwT.setTextColor(Color.BLACK);
			TextView slT = new TextView(this);
			slT.setText(hwmxxx.getSl());
			slT.setTextSize(14);
			slT.setGravity(Gravity.CENTER);
			slT.setTextColor(Color.BLACK);
			TextView djT = new TextView(this);
			djT.setText(hwmxxx.getDj());
			djT.setTextColor(Color.BLACK);
			djT.setTextSize(14);
			djT.setGravity(Gravity.CENTER);
			TextView jeT = new TextView(this);
			jeT.setTextColor(Color.BLACK);
			jeT.setText(hwmxxx.getJe());
			jeT.setTextSize(14);
			jeT.setGravity(Gravity.CENTER);

			// FILL_PARENT width with weight 1 on each cell makes the columns share the row width
			// equally.
			TableRow.LayoutParams layout = new TableRow.LayoutParams(0);
			layout.width = TableRow.LayoutParams.FILL_PARENT;
			layout.weight = 1;
			row1.addView(mcT, layout);
			TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
			layout1.width = TableRow.LayoutParams.FILL_PARENT;
			layout1.weight = 1;
			row1.addView(ggT, layout);
			TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
			layout2.width = TableRow.LayoutParams.FILL_PARENT;
			layout2.weight = 1;
			row1.addView(dwT, layout);
			layout = new TableRow.LayoutParams(3);
			layout.width = TableRow.LayoutParams.FILL_PARENT;
			layout.weight = 1;
			row1.addView(slT, layout);
			layout = new TableRow.LayoutParams(4);
			layout.width = TableRow.LayoutParams.FILL_PARENT;
			layout.weight = 1;
			row1.addView(djT, layout);
			layout = new TableRow.LayoutParams(5);
			layout.width = TableRow.LayoutParams.FILL_PARENT;
			layout.weight = 1;
			row1.addView(jeT, layout);
			this.table.addView(row1, new TableLayout.LayoutParams());
		}
	}

	/**
	 * The 1234 passed as action only ends up in arg1 of the message to handlerDy.
	 */
	public void print(int offsetTop, int offsetRight) {
		this.showDialog(FpxxActivity.DIALOG_WAIT_ID);
		threadDy(offsetTop, offsetRight, 1234);
	}

	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View arg0) {
		if ("print".equals(this.type)) {
			// Print mode first asks the server for printer settings for this taxpayer, operator
			// and fpzl_dm; the reply comes back under tag "6".
			this.tDyjSzcs = new TDyjSzcsCx(
					((ZkApplication) getApplication()).loginReturn.getNsrsbh(),
					((ZkApplication) getApplication()).loginReturn.getCzrydm(), this.fp.getFpzl_dm());
			String xmlData = this.tDyjSzcs.getData();
			String url = app.configTable.get("ipaddress") + tDyjSzcs.getSID();

			this.showDialog(FpxxActivity.DIALOG_WAIT_ID);

			this.handler = new Handler(this);
			new AsyncLoader(this.handler).execute(new String[] { url, xmlData, "6" });
		} else if ("zf".equals(this.type)) {
			// Voiding starts by fetching the list of void reasons (tag "1"); the void itself is
			// sent only after a reason is picked in showFpzfYySelect.
			this.tFpzfYy = new TFpzfYy(fp.nsrsbh);
			String xmlData = this.tFpzfYy.getData();
			String url = app.configTable.get("ipaddress") + tFpzfYy.getSID();
			this.showDialog(FpxxActivity.DIALOG_WAIT_ID);
			this.handler = new Handler(this);
			new AsyncLoader(this.handler).execute(new String[] { url, xmlData, "1" });
		} else if ("cxzf".equals(this.type)) {
			// Reversing a void sends nsrsbh, kprq, fpje and zjlsh under tag "2".
			this.fpcxzf = new TFpCxZf(fp.getNsrsbh(), fp.getKprq(), fp
					.getFpje(), fp.getZjlsh());
			String xmlData = this.fpcxzf.getData();
			String url = app.configTable.get("ipaddress") + fpcxzf.getSID();
			this.showDialog(FpxxActivity.DIALOG_WAIT_ID);
			this.handler = new Handler(this);
			new AsyncLoader(this.handler).execute(new String[] { url, xmlData, "2" });
		}
	}

	ProgressDialog progressDialog;

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 == 0 carries interim text for the wait dialog; arg1 == 1 carries a finished reply
		// whose body is in obj.
		switch (msg.arg1) {
		case 0:
			this.progressDialog.setMessage((String) msg.obj);
			break;
		case 1:
			if (msg.what == 1) {
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				// Parses into the same tFpzfYy that built the request; a non-null result opens the
				// reason picker, otherwise a network error toast is shown.
				tFpzfYy.formatData(msg.obj.toString());
				if (tFpzfYy.getReturn() != null) {
					this.showFpzfYySelect();
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				// Shows the server's message; confirming sets result code 56 and finishes the
				// activity.
				fpcxzf.formatData(msg.obj.toString());
				if (fpcxzf.getReturn() != null) {
					final FpxxActivity activity = this;
					AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.fpzf_fpzfcx_title)
					.setMessage(fpcxzf.getReturn().returnMessage)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										dialog.cancel();
										FpxxActivity.super.setResult(56);
										((Activity) activity).finish();
										break;
									default:
										break;
									}
								}
							}).create();
					alertDialog.show();
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 3) {
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				tfphm.formatData(msg.obj.toString());
				if (tfphm.fphmReturn != null) {
					// "00" means the new invoice number was issued; any other code shows the
					// server message and leaves fp unchanged.
					if ("00".equals(tfphm.fphmReturn.returnCode)) {
						// Negates amounts for the red-letter copy. Example: fpje "12.50" becomes
						// -12.5, shown as "-12.50"; a line with sl "3" and je "7.5" becomes "-3.0"
						// and "-7.50", since sl uses plain float concatenation, not the "#0.00"
						// pattern.
						double je = Double.parseDouble(fp.getFpje()) * -1;
						DecimalFormat ff = new DecimalFormat("#0.00");
						fp.setFpje(ff.format(je));
						for (Hwmxxx hm : fp.getHwmxxxList()) {
							hm.setSl((Float.parseFloat(hm.getSl()) * -1) + "");
							hm.setJe(ff.format(Double.parseDouble(hm.getJe()) * -1) + "");
						}
						// The original code and number must be saved as lzfpdm/lzfphm before the
						// next lines overwrite them with the newly issued ones.
						fp.setLzfpdm(fp.getFpdm());
						fp.setLzfphm(fp.getFphm());
						fp.setKprq(tfphm.fphmReturn.getKprq());
						fp.setFpdm(tfphm.fphmReturn.getFpdm());
						fp.setFphm(tfphm.fphmReturn.getFphm());
						// fpzlbean holds the invoice type the user picked in showFpzlSelect; if
						// none was picked, the old type fields stay.
						if(this.fpzlbean != null){
							fp.setFpzl_dm(fpzlbean.fpzl);
							fp.setFpzl_dm_ctais(fpzlbean.fpzl_dm);
							fp.setFpzl_mc(fpzlbean.fpzl_mc);
						}
						this.refreshData(fp);
						// "hcsub" has no branch in onClick or the touch listener, so the button
						// only shows the bc image.
						this.type = "hcsub";
						FpxxActivity.this.button
								.setBackgroundResource(R.drawable.bc);

					} else {
						Toast.makeText(this, tfphm.fphmReturn.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 5) {
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				// A "00" type list opens showFpzlSelect, whose choice leads to the tag "3"
				// request.
				tfpzl.formatData(msg.obj.toString());
				if (tfpzl.fpzlReturn != null) {
					if ("00".equals(tfpzl.fpzlReturn.returnCode)) {
						showFpzlSelect(tfpzl.fpzlReturn);
					} else {
						Toast.makeText(this, tfpzl.fpzlReturn.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, R.string.login_false_network,
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 6) {
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				tDyjSzcs.formatData(msg.obj.toString());
				// Defaults are 60 right and 95 top; they are replaced only by the first settings
				// entry (xbj to right, ybj to top), and printing starts whether or not the query
				// succeeded.
				int offsetRight = 60, offsetTop = 95;
				if (tDyjSzcs.getReturn() != null
						&& "00".equals(tDyjSzcs.getReturn().getReturnState().getReturnCode())) {
					DyjSzcsCxIO dyjSzcsCxIO = tDyjSzcs.getReturn();

					if (dyjSzcsCxIO.getSzcsList().size() > 0) {
						DyjSzcs dyjSzcs = dyjSzcsCxIO.getSzcsList().get(0);
						offsetRight = Integer.parseInt(dyjSzcs.getXbj());
						offsetTop = Integer.parseInt(dyjSzcs.getYbj());
					}
				}
				print(offsetTop, offsetRight);
			} else if (msg.what == 7){
				this.dismissDialog(FpxxActivity.DIALOG_WAIT_ID);
				// A non-null void result opens the result dialog; a null one only closes the wait
				// dialog.
				fpzf.formatData(msg.obj.toString());
				if (fpzf.getReturn() != null) {
					this.showFpzfResult();
				}
			}
		default:
			break;
		}
		return false;
	}

	/**
	 * 发票种类选择
	 * 
	 * @param fpzlRetrun
	 */
	private void showFpzlSelect(FpzlIO fpzlRetrun) {
		// Names are listed in fpzlmx order, so the clicked index maps straight back to the same
		// entry.
		final FpzlIO fpzlRet = fpzlRetrun;
		String[] fpzles = new String[fpzlRetrun.fpzlmx.size()];
		for (int i = 0; i < fpzlRetrun.fpzlmx.size(); i++) {
			fpzles[i] = fpzlRetrun.fpzlmx.get(i).fpzl_mc;
		}
		new AlertDialog.Builder(this).setTitle(R.string.fpzl_select)
		.setItems(fpzles, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Stored so the what == 3 branch can apply this type's codes and name to
						// the invoice.
						fpzlbean = fpzlRet.fpzlmx
								.get(which);
						tfphm = new TFphm(
								((ZkApplication) FpxxActivity.this
										.getApplication()).loginReturn.getNsrsbh(),
								fpzlbean.fpzl,
								((ZkApplication) FpxxActivity.this
										.getApplication()).loginReturn.getCzrydm(),
								fpzlbean.fpzl_dm);
						String xmlData = tfphm.getData();
						String url = app.configTable.get("ipaddress")
								+ tfphm.getSID();
						FpxxActivity.this
								.showDialog(FpxxActivity.DIALOG_WAIT_ID);
						FpxxActivity.this.handler = new Handler(
								FpxxActivity.this);
						new AsyncLoader(FpxxActivity.this.handler).execute(
								new String[] { url, xmlData, "3" });
						// The picker closes after the number request has been started.
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();				
					}
				}).show();
	}

	/**
	 * 发票作废原因选择
	 */
	private void showFpzfYySelect() {
		// Maps each reason name to its code; if two reasons share a name, the later code
		// overwrites the earlier, so both entries resolve to the last one.
		ArrayList<FpzfYy> fpzfYyList = tFpzfYy.getReturn().fpzfYyList;
		final HashMap<String, String> keyValueMap = new HashMap<String, String>();
		final String[] strs = new String[fpzfYyList.size()];
		int index = 0;
		for (FpzfYy f : fpzfYyList) {
			keyValueMap.put(f.yymc, f.yydm);
			strs[index] = f.yymc;
			index++;
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.fpzf_zfyy_select)
				.setItems(strs, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The clicked index gives the displayed name, which the map turns back
						// into the reason code.
						final String zfYydm = keyValueMap.get(strs[which]);
						new AlertDialog.Builder(FpxxActivity.this)
								.setTitle(R.string.fpzf_title)
								.setMessage(R.string.fpzf_zfyy_confirm)
								.setPositiveButton(R.string.confirm,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// A second dialog confirms; the void request uses
												// nsrsbh, kprq, fpje, zjlsh and the chosen code,
												// goes to a fixed SID URL instead of getSID, and is
												// tagged "7".
												fpzf = new TFpZf_02(
														FpxxActivity.this.fp.nsrsbh,
														FpxxActivity.this.fp.kprq,
														FpxxActivity.this.fp.fpje,
														FpxxActivity.this.fp.zjlsh,
														zfYydm);
												String xmlData = FpxxActivity.this.fpzf
														.getData();
												String url = app.configTable.get("ipaddress") + "/WapSjjhwwServer?SID=zkxx.tax.android.fpzf.zf";
												FpxxActivity.super.showDialog(FpxxActivity.DIALOG_WAIT_ID);
												FpxxActivity.this.handler = new Handler(FpxxActivity.this);
												new AsyncLoader(FpxxActivity.this.handler).execute(new String[] { url, xmlData,"7" });
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create().show();
					}
				}).create().show();
	}

	/**
	 * 发票作废结果显示
	 */
	private void showFpzfResult() {
		// Shows the server's void message; confirming sets result code 56 and finishes the
		// activity.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.fpzf_title)
				.setMessage(fpzf.getReturn().getReturnMessage())
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									dialog.cancel();
									FpxxActivity.super.setResult(56);
									FpxxActivity.this.finish();
									break;
								default:
									break;
								}
							}
						}).create();
		alertDialog.show();
	}

	/**
	 * 蓝牙打印
	 * 
	 * @param offsetTop
	 * @param offsetRight
	 * @param action
	 */
	private void threadDy(final int offsetTop, final int offsetRight,
			final int action) {
		// Runs on a separate thread so the Bluetooth connection and print don't block the UI
		// thread.
		Thread thread = new Thread() {
			public void run() {
				// Looper.prepare gives this thread a message queue; the Looper.loop at the end
				// keeps the thread running that loop after the result is posted.
				Looper.prepare();
				String messageString = null;
				BlueToothPrinter bluetoothPrinter = new BlueToothPrinter(
						FpxxActivity.this, ((ZkApplication) getApplication()).configTable
								.get("bluetoothmac"), offsetTop, offsetRight);
				if (bluetoothPrinter.open()) {
					int code = bluetoothPrinter.print(fp, 10000);
					// -3 maps to blue_timeout; -1, -2 and a failed open map to blue_false; any
					// other code leaves messageString null.
					if (code == -3) {
						messageString = FpxxActivity.super.getResources()
								.getString(R.string.blue_timeout);
					} else if (code == -1) {// 连接出错
						messageString = FpxxActivity.super.getResources()
								.getString(R.string.blue_false);
					} else if (code == -2) {// 没打开打印连接
						messageString = FpxxActivity.super.getResources()
								.getString(R.string.blue_false);
					}
				} else {

					messageString = FpxxActivity.super.getResources()
							.getString(R.string.blue_false);
				}
				// The result goes through handlerDy so the dialog and toast are handled on the
				// main thread.
				Message m1 = handlerDy.obtainMessage();
				m1.arg1 = action;
				m1.obj = messageString;
				handlerDy.sendMessage(m1);

				Looper.loop();
			};
		};
		thread.start();
	}
}
