/*
 * Stand-in for the tax office's invoicing server, for tests and local runs: the services for
 * logging in, operators, passwords, company information, notices and print margins.
 */
package taxserver;

import static taxserver.TaxServer.check;
import static taxserver.TaxServer.page;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import taxserver.TaxServer.Refusal;
import taxserver.TaxServer.Reply;
import taxserver.TaxServer.Req;
import taxserver.TaxServer.Service;
import taxserver.TaxState.Margin;
import taxserver.TaxState.Notice;
import taxserver.TaxState.Taxpayer;
import taxserver.TaxState.User;

final class AccountServices {
	static final int NOTICE_PAGE = 5;
	static final int OPERATOR_PAGE = 10;

	static void register(Map<String, Service> m) {
		m.put("zkxx.tax.wap.load.yhmc", AccountServices::login);
		m.put("zkxx.tax.wap.load.ssywpt", AccountServices::companyLogin);
		m.put("zkxx.tax.android.xxwh.czry.cx", AccountServices::operators);
		m.put("zkxx.tax.android.xxwh.glysz", AccountServices::setOperator);
		m.put("zkxx.tax.android.xxwh.glyxg", AccountServices::modifyOperator);
		m.put("zkxx.tax.android.xxwh.glysc", AccountServices::deleteOperator);
		m.put("zkxx.tax.android.xxwh.xgmm", AccountServices::changePassword);
		m.put("zkxx.tax.android.xxwh.qyxxcx", AccountServices::companyInfo);
		m.put("zkxx.tax.android.xxwh.qyxxwh", AccountServices::setCompanyInfo);
		m.put("zkxx.tax.android.tzgg.lb", AccountServices::notices);
		m.put("zkxx.tax.android.tzgg.mxxx", AccountServices::notice);
		m.put("zkxx.tax.wap.fpdy.bjcs", AccountServices::margins);
		m.put("zkxx.tax.android.xxwh.dysz", AccountServices::setMargins);
	}

	/** load.yhmc: taxpayer + operator name (or code) + password. */
	static void login(Req q, Reply r) {
		Taxpayer t = q.state.taxpayer(q.h("nsrsbh"));
		if (t == null) throw new Refusal("01", "纳税人识别号不存在");
		String name = q.h("yhmc");
		User u = q.state.userByName(t.nsrsbh, name);
		if (u == null) u = q.state.user(t.nsrsbh, name);
		if (u == null || !u.password.equals(q.h("password"))) throw new Refusal("02", "用户名或密码错误");
		q.server.login(r, t.nsrsbh, u.czrydm);
		r.message = "登录成功";
		loginFields(q, r, t);
		r.leaf("czrydm", u.czrydm).leaf("yhqx", u.yhqx);
		updateFields(q, r);
	}

	/** load.ssywpt: enterprise login with the taxpayer's own password (older client). */
	static void companyLogin(Req q, Reply r) {
		Taxpayer t = q.state.taxpayer(q.h("nsrsbh"));
		if (t == null) throw new Refusal("01", "纳税人识别号不存在");
		if (!t.password.equals(q.h("password"))) throw new Refusal("02", "纳税人密码错误");
		r.message = "登录成功";
		loginFields(q, r, t);
		r.leaf("czrydm", "").leaf("yhqx", "");
		updateFields(q, r);
	}

	private static void loginFields(Req q, Reply r, Taxpayer t) {
		r.leaf("nsrsbh", t.nsrsbh).leaf("sh_nsrsbh", t.nsrsbh).leaf("nsrmc", t.nsrmc).leaf("swjgdm", t.swjgdm);
		r.leaf("dzjdh", t.dz + t.dhhm).leaf("yhjzh", t.khyh + t.yhzh);
	}

