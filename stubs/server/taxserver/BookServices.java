/*
 * Stand-in for the tax office's invoicing server, for tests and local runs: the services for
 * invoice books (allocation to operators) and old-invoice verification slips.
 */
package taxserver;

import static taxserver.TaxServer.check;
import static taxserver.TaxServer.money;
import static taxserver.TaxServer.num;
import static taxserver.TaxServer.page;
import static taxserver.TaxServer.text;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

import taxserver.TaxServer.Refusal;
import taxserver.TaxServer.Reply;
import taxserver.TaxServer.Req;
import taxserver.TaxServer.Service;
import taxserver.TaxState.Allocation;
import taxserver.TaxState.Book;
import taxserver.TaxState.Invoice;
import taxserver.TaxState.Kind;
import taxserver.TaxState.Slip;
import taxserver.TaxState.SlipRow;
import taxserver.TaxState.Taxpayer;
import taxserver.TaxState.User;

final class BookServices {
	static final int BOOK_PAGE = 10;
	static final int SLIP_PAGE = 10;

	static void register(Map<String, Service> m) {
		m.put("zkxx.tax.android.xxwh.fpbxx.cx", BookServices::segments);
		m.put("zkxx.tax.android.xxwh.fpbxx.sz", BookServices::allocate);
		m.put("zkxx.tax.android.fpbxx.yjsqcx", BookServices::eligibleBooks);
		m.put("zkxx.tax.android.fpbxx.yjsq", BookServices::createSlip);
		m.put("zkxx.tax.android.fpbxx.yjcxlb", BookServices::slips);
		m.put("zkxx.tax.android.fpbxx.yjcxmx", BookServices::slip);
		m.put("zkxx.tax.android.fpbxx.yjzf", BookServices::voidSlip);
	}

	/** A row of the allocation list: an operator's allocation, or an unallocated gap (a == null). */
	static final class Segment {
		final Book b;
		final long q, z;
		final Allocation a;

		Segment(Book b, long q, long z, Allocation a) {
			this.b = b;
			this.q = q;
			this.z = z;
			this.a = a;
		}
	}

	static String kindName(Req q, Book b) {
		Kind k = q.state.kind(b.fpzl);
		return k == null ? b.fpzl : k.fpzl_mc;
	}

	static String userName(Req q, Book b, String czrydm) {
		User u = q.state.user(b.nsrsbh, czrydm);
		return u == null ? czrydm : u.czrymc;
	}

	private static void bookRow(Req q, Reply r, Book b, long from, long to, String holder, boolean qybz) {
		long last = b.lastIssued(from, to);
		r.open("fpbmx").leaf("fpdm", b.fpdm).leaf("fphmq", b.pad(from)).leaf("fphmz", b.pad(to))
				.leaf("zhkjfph", last < 0 ? "" : b.pad(last)).leaf("fpkpr", holder).leaf("qybz", qybz ? "1" : "0")
				.leaf("fpzlmc", kindName(q, b)).close("fpbmx");
	}

	/** xxwh.fpbxx.cx: every book of the taxpayer split into its allocations and unallocated gaps. */
	static void segments(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		List<Segment> all = new ArrayList<>();
		for (Book b : q.state.books) {
			if (!b.nsrsbh.equals(t.nsrsbh)) continue;
			List<Allocation> as = new ArrayList<>(b.allocations);
			as.sort(Comparator.comparingLong(a -> Long.parseLong(a.fphmq)));
			long cursor = b.first();
			for (Allocation a : as) {
				long aq = Long.parseLong(a.fphmq), az = Long.parseLong(a.fphmz);
				if (aq > cursor) all.add(new Segment(b, cursor, aq - 1, null));
				all.add(new Segment(b, aq, az, a));
				cursor = Math.max(cursor, az + 1);
			}
			if (cursor <= b.last()) all.add(new Segment(b, cursor, b.last(), null));
		}
		r.open("fpxx");
		for (Segment s : page(all, q.h("fyh"), BOOK_PAGE, r))
			bookRow(q, r, s.b, s.q, s.z, s.a == null ? "" : userName(q, s.b, s.a.czrydm), s.a != null && s.a.qybz);
		r.close("fpxx");
	}

