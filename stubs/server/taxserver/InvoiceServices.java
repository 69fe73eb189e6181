/*
 * Stand-in for the tax office's invoicing server, for tests and local runs: the services for
 * invoice kinds and numbers, issuing (blue and red), queries, void and undo, the code tables,
 * farm-produce goods and received invoices.
 */
package taxserver;

import static taxserver.TaxServer.amount;
import static taxserver.TaxServer.check;
import static taxserver.TaxServer.money;
import static taxserver.TaxServer.page;
import static taxserver.TaxServer.text;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import taxserver.TaxServer.Refusal;
import taxserver.TaxServer.Reply;
import taxserver.TaxServer.Req;
import taxserver.TaxServer.Service;
import taxserver.TaxState.Allocation;
import taxserver.TaxState.Book;
import taxserver.TaxState.Invoice;
import taxserver.TaxState.Kind;
import taxserver.TaxState.Line;
import taxserver.TaxState.Reason;
import taxserver.TaxState.Taxpayer;
import taxserver.TaxState.User;

final class InvoiceServices {
	static final int INVOICE_PAGE = 5;

	static void register(Map<String, Service> m) {
		m.put("zkxx.tax.wap.getfpzl", InvoiceServices::kinds);
		m.put("zkxx.tax.wap.getfphm", InvoiceServices::nextNumber);
		m.put("zkxx.tax.wap.fpkj.new", InvoiceServices::issue);
		m.put("zkxx.tax.android.fpcx.lb", (q, r) -> list(q, r, false));
		m.put("zkxx.tax.android.fpcx.ssfplb", (q, r) -> list(q, r, true));
		m.put("zkxx.tax.android.fpcx.mx", InvoiceServices::detail);
		m.put("zkxx.tax.android.fpzf.zfyy", (q, r) -> reasons(r, "zfyy", "zfyymx", q.state.voidReasons));
		m.put("zkxx.tax.android.fphc.hcyy", (q, r) -> reasons(r, "hcyy", "hcyymx", q.state.redReasons));
		m.put("zkxx.tax.android.fpzf.zf", InvoiceServices::voidInvoice);
		m.put("zkxx.tax.android.fpzf.zfcx", InvoiceServices::undoVoid);
		m.put("zkxx.tax.android.xxwh.ncphwxx", InvoiceServices::goods);
		m.put("zkxx.tax.android.spcl.splr", InvoiceServices::enterReceived);
		m.put("zkxx.tax.wap.wap_sjfpjg", InvoiceServices::verifyReceived);
	}

	/** getfpzl: the kinds the taxpayer holds books of. */
	static void kinds(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		r.open("fpzlxx");
		for (Kind k : q.state.kinds) {
			boolean held = false;
			for (Book b : q.state.books) held |= b.nsrsbh.equals(t.nsrsbh) && b.fpzl.equals(k.fpzl);
			if (held)
				r.open("fpzl_mx").leaf("fpzl", k.fpzl).leaf("fpzl_dm", k.fpzl_dm).leaf("fpzl_mc", k.fpzl_mc)
						.leaf("hyfl_dm", k.hyfl_dm).leaf("hyfl_mc", k.hyfl_mc).close("fpzl_mx");
		}
		r.close("fpzlxx");
	}

	/** The next number of an allocation: after its highest issued number, or -1 when used up. */
	static long next(Book b, Allocation a) {
		long q = Long.parseLong(a.fphmq), z = Long.parseLong(a.fphmz);
		long last = b.lastIssued(q, z);
		long n = last < 0 ? q : last + 1;
		return n > z ? -1 : n;
	}

	/** getfphm: the next unused number of this operator's current (else any) allocation of the kind. */
	static void nextNumber(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		User u = q.user(t, "czrydm");
		Kind k = q.state.kind(q.h("fpzl"));
		check(k != null, "发票种类不存在：" + q.h("fpzl"));
		boolean any = false;
		for (int pass = 0; pass < 2; pass++)
			for (Book b : q.state.books) {
				if (!b.nsrsbh.equals(t.nsrsbh) || !b.fpzl.equals(k.fpzl)) continue;
				if (!q.h("fpzl_dm").isEmpty() && !q.h("fpzl_dm").equals(b.fpzl_dm)) continue;
				for (Allocation a : b.allocations) {
					if (!a.czrydm.equals(u.czrydm) || a.qybz != (pass == 0)) continue;
					any = true;
					long n = next(b, a);
					if (n < 0) continue;
					r.leaf("fpdm", b.fpdm).leaf("fphm", b.pad(n)).leaf("kprq", TaxServer.today()).leaf("maxje", money(k.maxje));
					return;
				}
			}
		throw new Refusal(any ? "该种类发票已用完，请领购或分配新的发票" : "没有分配给该操作人员的此种类发票");
	}