	/** addr/qzgxbz: an update address when the client's version is older than latestVersion. */
	private static void updateFields(Req q, Reply r) {
		String version = q.h("version");
		boolean older = !version.isEmpty() && TaxServer.compareVersions(version, q.state.latestVersion) < 0;
		String addr = "";
		if (older) {
			try {
				addr = "http://" + q.host + "/update/" + URLEncoder.encode(q.state.updateFile, "UTF-8").replace("+", "%20");
			} catch (Exception e) {
				addr = "http://" + q.host + "/update/" + q.state.updateFile;
			}
		}
		r.leaf("version", q.state.latestVersion);
		r.leaf("describe", older ? "发现新版本" + q.state.latestVersion : "");
		r.leaf("addr", addr);
		r.leaf("qzgxbz", older && q.state.forcedUpdate ? "1" : "0");
	}

	static String category(User u) {
		return "2".equals(u.yhqx) ? "系统管理员" : "1".equals(u.yhqx) ? "发票管理员" : "一般开票员";
	}

	/** czry.cx: the taxpayer's operators, system first; fyh 0 = all. */
	static void operators(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		List<User> all = new ArrayList<>();
		for (User u : q.state.users) if (u.nsrsbh.equals(t.nsrsbh)) all.add(u);
		all.sort(Comparator.comparing((User u) -> !"system".equals(u.czrydm)).thenComparing(u -> u.czrydm));
		r.open("fpxx");
		for (User u : page(all, q.h("fyh"), OPERATOR_PAGE, r))
			r.open("czryxx").leaf("czrydm", u.czrydm).leaf("czrymc", u.czrymc).leaf("czrylb", category(u)).close("czryxx");
		r.close("fpxx");
	}

	private static void checkOperatorFields(Req q, Taxpayer t, User self) {
		String name = q.h("czrymc");
		check(!name.isEmpty(), "请输入操作人员名称");
		check(!q.h("mm").isEmpty(), "请输入密码");
		check(q.h("mm").equals(q.h("qrmm")), "两次输入的密码不一致");
		check(q.h("yhqx").equals("0") || q.h("yhqx").equals("1"), "用户权限只能是一般开票员或发票管理员");
		User same = q.state.userByName(t.nsrsbh, name);
		check(same == null || same == self, "操作人员名称已存在：" + name);
	}

	/**
	 * glysz: czrydm naming an existing operator other than the caller updates that operator;
	 * otherwise (the caller's own code, as both clients send for "add") a new operator is created.
	 */
	static void setOperator(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		String code = q.h("czrydm");
		User target = q.state.user(t.nsrsbh, code);
		String caller = q.caller(t.nsrsbh);
		if (target != null && !code.equals(caller) && !(caller == null && code.equals("system"))) {
			update(q, t, target);
			r.message = "设置成功";
			return;
		}
		checkOperatorFields(q, t, null);
		User u = new User();
		u.nsrsbh = t.nsrsbh;
		u.czrydm = newCode(q, t);
		u.czrymc = q.h("czrymc");
		u.password = q.h("mm");
		u.yhqx = q.h("yhqx");
		q.state.users.add(u);
		r.message = "设置成功";
	}

	/** glyxg (older client): modifies the operator czrydm. */
	static void modifyOperator(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		update(q, t, q.user(t, "czrydm"));
		r.message = "设置成功";
	}

	private static void update(Req q, Taxpayer t, User u) {
		check(!"system".equals(u.czrydm), "系统管理员不能修改");
		checkOperatorFields(q, t, u);
		u.czrymc = q.h("czrymc");
		u.password = q.h("mm");
		u.yhqx = q.h("yhqx");
	}

	private static String newCode(Req q, Taxpayer t) {
		long max = 0;
		for (User u : q.state.users)
			if (u.nsrsbh.equals(t.nsrsbh)) max = Math.max(max, TaxServer.num(u.czrydm));
		return String.format("%04d", max + 1);
	}