	/**
	 * xxwh.fpbxx.sz: replaces the allocations within the head range fphmq..fphmz of book fpdm by the
	 * rows of <fpfp>; rows must lie in that range and in the book, not overlap, and name operators.
	 */
	static void allocate(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		Book b = q.state.book(t.nsrsbh, q.h("fpdm"));
		check(b != null, "发票本不存在：" + q.h("fpdm"));
		long hq = num(q.h("fphmq")), hz = num(q.h("fphmz"));
		check(hq >= b.first() && hz <= b.last() && hq <= hz, "分配的号码范围不在发票本内");
		Element fpfp = q.section("fpfp");
		List<Allocation> rows = new ArrayList<>();
		for (Element e : fpfp == null ? new ArrayList<Element>() : TaxServer.children(fpfp)) {
			if (!e.getTagName().trim().equalsIgnoreCase("fpfpmx")) continue;
			long aq = num(text(e, "fphmq")), az = num(text(e, "fphmz"));
			check(aq >= 0 && az >= 0 && aq <= az, "号码段起止不正确：" + text(e, "fphmq") + "-" + text(e, "fphmz"));
			check(aq >= hq && az <= hz, "号码段超出发票本范围：" + b.pad(aq) + "-" + b.pad(az));
			String who = text(e, "fpkprdm");
			check(q.state.user(t.nsrsbh, who) != null, "开票人不存在：" + who);
			Allocation a = new Allocation();
			a.fphmq = b.pad(aq);
			a.fphmz = b.pad(az);
			a.czrydm = who;
			a.qybz = "1".equals(text(e, "qybz"));
			rows.add(a);
		}
		check(!rows.isEmpty(), "请添加发票分配明细");
		rows.sort(Comparator.comparingLong(a -> Long.parseLong(a.fphmq)));
		for (int i = 1; i < rows.size(); i++)
			check(Long.parseLong(rows.get(i).fphmq) > Long.parseLong(rows.get(i - 1).fphmz),
					"号码段有重叠：" + rows.get(i - 1).fphmq + "-" + rows.get(i - 1).fphmz + " 与 " + rows.get(i).fphmq + "-" + rows.get(i).fphmz);

		List<Allocation> kept = new ArrayList<>();
		for (Allocation a : b.allocations) {
			long aq = Long.parseLong(a.fphmq), az = Long.parseLong(a.fphmz);
			if (aq < hq) kept.add(part(b, a, aq, Math.min(az, hq - 1)));
			if (az > hz) kept.add(part(b, a, Math.max(aq, hz + 1), az));
		}
		for (Allocation a : rows) {
			if (!a.qybz) continue;
			for (Book other : q.state.books)
				if (other.nsrsbh.equals(t.nsrsbh) && other.fpzl.equals(b.fpzl))
					for (Allocation o : other == b ? kept : other.allocations)
						if (o.czrydm.equals(a.czrydm)) o.qybz = false;
			for (Allocation o : rows) if (o != a && o.czrydm.equals(a.czrydm)) o.qybz = false;
		}
		kept.addAll(rows);
		kept.sort(Comparator.comparingLong(a -> Long.parseLong(a.fphmq)));
		b.allocations.clear();
		b.allocations.addAll(kept);
		r.message = "发票分配成功";
	}

	private static Allocation part(Book b, Allocation a, long from, long to) {
		Allocation p = new Allocation();
		p.czrydm = a.czrydm;
		p.qybz = a.qybz;
		p.fphmq = b.pad(from);
		p.fphmz = b.pad(to);
		return p;
	}