	/** fpkj.new: checks the number handed out, validates, stores, advances the book. */
	static void issue(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		Element x = q.section("fpxx");
		check(x != null, "请求中没有发票信息");
		String fpzl = q.h("fpzl").isEmpty() ? text(x, "fpzl_dm") : q.h("fpzl");
		Kind k = q.state.kind(fpzl);
		check(k != null, "发票种类不存在：" + fpzl);
		Book b = q.state.book(t.nsrsbh, text(x, "fpdm"));
		check(b != null && b.fpzl.equals(k.fpzl), "发票代码不存在或不属于该种类：" + text(x, "fpdm"));
		long n = TaxServer.num(text(x, "fphm"));
		check(n >= b.first() && n <= b.last(), "发票号码不在发票本范围内：" + text(x, "fphm"));
		check(!b.isIssued(n), "该发票号码已开具：" + b.pad(n));
		Allocation a = null;
		for (Allocation al : b.allocations)
			if (n >= Long.parseLong(al.fphmq) && n <= Long.parseLong(al.fphmz)) a = al;
		check(a != null, "该发票号码未分配给开票人：" + b.pad(n));
		check(next(b, a) == n, "发票号码不是当前应开具的号码，应为：" + b.pad(next(b, a)));

		BigDecimal je = amount(text(x, "je"));
		check(je != null, "发票金额格式不正确");
		check(!text(x, "ghfmc").isEmpty(), "请输入购货方名称");
		List<Line> lines = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (Element h : TaxServer.descendants(x, "HWMXXX")) {
			Line l = new Line();
			l.hwmc = text(h, "HWMC");
			l.gg = text(h, "GG");
			l.dw = text(h, "DW").isEmpty() ? text(h, "DANGW") : text(h, "DW");
			l.dengj = text(h, "DENGJ");
			BigDecimal sl = amount(text(h, "SL")), dj = amount(text(h, "DJ")), lje = amount(text(h, "JE"));
			check(!l.hwmc.isEmpty(), "请输入货物名称");
			check(sl != null && dj != null && lje != null, "货物“" + l.hwmc + "”的数量、单价或金额格式不正确");
			l.sl = sl.stripTrailingZeros().toPlainString();
			l.dj = dj.toPlainString();
			l.je = money(lje);
			sum = sum.add(lje);
			lines.add(l);
		}
		check(!lines.isEmpty(), "请输入货物明细");
		check(je.abs().subtract(sum.abs()).abs().compareTo(new BigDecimal("0.05")) <= 0,
				"发票金额与货物明细合计不符：" + money(je) + " / " + money(sum));

		check(text(x, "kcl").isEmpty() || amount(text(x, "kcl")) != null, "扣除率格式不正确");
		check(text(x, "se").isEmpty() || amount(text(x, "se")) != null, "税额格式不正确");
		String lzfpdm = text(x, "lzfpdm"), lzfphm = text(x, "lzfphm");
		boolean red = je.signum() < 0 || !lzfpdm.isEmpty() || !lzfphm.isEmpty();
		if (!red) {
			check(je.signum() > 0, "发票金额必须大于0");
			check(je.compareTo(k.maxje) <= 0, "发票金额超过单张发票最大开票金额" + money(k.maxje));
		} else {
			check(je.signum() < 0, "红字发票金额必须为负数");
			if (!lzfpdm.isEmpty() || !lzfphm.isEmpty()) checkReversal(q, t, lzfpdm, lzfphm, je, lines);
		}

		Invoice i = new Invoice();
		i.zjlsh = q.state.newZjlsh();
		i.nsrsbh = t.nsrsbh;
		i.nsrmc = t.nsrmc;
		i.fpzl = k.fpzl;
		i.fpzl_dm = b.fpzl_dm;
		i.fpzl_mc = k.shortName();
		i.hyfl_dm = text(x, "hyfl_dm").isEmpty() ? k.hyfl_dm : text(x, "hyfl_dm");
		i.hyfl_mc = k.hyfl_mc;
		i.fpdm = b.fpdm;
		i.fphm = b.pad(n);
		LocalDate kprq = TaxServer.date(text(x, "kprq"));
		i.kprq = kprq == null ? TaxServer.today() : kprq.toString();
		i.je = money(je);
		i.ghfmc = text(x, "ghfmc");
		i.ghfsbh = text(x, "ghfsbh");
		i.kpfdzjdh = text(x, "kpfdzjdh").isEmpty() ? t.dz + t.dhhm : text(x, "kpfdzjdh");
		i.kpfyhjzh = text(x, "kpfyhjzh").isEmpty() ? t.khyh + t.yhzh : text(x, "kpfyhjzh");
		User holder = q.state.user(t.nsrsbh, a.czrydm);
		i.kpr = text(x, "kpr").isEmpty() ? (holder == null ? "" : holder.czrymc) : text(x, "kpr");
		i.skr = text(x, "skr").isEmpty() ? i.kpr : text(x, "skr");
		i.kcl = text(x, "kcl");
		i.se = text(x, "se");
		i.jsje = text(x, "jsje");
		i.fpgg = k.fpgg;
		i.fplc = k.fplc;
		i.lzfpdm = lzfpdm;
		i.lzfphm = lzfphm;
		i.hcyy = red ? text(x, "hcyy") : "";
		i.lines.addAll(lines);
		q.state.invoices.add(i);
		b.issued.add(i.fphm);
		r.message = red ? "红字发票开具成功" : "发票开具成功";
		r.leaf("zjlsh", i.zjlsh).leaf("fpgg", i.fpgg).leaf("fplc", i.fplc);
	}

