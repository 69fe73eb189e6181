/*
 * Shows one invoice record passed in through the intent and drives a two-stage reversal of it
 * against the remote server. In the "hc" stage the button asks for confirmation, fetches a list of
 * invoice kinds, lets the user pick one and then requests a new code and number for it. That reply
 * negates the total and every line's quantity and amount, moves the old code and number into the
 * lz fields and redraws the screen. The button then switches to the "hcsub" stage, which submits
 * the reworked record and finishes the activity on a "00" reply. Every request goes through
 * AsyncLoader with this activity as Handler callback, so replies arrive in handleMessage while a
 * shared progress dialog is shown. When zldm is "2", the redrawn rows can be tapped to edit a
 * line's negative quantity, keeping hwmxxxMap, the row cells, the total and fp.fpje in step.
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
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zk.pxt.android.trade.TFphm;
import com.zk.pxt.android.trade.TFpkj;
import com.zk.pxt.android.trade.TFpzl;
import com.zk.pxt.android.trade.bean.Fpxx;
import com.zk.pxt.android.trade.bean.Fpzl;
import com.zk.pxt.android.trade.bean.Hwmxxx;
import com.zk.pxt.android.trade.io.FpzlIO;
import com.zk.sjkp.ZkApplication;
import com.zk.sjkp.utils.AsyncLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FpHcFpXxActivity extends Activity implements View.OnClickListener, Handler.Callback {
	/**
	 * Application object that supplies loginReturn, for the taxpayer and operator identifiers, and
	 * configTable, for the server address.
	 */
	ZkApplication app;
	private TextView kpje = null;
	private TextView hyfl = null;
	private TextView fpdm = null;
	private TextView fphm = null;
	private TextView kprq = null;
	private TextView fpzl = null;
	private TextView zfbz = null;
	private TextView zjlsh = null;
	private TextView nsrsbh = null;
	private TextView nsrmc = null;
	private TextView ghfmc = null;
	private TextView ghfsbh = null;
	/**
	 * Kind code from the intent. Only the value "2" enables the negated display, row editing and
	 * the filtered submission path.
	 */
	private String zldm;
	/**
	 * Stage of the button: "hc" fetches kinds and a new number, and "hcsub" submits. It switches
	 * only after a successful number reply.
	 */
	private String type = "hc";
	private TableLayout table = null;
	private Button button = null;
	private Fpxx fp = null;
	/**
	 * Set to 1 when the user confirms the reversal and back to 0 if the kind picker is cancelled.
	 * Together with zldm "2", it selects the editable negative display.
	 */
	private int button_tag = 0;
	private String yydm;
	private TFphm tfphm = null;
	private TFpkj fpkj = null;
	/**
	 * Lines actually submitted in the zldm "2" path, rebuilt from hwmxxxMap on each submit.
	 */
	private ArrayList<Hwmxxx> hwmxxxList = new ArrayList<Hwmxxx>();
	/**
	 * Line items keyed by their table row index (1 for the first data row). refreshData fills it
	 * and the quantity dialog updates it.
	 */
	private HashMap<Integer, Hwmxxx> hwmxxxMap = new HashMap<Integer, Hwmxxx>();
	/**
	 * Kind chosen in the picker, copied into fp's kind fields once the number reply succeeds.
	 */
	private Fpzl fpzlbean;
	private TFpzl tfpzl;
	/**
	 * Recreated for each request. It is built on the UI thread with this activity as callback, so
	 * replies run handleMessage on that thread.
	 */
	public Handler handler;
	ProgressDialog progressDialog;
	/**
	 * Id of the managed progress dialog shown during every server request.
	 */
	static final int DIALOG_WAIT_ID = 1;

	/**
	 * Builds the progress dialog for DIALOG_WAIT_ID and keeps it in progressDialog so
	 * handleMessage can update its text. Other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog = new ProgressDialog(this);

			return progressDialog;
		}
		return null;
	}

	/**
	 * Resets the text to the waiting message each time the dialog is shown, because progress text
	 * from an earlier request may have replaced it.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WAIT_ID:
			progressDialog.setMessage(super.getResources().getString(
					R.string.submit_wait));
			break;
		}
	}

	public Fpxx getFp() {
		return fp;
	}

	public void setFp(Fpxx fp) {
		this.fp = fp;
	}

	/**
	 * Expects "fpxx" to hold a serialized Fpxx. It is stamped with dzjdh and yhjzh from the login
	 * reply and with yydm as hcyy before the first draw, which runs with button_tag 0 so amounts
	 * appear as received.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = ((ZkApplication) (this.getApplication()));
		zldm = this.getIntent().getStringExtra("zldm");
		// 原因代码
		yydm = this.getIntent().getStringExtra("yydm");
		setContentView(R.layout.fphc_fpxx);
		fp = (Fpxx) this.getIntent().getSerializableExtra("fpxx");
		fp.setKpfdzjdh(app.loginReturn.dzjdh);
		fp.setKpfyhjzh(app.loginReturn.yhjzh);
		fp.hcyy = this.yydm;
		final RelativeLayout fpxx_button_bg = (RelativeLayout) findViewById(R.id.fpxx_button_bg);
		button = (Button) findViewById(R.id.fpxx_button);
		button.setOnClickListener(this);
		// The background follows the stage. type is always "hc" here, but the same pair of checks
		// recurs wherever the button is redrawn.
		if ("hc".equals(type))
			button.setBackgroundResource(R.drawable.hongc);
		else if ("hcsub".equals(type))
			button.setBackgroundResource(R.drawable.bc);

		// Swaps the pressed and normal drawables on the button and its bar. Returning false leaves
		// the event unconsumed, so the click listener still fires.
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v.isClickable()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if ("hc".equals(type))
							button.setBackgroundResource(R.drawable.hongc_clicked);
						else if ("hcsub".equals(type))
							button.setBackgroundResource(R.drawable.bc_clicked);
						fpxx_button_bg.setBackgroundResource(R.drawable.bottom_clicked);
					}
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE){
						if ("hc".equals(type))
							button.setBackgroundResource(R.drawable.hongc);
						else if ("hcsub".equals(type))
							button.setBackgroundResource(R.drawable.bc);
						fpxx_button_bg.setBackgroundResource(R.drawable.bottom);
					}
				}
				return false;
			}
		});
		fpzl = (TextView) findViewById(R.id.fpxx_fpzl);
		fpdm = (TextView) findViewById(R.id.fpxx_fpdm);
		fphm = (TextView) findViewById(R.id.fpxx_fphm);
		zjlsh = (TextView) findViewById(R.id.fpxx_zjlsh);
		hyfl = (TextView) findViewById(R.id.fpxx_hyfl);
		nsrsbh = (TextView) findViewById(R.id.fpxx_nsrsbh);
		nsrmc = (TextView) findViewById(R.id.fpxx_nsrmc);
		ghfmc = (TextView) findViewById(R.id.fpxx_fkfmc);
		ghfsbh = (TextView) findViewById(R.id.fpxx_fkfsbh);
		kpje = (TextView) findViewById(R.id.fpxx_je);
		zfbz = (TextView) findViewById(R.id.fpxx_zfbz);
		kprq = (TextView) findViewById(R.id.fpxx_rq);
		table = (TableLayout) findViewById(R.id.fpxx_detailtable);
		refreshData(fp);
	}

	/**
	 * Fills the header fields and rebuilds the line table from fpxx. When zldm is "2" and
	 * button_tag is 1, it forces the total, each quantity and each line amount negative, writes
	 * the negated strings back into the Hwmxxx objects, records each line in hwmxxxMap and makes
	 * every row tappable.
	 */
	private void refreshData(Fpxx fpxx) {
		fpzl.setText(fpxx.getFpzl_mc());
		fpdm.setText(fpxx.getFpdm());
		fphm.setText(fpxx.getFphm());
		hyfl.setText(fpxx.getHyfl_mc());
		nsrsbh.setText(fpxx.getNsrsbh());
		nsrmc.setText(fpxx.getNsrmc());
		ghfmc.setText(fpxx.getGhfmc());
		ghfsbh.setText(fpxx.getGhfsbh());
		if ("2".equals(zldm) && button_tag == 1) {
			// The pattern accepts a leading minus, digits and up to two decimals, such as
			// "-12.50". Anything else, such as "12.50", gets a minus prefixed, giving "-12.50".
			if (!fpxx.getFpje().matches("^\\-\\d+(\\.\\d{1,2})?$"))
				kpje.setText("-" + fpxx.getFpje());
			else
				kpje.setText(fpxx.getFpje());
		} else
			kpje.setText(fpxx.getFpje());
		kprq.setText(fpxx.getKprq());

		// Reads fp rather than the parameter; every call here passes fp. "Y" in any case, or "0",
		// shows the voided label, and any other value shows the normal one.
		if (!"Y".equalsIgnoreCase(fp.getZfbz()) && !"0".equals(fp.getZfbz())) {
			zfbz.setText("正常票");
		} else {
			zfbz.setText("作废票");
		}

		int i = 0, count;
		// Keeps the first child and removes all others by deleting index 1 repeatedly, so a redraw
		// after the number reply does not append duplicate rows.
		if (this.table.getChildCount() > 1) {
			count = this.table.getChildCount();
			for (i = 1; i < count; i++) {
				table.removeViewAt(1);
			}
		}
		// List item i becomes table child i + 1, and the tag stores that index so click handlers
		// and hwmxxxMap can find the row.
		ArrayList<Hwmxxx> hwmx = fpxx.getHwmxxxList();
		for (i = 0, count = hwmx.size(); i < count; i++) {
			Hwmxxx hwmxxx = hwmx.get(i);
			TableRow row = new TableRow(FpHcFpXxActivity.this);
			// 保存行
			row.setTag(i + 1);
			TextView name = new TextView(FpHcFpXxActivity.this);
			name.setText(hwmxxx.getHwmc());
			name.setTextSize(14);
			name.setTextColor(Color.BLACK);

			TextView gg = new TextView(FpHcFpXxActivity.this);
			gg.setText(hwmxxx.gg);
			gg.setGravity(Gravity.CENTER);
			gg.setTextSize(14);
			gg.setTextColor(Color.BLACK);

			TextView dw = new TextView(FpHcFpXxActivity.this);
			dw.setText(hwmxxx.dw);
			dw.setGravity(Gravity.CENTER);
			dw.setTextSize(14);
			dw.setTextColor(Color.BLACK);

			TextView num = new TextView(FpHcFpXxActivity.this);
			if ("2".equals(zldm) && button_tag == 1) {
				String sl_str;
				// Quantity is checked only for a leading minus: "3" becomes "-3", while "-3.0"
				// stays as it is.
				if (!hwmxxx.getSl().startsWith("-"))
					sl_str = "-" + hwmxxx.getSl();
				else
					sl_str = hwmxxx.getSl();

				num.setText(sl_str);
				// The negated value goes into the Hwmxxx object itself, not only the cell, so a
				// later submit through hwmxxxMap carries it.
				hwmxxx.sl = sl_str;
			} else
				num.setText(hwmxxx.getSl());
			num.setTextSize(14);
			num.setGravity(Gravity.CENTER);
			num.setTextColor(Color.BLACK);

			TextView price = new TextView(FpHcFpXxActivity.this);
			price.setText(hwmxxx.getDj());
			price.setTextColor(Color.BLACK);
			price.setTextSize(14);
			price.setGravity(Gravity.CENTER);

			TextView total = new TextView(FpHcFpXxActivity.this);
			total.setTextColor(Color.BLACK);
			if ("2".equals(zldm) && button_tag == 1) {
				String sl_str;
				if (!hwmxxx.getJe().matches("^\\-\\d+(\\.\\d{1,2})?$"))
					sl_str = "-" + hwmxxx.getJe();
				else
					sl_str = hwmxxx.getJe();
				total.setText(sl_str);
				hwmxxx.je = sl_str;
				// Map entries are added only in this negated branch, so hwmxxxMap stays empty
				// unless zldm is "2" and button_tag is 1.
				hwmxxxMap.put(i + 1, hwmxxx);
			} else
				total.setText(hwmxxx.getJe());
			total.setTextSize(14);
			total.setGravity(Gravity.CENTER);

			// Six cells get equal weight in columns 0 to 5. The click handlers rely on this order,
			// reading quantity at 3, price at 4 and amount at 5.
			TableRow.LayoutParams layout0 = new TableRow.LayoutParams(0);
			layout0.width = TableRow.LayoutParams.FILL_PARENT;
			layout0.weight = 1;
			row.addView(name, layout0);

			TableRow.LayoutParams layout1 = new TableRow.LayoutParams(1);
			layout1.width = TableRow.LayoutParams.FILL_PARENT;
			layout1.weight = 1;

			row.addView(gg, layout1);

			TableRow.LayoutParams layout2 = new TableRow.LayoutParams(2);
			layout2.width = TableRow.LayoutParams.FILL_PARENT;
			layout2.weight = 1;

			row.addView(dw, layout2);

			TableRow.LayoutParams layout3 = new TableRow.LayoutParams(3);
			layout3.width = TableRow.LayoutParams.FILL_PARENT;
			layout3.weight = 1;
			row.addView(num, layout3);

			TableRow.LayoutParams layout4 = new TableRow.LayoutParams(4);
			layout4.width = TableRow.LayoutParams.FILL_PARENT;
			layout4.weight = 1;

			row.addView(price, layout4);

			TableRow.LayoutParams layout5 = new TableRow.LayoutParams(5);
			layout5.width = TableRow.LayoutParams.FILL_PARENT;
			layout5.weight = 1;

			row.addView(total, layout5);

			TableLayout.LayoutParams params = new TableLayout.LayoutParams();
			table.addView(row, params);

		}
		// Second pass over the data rows to wire quantity editing. y_sl keeps the quantity shown
		// when the row was wired, and later edits are compared against it rather than the latest
		// value.
		if ("2".equals(zldm) && button_tag == 1) {
			count = table.getChildCount();
			for (i = 1; i < count; i++) {
				final TableRow row = (TableRow) table.getChildAt(i);
				final TextView tv = (TextView) row.getChildAt(3);
				final String y_sl = tv.getText().toString();
				// The unit price is read once from column 4 when the row is wired. A later edit
				// changes only columns 3 and 5, so this captured value stays valid.
				final float num_dj = Float.parseFloat(((TextView) row
						.getChildAt(4)).getText().toString());
				// Tapping a row highlights it, then opens a dialog prefilled with its current
				// quantity.
				row.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final TextView tv_je = (TextView) row.getChildAt(5);
						// The total and row amount are read at tap time, so successive edits build
						// on the latest displayed values.
						final float num_kpje = Float.parseFloat(kpje.getText()
								.toString());
						final float num_je = Float.parseFloat(tv_je.getText()
								.toString());
						// The tag is the row's child index, which is also its hwmxxxMap key and
						// the index selectRow highlights.
						final int id = (Integer) row.getTag();
						selectRow(id);
						int i = 1, countTem;
						for (i = 1, countTem = table.getChildCount(); i < countTem; i++) {
							TableRow tr = (TableRow) table.getChildAt(i);
							if (i == id)
								tr.setBackgroundColor(Color.rgb(51, 153, 204));
							else
								tr.setBackgroundColor(Color.rgb(227, 227, 227));
						}
						LayoutInflater inflater = FpHcFpXxActivity.super
								.getLayoutInflater();
						View layout = inflater.inflate(R.layout.fphc_dialog,
								(ViewGroup) findViewById(R.id.dialog));
						final EditText et_sl = (EditText) layout
								.findViewById(R.id.sl);
						et_sl.setText(tv.getText().toString());
						AlertDialog.Builder builder = new AlertDialog.Builder(
								FpHcFpXxActivity.this);
						builder.setTitle(R.string.fphc_sl_modify);
						builder.setView(layout);
						builder.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										String et_sl_str = et_sl.getText()
												.toString();
										// Input must be negative: a minus, digits and optional
										// decimals of any length, such as "-2" or "-2.5". "2" is
										// rejected here.
										if (!et_sl_str
												.matches("^\\-\\d+(\\.\\d+)?$")) {
											Toast.makeText(
													FpHcFpXxActivity.this,
													R.string.sl_format_false,
													Toast.LENGTH_LONG).show();
										} else {
											float et_sl = Float
													.parseFloat(et_sl_str);
											float et_je = num_dj * et_sl;
											// A value below y_sl is refused, so a line can move
											// toward zero but never exceed its original size. With
											// y_sl "-5", "-3" is accepted and "-6" is rejected.
											if (et_sl > 0)
												Toast
														.makeText(
																FpHcFpXxActivity.this,
																R.string.fphc_sl_check,
																Toast.LENGTH_LONG)
														.show();
											else if (Float
													.parseFloat(et_sl_str) < Float
													.parseFloat(y_sl))
												Toast
														.makeText(
																FpHcFpXxActivity.this,
																R.string.fphc_sl_check_2,
																Toast.LENGTH_LONG)
														.show();
											else {

												tv_je.setText(et_je + "");
												tv.setText(et_sl_str);
												// The entry is the same object the submit path later
												// reads, so its sl and je carry the edit.
												Hwmxxx h = hwmxxxMap.get(id);
												h.sl = et_sl_str;
												h.je = et_je + "";
												// The total shifts by the line's change. With total
												// -100, old row amount -50, price 10 and quantity
												// -3, the new total is -100 + 50 - 30 = -80.
												float newKpje = num_kpje
														- num_je
														+ (Float
																.parseFloat(et_sl_str) * num_dj);
												kpje.setText(newKpje + "");
												// fp.fpje is kept equal to the displayed total,
												// since the submit sends fp.
												fp.fpje = newKpje + "";
												hwmxxxMap.remove(id);
												hwmxxxMap.put(id, h);

											}
										}
									}

								});
						builder.setNegativeButton(R.string.cancel, null);
						builder.create().show();
						return;
					}
				});
			}
		}

	}

	/**
	 * Colors the row at child index rownum as selected and every other data row as unselected.
	 * Child 0 is left untouched.
	 */
	private void selectRow(int rownum) {
		for (int i = 1; i < table.getChildCount(); i++) {
			View tr = table.getChildAt(i);
			if (i == rownum)
				tr.setBackgroundColor(Color.rgb(51, 153, 204));
			else
				tr.setBackgroundColor(Color.rgb(227, 227, 227));
		}
	}

	/**
	 * In the "hc" stage, asks for confirmation before any request. In the "hcsub" stage, submits
	 * fp through TFpkj with tag "3", whose reply the what == 3 branch parses.
	 */
	@Override
	public void onClick(View v) {
		if ("hc".equals(type)) {
			Dialog dialog = new AlertDialog.Builder(FpHcFpXxActivity.this)
					.setTitle(R.string.fpcd_title).setMessage(
							R.string.fphc_confrim).setCancelable(true)
					.setNeutralButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									// BUTTON3 is the neutral button's constant, matching
									// setNeutralButton, and BUTTON1 below matches the positive
									// button.
									case DialogInterface.BUTTON3:
										dialog.cancel();
										break;
									}
								}

							}).setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case DialogInterface.BUTTON1:
										// button_tag is set before the kinds are fetched, so the
										// redraw after the number reply already uses the negated
										// editable view when zldm is "2".
										button_tag = 1;
										// The kinds request carries the taxpayer id and operator
										// code from the login reply plus the fixed "0000".
										tfpzl = new TFpzl(
												((ZkApplication) getApplication()).loginReturn
														.getNsrsbh(),
												((ZkApplication) getApplication()).loginReturn
														.getCzrydm(), "0000");
										String xmlData = tfpzl.getData();
										String url = app.configTable
												.get("ipaddress")
												+ "/WapSjjhwwServer?SID=zkxx.tax.wap.getfpzl";
										showDialog(DIALOG_WAIT_ID);
										handler = new Handler(
												FpHcFpXxActivity.this);
										// The what == 1 branch of handleMessage parses this reply
										// with tfpzl, so tfpzl must be assigned before the request
										// starts.
										new AsyncLoader(handler).execute(url,
												xmlData, "1");
										break;
									}
								}
							}).create();
			dialog.show();
		} else if ("hcsub".equals(type)) {
			if ("2".equals(zldm) && button_tag == 1) {
				// A submit is allowed only while the total is negative. Otherwise the same toast
				// as for a positive quantity is shown.
				if (Float.parseFloat(kpje.getText().toString()) < 0f) {
					// start from an empty list so a retried submission does not repeat lines
					hwmxxxList.clear();
					// Lines whose quantity is exactly "0" or "-0" are left out. Order follows
					// HashMap iteration, which is not tied to row order.
					Set<Map.Entry<Integer, Hwmxxx>> sets = hwmxxxMap.entrySet();
					for (Iterator<Map.Entry<Integer, Hwmxxx>> it = sets
							.iterator(); it.hasNext();) {
						Map.Entry<Integer, Hwmxxx> m = it.next();

						String sl_str = m.getValue().sl;
						if (!"0".equals(sl_str) && !"-0".equals(sl_str))
							hwmxxxList.add(m.getValue());
					}
					// fp's line list is replaced by the filtered list before TFpkj serializes it.
					fp.hwmxxxList = hwmxxxList;
					fpkj = new TFpkj(fp);
					String xmlData = fpkj.getData();
					String url = app.configTable.get("ipaddress")
							+ "/WapSjjhwwServer?SID=zkxx.tax.wap.fpkj.new";
					showDialog(DIALOG_WAIT_ID);
					handler = new Handler(this);
					new AsyncLoader(handler).execute(url, xmlData, "3");
				} else {
					Toast.makeText(this, R.string.fphc_sl_check,
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Outside the zldm "2" editing path, fp is submitted as it stands, with no sign
				// check.
				fpkj = new TFpkj(fp);
				String xmlData = fpkj.getData();
				String url = app.configTable.get("ipaddress")
						+ "/WapSjjhwwServer?SID=zkxx.tax.wap.fpkj.new";
				showDialog(DIALOG_WAIT_ID);
				handler = new Handler(this);
				new AsyncLoader(handler).execute(url, xmlData, "3");
			}
		}
	}

	/**
	 * arg1 0 carries progress text for the open dialog, and arg1 1 carries a finished reply whose
	 * what selects the parser. Each finished branch dismisses the dialog first and reports a null
	 * parsed result as a network failure. Returning false lets the Handler run its own
	 * handleMessage too.
	 */
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			progressDialog.setMessage((String) msg.obj);
		} else if (msg.arg1 == 1) {
			if (msg.what == 1) {
				dismissDialog(FpHcFpXxActivity.DIALOG_WAIT_ID);
				// 获取发票种类返回bean
				tfpzl.formatData(msg.obj.toString());
				if (null != tfpzl.fpzlReturn) {
					// "00" is the success code checked in all three reply branches. Any other code
					// shows the server's returnMessage.
					if ("00".equals(tfpzl.fpzlReturn.returnCode)) {
						FpzlIO fpzl = tfpzl.fpzlReturn;
						showFpzlSelect(fpzl);
					} else {
						Toast.makeText(FpHcFpXxActivity.this,
								tfpzl.fpzlReturn.returnMessage,
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FpHcFpXxActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
				}
			} else if (msg.what == 2) {
				dismissDialog(FpHcFpXxActivity.DIALOG_WAIT_ID);
				// 获取发票号码
				tfphm.formatData(msg.obj.toString());
				if (null != tfphm.fphmReturn) {
					if ("00".equals(tfphm.fphmReturn.returnCode)) {
						// Amounts are forced negative numerically and formatted with two decimals,
						// so 12.5 becomes "-12.50". An already negative value keeps its sign.
						float je = Float.parseFloat(fp.getFpje());
						if (je > 0)
							je = je * (-1);
						DecimalFormat df = new DecimalFormat("#0.00");
						fp.setFpje(df.format(je));
						ArrayList<Hwmxxx> hwmx = fp.getHwmxxxList();
						for (Hwmxxx hwmxxx : hwmx) {
							// Quantities go through String.valueOf rather than the formatter, so 3
							// becomes "-3.0".
							float sl = Float.parseFloat(hwmxxx.getSl());
							if (sl > 0)
								sl = sl * (-1);
							hwmxxx.setSl(String.valueOf(sl));
							float mxje = Float.parseFloat(hwmxxx.getJe());
							if (mxje > 0)
								mxje = mxje * (-1);
							hwmxxx.setJe(df.format(mxje));
						}
						// The old code and number are saved as the lz fields before the new ones
						// from the reply overwrite them.
						fp.setLzfpdm(fp.getFpdm());
						fp.setLzfphm(fp.getFphm());
						fp.setKprq(tfphm.fphmReturn.getKprq());
						fp.setFpdm(tfphm.fphmReturn.getFpdm());
						fp.setFphm(tfphm.fphmReturn.getFphm());
						// The kind fields change only if a kind was picked in showFpzlSelect.
						if (fpzlbean != null) {
							fp.setFpzl_dm(fpzlbean.fpzl);
							fp.setFpzl_dm_ctais(fpzlbean.fpzl_dm);
							fp.setFpzl_mc(fpzlbean.fpzl_mc);
						}
						// With zldm "2", the sign checks in refreshData leave these values
						// unchanged except zero values, such as "0.00" or "0.0", which gain a
						// minus.
						refreshData(fp);
						// From here on, the button submits instead of fetching a number.
						type = "hcsub";
						button.setBackgroundResource(R.drawable.bc);
					} else
						Toast.makeText(FpHcFpXxActivity.this,
								tfphm.fphmReturn.returnMessage,
								Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(FpHcFpXxActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
			} else if (msg.what == 3) {
				dismissDialog(FpHcFpXxActivity.DIALOG_WAIT_ID);
				fpkj.formatData(msg.obj.toString());
				if (null != fpkj.fpkjReturn) {
					if ("00".equals(fpkj.fpkjReturn.returnCode)) {
						Toast.makeText(FpHcFpXxActivity.this,
								fpkj.fpkjReturn.returnMessage,
								Toast.LENGTH_LONG).show();
						// zjlsh from the reply is shown just before finish closes the activity.
						zjlsh.setText(fpkj.fpkjReturn.zjlsh);
						finish();
					} else
						Toast.makeText(FpHcFpXxActivity.this,
								fpkj.fpkjReturn.returnMessage,
								Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(FpHcFpXxActivity.this,
							R.string.login_false_network, Toast.LENGTH_LONG)
							.show();
			}
		}
		return false;
	}

	/**
	 * Lists the returned kinds by fpzl_mc. Picking one stores it in fpzlbean and requests a new
	 * number for it with tag "2". Cancelling resets button_tag to 0, so the negated view is not
	 * used.
	 */
	private void showFpzlSelect(FpzlIO fpzlRetrun) {
		final FpzlIO fpzlRet = fpzlRetrun;
		String[] fpzles = new String[fpzlRetrun.fpzlmx.size()];
		for (int i = 0; i < fpzlRetrun.fpzlmx.size(); i++)
			fpzles[i] = fpzlRetrun.fpzlmx.get(i).fpzl_mc;
		new AlertDialog.Builder(FpHcFpXxActivity.this).setTitle(
				R.string.fpzl_select).setItems(fpzles,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						fpzlbean = fpzlRet.fpzlmx.get(which);
						tfphm = new TFphm(((ZkApplication) getApplication()).loginReturn
								.getNsrsbh(), fpzlbean.fpzl,
								((ZkApplication) getApplication()).loginReturn
										.getCzrydm(), fpzlbean.fpzl_dm);
						String xmlData = tfphm.getData();
						// This URL uses the SID supplied by TFphm rather than a fixed path.
						String url = app.configTable.get("ipaddress")
								+ tfphm.getSID();
						showDialog(DIALOG_WAIT_ID);
						handler = new Handler(FpHcFpXxActivity.this);
						// tfphm is assigned before the request so the what == 2 branch can parse
						// the reply.
						new AsyncLoader(handler).execute(url, xmlData, "2");
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						button_tag = 0;
						dialog.dismiss();
					}
				}).show();
	}
}