	/** glysc: never system, nor the caller, nor one still holding invoice numbers. */
	static void deleteOperator(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		User u = q.user(t, "czrydm");
		check(!"system".equals(u.czrydm), "系统管理员不能删除");
		check(!u.czrydm.equals(q.caller(t.nsrsbh)), "不能删除当前登录的操作人员");
		for (TaxState.Book b : q.state.books)
			if (b.nsrsbh.equals(t.nsrsbh))
				for (TaxState.Allocation a : b.allocations)
					check(!a.czrydm.equals(u.czrydm), "该操作人员已分配发票，请先收回后再删除");
		q.state.users.remove(u);
		r.message = "删除成功";
	}

	/** xgmm: the old password must match; the new one is what the next login checks. */
	static void changePassword(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		User u = q.user(t, "czrydm");
		check(u.password.equals(q.h("ymm")), "原密码不正确");
		check(!q.h("xmm").isEmpty(), "请输入新密码");
		check(q.h("xmm").equals(q.h("qrmm")), "两次输入的新密码不一致");
		u.password = q.h("xmm");
		r.message = "密码修改成功";
	}

	static void companyInfo(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		r.open("qyxx").leaf("dz", t.dz).leaf("dhhm", t.dhhm).leaf("khyh", t.khyh).leaf("yhzh", t.yhzh).close("qyxx");
	}

	/** qyxxwh: the next login's dzjdh/yhjzh are built from these. */
	static void setCompanyInfo(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		String dz = q.need("dz", "地址"), dhhm = q.need("dhhm", "电话号码");
		String khyh = q.need("khyh", "开户银行"), yhzh = q.need("yhzh", "银行账号");
		t.dz = dz;
		t.dhhm = dhhm;
		t.khyh = khyh;
		t.yhzh = yhzh;
		r.message = "企业信息维护成功";
	}

	/** tzgg.lb: newest first (date, then number). */
	static void notices(Req q, Reply r) {
		List<Notice> all = new ArrayList<>(q.state.notices);
		all.sort(Comparator.comparing((Notice n) -> n.fbrq).thenComparing(n -> TaxServer.num(n.xh)).reversed());
		r.open("tzggxx");
		for (Notice n : page(all, q.h("fyh"), NOTICE_PAGE, r))
			r.open("xxmx").leaf("xh", n.xh).leaf("fbrq", n.fbrq).leaf("zhuti", n.zhuti).close("xxmx");
		r.close("tzggxx");
	}

	static void notice(Req q, Reply r) {
		String xh = q.need("xh", "公告序号");
		for (Notice n : q.state.notices)
			if (n.xh.equals(xh)) {
				r.open("fpxx").leaf("xh", n.xh).leaf("fbrq", n.fbrq).leaf("zhuti", n.zhuti).leaf("text", n.text).close("fpxx");
				return;
			}
		throw new Refusal("没有找到该公告：" + xh);
	}

	/** fpdy.bjcs: one printer row with the kind's margins (0/0 when none stored). */
	static void margins(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		Margin m = q.state.margin(t.nsrsbh, q.h("fpzldm"));
		r.open("dyjxx").open("dyj").leaf("dyjlx", "1").leaf("dyjms", "蓝牙打印机")
				.leaf("xbj", m == null ? 0 : m.xbj).leaf("ybj", m == null ? 0 : m.ybj).close("dyj").close("dyjxx");
	}

	/** xxwh.dysz: sbj = top (ybj), zbj = left (xbj); signed integers. */
	static void setMargins(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		String fpzl = q.need("fpzl", "发票种类");
		check(q.state.kind(fpzl) != null, "发票种类不存在：" + fpzl);
		check(q.h("sbj").matches("-?\\d{1,6}") && q.h("zbj").matches("-?\\d{1,6}"), "边距必须是整数");
		Margin m = q.state.margin(t.nsrsbh, fpzl);
		if (m == null) {
			m = new Margin();
			m.nsrsbh = t.nsrsbh;
			m.fpzl = fpzl;
			q.state.margins.add(m);
		}
		m.ybj = Integer.parseInt(q.h("sbj"));
		m.xbj = Integer.parseInt(q.h("zbj"));
		r.message = "打印设置成功";
	}
}