	/** A red invoice against an original: original normal, not fully reversed, quantities within it. */
	private static void checkReversal(Req q, Taxpayer t, String lzfpdm, String lzfphm, BigDecimal je, List<Line> lines) {
		Invoice o = q.state.invoice(t.nsrsbh, lzfpdm, lzfphm);
		check(o != null, "原发票不存在：" + lzfpdm + "-" + lzfphm);
		check(!o.isRed(), "红字发票不能再红冲");
		check(!o.isVoid(), "原发票已作废，不能红冲");
		List<Invoice> reds = q.state.redsOf(o);
		BigDecimal reversed = BigDecimal.ZERO;
		Map<String, BigDecimal> done = new HashMap<>();
		for (Invoice red : reds) {
			reversed = reversed.add(new BigDecimal(red.je).abs());
			for (Line l : red.lines) done.merge(l.hwmc, new BigDecimal(l.sl).abs(), BigDecimal::add);
		}
		BigDecimal original = new BigDecimal(o.je);
		check(reversed.compareTo(original) < 0, "原发票已红冲，不能重复红冲");
		Map<String, BigDecimal> have = new HashMap<>();
		for (Line l : o.lines) have.merge(l.hwmc, new BigDecimal(l.sl).abs(), BigDecimal::add);
		for (Line l : lines) done.merge(l.hwmc, new BigDecimal(l.sl).abs(), BigDecimal::add);
		for (Line l : lines) {
			check(have.containsKey(l.hwmc), "原发票没有货物“" + l.hwmc + "”");
			check(done.get(l.hwmc).compareTo(have.get(l.hwmc)) <= 0, "货物“" + l.hwmc + "”的红冲数量超过原发票数量");
		}
		check(reversed.add(je.abs()).compareTo(original.add(new BigDecimal("0.005"))) <= 0,
				"红冲金额超过原发票可红冲金额" + money(original.subtract(reversed)));
	}