	/** Issued invoices of a book within from..to not covered by a valid slip, by number. */
	static List<Invoice> unverified(Req q, Book b, long from, long to) {
		List<Invoice> out = new ArrayList<>();
		for (Invoice i : q.state.invoices) {
			if (!i.nsrsbh.equals(b.nsrsbh) || !TaxState.sameNumber(i.fpdm, b.fpdm)) continue;
			long n = num(i.fphm);
			if (n >= from && n <= to && q.state.slipOf(i) == null) out.add(i);
		}
		out.sort(Comparator.comparingLong(i -> num(i.fphm)));
		return out;
	}

	/** fpbxx.yjsqcx: books holding issued invoices not yet verified. */
	static void eligibleBooks(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		List<Book> all = new ArrayList<>();
		for (Book b : q.state.books)
			if (b.nsrsbh.equals(t.nsrsbh) && !unverified(q, b, b.first(), b.last()).isEmpty()) all.add(b);
		check(!all.isEmpty(), "没有需要验旧的发票");
		r.open("fpxx");
		for (Book b : page(all, q.h("fyh"), BOOK_PAGE, r)) {
			Set<String> holders = new LinkedHashSet<>();
			boolean current = false;
			for (Allocation a : b.allocations) {
				holders.add(userName(q, b, a.czrydm));
				current |= a.qybz;
			}
			bookRow(q, r, b, b.first(), b.last(), String.join("、", holders), current);
		}
		r.close("fpxx");
	}

	/** fpbxx.yjsq: a slip over the unverified invoices of book fpdm from fphmq to zhkjfph (or fphmz). */
	static void createSlip(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		Book b = q.state.book(t.nsrsbh, q.h("fpdm"));
		check(b != null, "发票本不存在：" + q.h("fpdm"));
		long from = Math.max(b.first(), num(q.h("fphmq"))), to = num(q.h("fphmz"));
		if (to <= 0 || to > b.last()) to = b.last();
		long zh = num(q.h("zhkjfph"));
		if (zh > 0) to = Math.min(to, zh);
		List<Invoice> list = unverified(q, b, from, to);
		check(!list.isEmpty(), "该发票本没有需要验旧的发票");

		Slip s = new Slip();
		s.cddxh = q.state.newCddxh();
		s.nsrsbh = t.nsrsbh;
		s.czrydm = q.h("czrydm");
		s.yjrq = TaxServer.today();
		s.fpzlmc = kindName(q, b);
		s.fpdm = b.fpdm;
		s.fphmq = list.get(0).fphm;
		s.fphmz = list.get(list.size() - 1).fphm;
		Map<String, List<Invoice>> byMonth = new LinkedHashMap<>();
		List<Invoice> byDate = new ArrayList<>(list);
		byDate.sort(Comparator.comparing((Invoice i) -> i.kprq).thenComparingLong(i -> num(i.fphm)));
		s.kprqq = byDate.get(0).kprq;
		s.kprqz = byDate.get(byDate.size() - 1).kprq;
		for (Invoice i : byDate) byMonth.computeIfAbsent(i.kprq.substring(0, 7), k -> new ArrayList<>()).add(i);
		BigDecimal zje = BigDecimal.ZERO, zse = BigDecimal.ZERO;
		for (List<Invoice> month : byMonth.values()) {
			SlipRow row = new SlipRow();
			BigDecimal je = BigDecimal.ZERO, se = BigDecimal.ZERO;
			long lo = Long.MAX_VALUE, hi = -1;
			for (Invoice i : month) {
				lo = Math.min(lo, num(i.fphm));
				hi = Math.max(hi, num(i.fphm));
				if (i.isVoid()) continue;
				je = je.add(new BigDecimal(i.je));
				se = se.add(i.se.isEmpty() ? BigDecimal.ZERO : new BigDecimal(i.se));
			}
			row.kprqq = month.get(0).kprq;
			row.kprqz = month.get(month.size() - 1).kprq;
			row.fs = month.size();
			row.fphmq = b.pad(lo);
			row.fphmz = b.pad(hi);
			row.je = money(je);
			row.se = money(se);
			s.rows.add(row);
			zje = zje.add(je);
			zse = zse.add(se);
		}
		List<String> voided = new ArrayList<>(), red = new ArrayList<>();
		for (Invoice i : list) {
			if (i.isVoid()) voided.add(i.fphm);
			if (i.isRed()) red.add(i.fphm);
			s.invoices.add(i.zjlsh);
		}
		s.zffp = String.join(",", voided);
		s.hzfp = String.join(",", red);
		s.hj = list.size();
		s.zje = money(zje);
		s.zse = money(zse);
		q.state.slips.add(s);
		r.message = "申请成功";
		writeSlip(r, s);
	}