	/** fpcx.lb (own, by kjfsbh) and fpcx.ssfplb (received, by spfsbh): dates, number, void flag, paged. */
	static void list(Req q, Reply r, boolean received) {
		Taxpayer t = q.taxpayer(received ? "spfsbh" : "kjfsbh");
		LocalDate from = TaxServer.date(q.h("kprqq")), to = TaxServer.date(q.h("kprqz"));
		String fphm = q.h("fphm"), zfbz = received ? "" : q.h("zfbz").toUpperCase();
		List<Invoice> all = new ArrayList<>();
		for (Invoice i : q.state.invoices) {
			if (!(received ? t.nsrsbh.equals(i.ghfsbh) : t.nsrsbh.equals(i.nsrsbh))) continue;
			LocalDate d = TaxServer.date(i.kprq);
			if (from != null && d != null && d.isBefore(from)) continue;
			if (to != null && d != null && d.isAfter(to)) continue;
			if (!fphm.isEmpty() && !TaxState.sameNumber(fphm, i.fphm)) continue;
			if (zfbz.equals("N") && i.isVoid() || zfbz.equals("Y") && !i.isVoid()) continue;
			all.add(i);
		}
		check(!all.isEmpty(), "没有查询到符合条件的发票");
		all.sort(Comparator.comparing((Invoice i) -> i.kprq).thenComparing(i -> TaxServer.num(i.zjlsh)).reversed());
		r.open("fpxx");
		for (Invoice i : page(all, q.h("fyh"), INVOICE_PAGE, r))
			r.open("fpxxmx").leaf("zjlsh", i.zjlsh).leaf("kprq", i.kprq).leaf("fpdm", i.fpdm).leaf("fphm", i.fphm)
					.leaf("fpje", i.je).leaf("ghfmc", i.ghfmc).leaf("kjfsbh", i.nsrsbh)
					.leaf("zfbz", i.isVoid() ? "作废票" : "正常票").leaf("hyfl_dm", i.hyfl_dm).leaf("hyfl_mc", i.hyfl_mc)
					.close("fpxxmx");
		r.close("fpxx");
	}

	/** An invoice by zjlsh that the taxpayer in field issued or received. */
	private static Invoice find(Req q, String field) {
		String id = q.h(field), zjlsh = q.need("zjlsh", "发票流水号");
		Invoice i = q.state.invoice(zjlsh);
		check(i != null && (id.equals(i.nsrsbh) || id.equals(i.ghfsbh)), "没有查询到该发票：" + zjlsh);
		BigDecimal fpje = amount(q.h("fpje"));
		check(fpje == null || fpje.compareTo(new BigDecimal(i.je)) == 0, "发票金额不符");
		LocalDate kprq = TaxServer.date(q.h("kprq"));
		check(kprq == null || kprq.toString().equals(i.kprq), "开票日期不符");
		return i;
	}

	/** fpcx.mx: one invoice with its lines (both line formats). */
	static void detail(Req q, Reply r) {
		Invoice i = find(q, "kjfsbh");
		r.open("fpxx").leaf("fpzl_dm", i.fpzl).leaf("fpzl_dm_ctais", i.fpzl_dm).leaf("fpzl_mc", i.fpzl_mc)
				.leaf("kprq", i.kprq).leaf("fpdm", i.fpdm).leaf("fphm", i.fphm).leaf("fpje", i.je)
				.leaf("nsrsbh", i.nsrsbh).leaf("nsrmc", i.nsrmc).leaf("ghfmc", i.ghfmc).leaf("ghfsbh", i.ghfsbh)
				.leaf("zfbz", i.zfbz).leaf("tablename", "FP_" + i.kprq.substring(0, 4))
				.leaf("hyfl_dm", i.hyfl_dm).leaf("hyfl_mc", i.hyfl_mc).leaf("fpgg", i.fpgg).leaf("fplc", i.fplc)
				.leaf("jsje", i.jsje).leaf("kcl", i.kcl).leaf("se", i.se).open("hwxx");
		for (Line l : i.lines)
			r.open("HWMXXX").leaf("HWMC", l.hwmc).leaf("GG", l.gg).leaf("DW", l.dw).leaf("DENGJ", l.dengj)
					.leaf("DANGW", l.dw).leaf("SL", l.sl).leaf("DJ", l.dj).leaf("JE", l.je).close("HWMXXX");
		r.close("hwxx").close("fpxx");
	}

	static void reasons(Reply r, String wrapper, String row, List<Reason> list) {
		r.open(wrapper);
		for (Reason x : list) {
			r.open(row).leaf("yydm", x.yydm).leaf("yymc", x.yymc);
			if (row.equals("hcyymx")) r.leaf("zldm", x.zldm);
			r.close(row);
		}
		r.close(wrapper);
	}

	/** fpzf.zf: the seller voids a normal invoice with a known reason. */
	static void voidInvoice(Req q, Reply r) {
		Invoice i = find(q, "kjfsbh");
		check(i.nsrsbh.equals(q.h("kjfsbh")), "只能作废本单位开具的发票");
		check(!i.isVoid(), "该发票已作废");
		check(q.state.redsOf(i).isEmpty(), "该发票已红冲，不能作废");
		String code = q.h("zfyydm");
		boolean known = false;
		for (Reason x : q.state.voidReasons) known |= x.yydm.equals(code);
		check(known, code.isEmpty() ? "请选择作废原因" : "作废原因不存在：" + code);
		i.zfbz = "Y";
		i.zfyy = code;
		i.zfsj = TaxServer.today();
		r.message = "发票作废成功";
	}

	/** fpzf.zfcx: undoes a void. */
	static void undoVoid(Req q, Reply r) {
		Invoice i = find(q, "kjfsbh");
		check(i.nsrsbh.equals(q.h("kjfsbh")), "只能撤销本单位开具的发票");
		check(i.isVoid(), "该发票未作废，不能撤销作废");
		i.zfbz = "N";
		i.zfyy = "";
		i.zfsj = "";
		r.message = "撤销作废成功";
	}

	/** xxwh.ncphwxx: all farm-produce goods on one page. */
	static void goods(Req q, Reply r) {
		q.taxpayer("nsrsbh");
		r.open("ncpxx");
		for (TaxState.Goods g : q.state.goods)
			r.open("ncphwxx").leaf("hwmcdm", g.hwmcdm).leaf("hwmc", g.hwmc).leaf("dengj", g.dengj)
					.leaf("dangw", g.danw).leaf("dj", g.dj).leaf("qybz", g.qybz).close("ncphwxx");
		r.close("ncpxx");
	}

	/** spcl.splr: stores a received paper invoice entered by the receiver. */
	static void enterReceived(Req q, Reply r) {
		Taxpayer t = q.taxpayer("sfpsbh");
		String fpdm = q.need("fpdm", "发票代码"), fphm = q.need("fphm", "发票号码");
		check(fpdm.matches("\\d{10,12}"), "发票代码应为10到12位数字");
		check(fphm.matches("\\d{8}"), "发票号码应为8位数字");
		LocalDate kprq = TaxServer.date(q.need("kprq", "开票日期"));
		check(kprq != null && !kprq.isAfter(LocalDate.now()), "开票日期不正确");
		BigDecimal fpje = amount(q.need("fpje", "发票金额"));
		check(fpje != null && fpje.signum() > 0 && fpje.scale() <= 2, "发票金额格式不正确");
		String kjfsbh = q.need("kjfsbh", "开票方识别号");
		check(kjfsbh.matches("[0-9A-Za-z]{15,20}"), "开票方识别号应为15到20位数字或字母");
		check(!kjfsbh.equals(t.nsrsbh), "开票方不能是本单位");
		String rzyf = q.need("rzyf", "认证月份");
		check(rzyf.matches("\\d{4}(0[1-9]|1[0-2])"), "认证月份格式应为yyyyMM");
		for (TaxState.Received x : q.state.received)
			check(!(x.sfpsbh.equals(t.nsrsbh) && TaxState.sameNumber(x.fpdm, fpdm) && TaxState.sameNumber(x.fphm, fphm)),
					"该发票已录入");
		TaxState.Received x = new TaxState.Received();
		x.sfpsbh = t.nsrsbh;
		x.fpdm = fpdm;
		x.fphm = fphm;
		x.kprq = kprq.toString();
		x.fpje = money(fpje);
		x.kjfsbh = kjfsbh;
		x.rzyf = rzyf;
		x.lrrq = TaxServer.today();
		q.state.received.add(x);
		r.message = "受票录入成功";
	}

	/** wap_sjfpjg: a stored invoice with this zjlsh, amount, buyer id and date must exist. */
	static void verifyReceived(Req q, Reply r) {
		String zjlsh = q.need("zjlsh", "发票流水号"), ghfsh = q.need("ghfsh", "购货方税号");
		BigDecimal fpje = amount(q.need("fpje", "发票金额"));
		LocalDate kprq = TaxServer.date(q.need("kprq", "开票日期"));
		check(fpje != null, "发票金额格式不正确");
		check(kprq != null, "开票日期格式不正确");
		Invoice i = q.state.invoice(zjlsh);
		check(i != null, "没有找到该网络发票，受票验证失败");
		check(i.ghfsbh.equals(ghfsh) && fpje.compareTo(new BigDecimal(i.je)) == 0 && kprq.toString().equals(i.kprq),
				"发票信息不符，受票验证失败");
		check(!i.isVoid(), "该发票已作废，受票验证失败");
		r.message = "受票验证成功";
	}
}