	/** The slip as both slip handlers read it: fpyj first, fpyjmx rows, totals, kbzffp last. */
	static void writeSlip(Reply r, Slip s) {
		r.open("fpyj").leaf("cddxh", s.cddxh).leaf("fpzlmc", s.fpzlmc).leaf("fpdm", s.fpdm).leaf("fphmq", s.fphmq)
				.leaf("fphmz", s.fphmz).leaf("kprqq", s.kprqq).leaf("kprqz", s.kprqz).leaf("yjrq", s.yjrq).close("fpyj");
		r.open("fpyjmx");
		for (SlipRow x : s.rows)
			r.open("mxxx").leaf("kprqq", x.kprqq).leaf("kprqz", x.kprqz).leaf("fs", x.fs).leaf("fphmq", x.fphmq)
					.leaf("fphmz", x.fphmz).leaf("je", x.je).leaf("se", x.se).close("mxxx");
		r.close("fpyjmx");
		r.leaf("zffp", s.zffp).leaf("hzfp", s.hzfp).leaf("hj", s.hj).leaf("zje", s.zje).leaf("zse", s.zse);
		// No blank-voided numbers are kept; one empty row keeps the client from showing "null-null".
		r.open("kbzffp").open("mxxx").leaf("fphmq", "").leaf("fphmz", "").leaf("zfyy", "").close("mxxx").close("kbzffp");
	}

	/** fpbxx.yjcxlb: valid slips by verification date, newest first, paged. */
	static void slips(Req q, Reply r) {
		Taxpayer t = q.taxpayer("nsrsbh");
		LocalDate from = TaxServer.date(q.h("yjrqq")), to = TaxServer.date(q.h("yjrqz"));
		List<Slip> all = new ArrayList<>();
		for (Slip s : q.state.slips) {
			LocalDate d = TaxServer.date(s.yjrq);
			if (!s.nsrsbh.equals(t.nsrsbh) || s.zfbz) continue;
			if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
			all.add(s);
		}
		check(!all.isEmpty(), "没有查询到验旧记录");
		all.sort(Comparator.comparing((Slip s) -> s.yjrq).thenComparingLong(s -> num(s.cddxh)).reversed());
		r.open("fpxx");
		for (Slip s : page(all, q.h("fyh"), SLIP_PAGE, r))
			r.open("yjmx").leaf("cddxh", s.cddxh).leaf("fpdm", s.fpdm).leaf("fphmq", s.fphmq).leaf("fphmz", s.fphmz)
					.leaf("yjrq", s.yjrq).close("yjmx");
		r.close("fpxx");
	}

	private static Slip find(Req q) {
		Taxpayer t = q.taxpayer("nsrsbh");
		String cddxh = q.need("cddxh", "传递单序号");
		for (Slip s : q.state.slips) if (s.nsrsbh.equals(t.nsrsbh) && s.cddxh.equals(cddxh)) return s;
		throw new Refusal("没有找到该验旧传递单：" + cddxh);
	}

	static void slip(Req q, Reply r) {
		writeSlip(r, find(q));
	}

	/** fpbxx.yjzf: voids a slip; its invoices become eligible again. */
	static void voidSlip(Req q, Reply r) {
		Slip s = find(q);
		check(!s.zfbz, "该验旧传递单已作废");
		s.zfbz = true;
		r.message = "验旧传递单作废成功";
	}
}
