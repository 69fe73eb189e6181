/*
 * Stand-in for the tax office's invoicing server, for tests and local runs: the in-memory state
 * (taxpayers, operators, invoice kinds and books, issued invoices, notices, code tables, print
 * margins, verification slips, received-invoice entries) and its loading from the seed file.
 * Plain public fields and lists so tests can read and change them; the server synchronizes every
 * request on this object, so tests that change it while the server runs should do the same.
 */
package taxserver;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TaxState {

	/** 纳税人 (a company using the app). */
	public static class Taxpayer {
		public String nsrsbh, nsrmc, password = "", swjgdm = "", dz = "", dhhm = "", khyh = "", yhzh = "";
	}

	/** 操作人员: an operator of a taxpayer; logs in by czrymc. yhqx 0 issuer, 1 invoice admin, 2 system. */
	public static class User {
		public String nsrsbh, czrydm, czrymc, password, yhqx = "0";
	}

	/** 发票种类: big code fpzl (601...), small code fpzl_dm, name in the form big(small)name. */
	public static class Kind {
		public String fpzl, fpzl_dm, fpzl_mc, hyfl_dm = "", hyfl_mc = "", fpgg = "1", fplc = "1";
		public BigDecimal maxje = new BigDecimal("10000.00");

		/** The name part after "big(small)", as the client shows it on an invoice. */
		public String shortName() {
			String[] parts = fpzl_mc.split("[\\(,\\)]");
			return parts.length > 2 ? parts[2] : fpzl_mc;
		}
	}

	/** One operator's share of an invoice book: numbers fphmq..fphmz, qybz 1 = his current segment. */
	public static class Allocation {
		public String fphmq, fphmz, czrydm;
		public boolean qybz;
	}

	/** 发票本: numbers fphmq..fphmz of code fpdm; issued holds the numbers used (padded like fphmq). */
	public static class Book {
		public String nsrsbh, fpzl, fpzl_dm, fpdm, fphmq, fphmz;
		public final List<Allocation> allocations = new ArrayList<>();
		public final List<String> issued = new ArrayList<>();

		public long first() { return Long.parseLong(fphmq); }
		public long last() { return Long.parseLong(fphmz); }
		public String pad(long n) { return String.format("%0" + fphmq.length() + "d", n); }
		public boolean isIssued(long n) {
			for (String s : issued) if (Long.parseLong(s) == n) return true;
			return false;
		}
		/** Highest issued number within from..to, or -1. */
		public long lastIssued(long from, long to) {
			long max = -1;
			for (String s : issued) {
				long n = Long.parseLong(s);
				if (n >= from && n <= to && n > max) max = n;
			}
			return max;
		}
	}

	/** 货物明细 line of an invoice (unit from DW or DANGW). */
	public static class Line {
		public String hwmc = "", gg = "", dw = "", dengj = "", sl = "", dj = "", je = "";
	}

	/** An issued invoice. zfbz "N"/"Y"; red invoices have a negative je and lzfpdm/lzfphm of the original. */
	public static class Invoice {
		public String zjlsh, nsrsbh, nsrmc = "", fpzl, fpzl_dm = "", fpzl_mc = "", hyfl_dm = "", hyfl_mc = "";
		public String fpdm, fphm, kprq, je = "0.00", ghfmc = "", ghfsbh = "", kpfdzjdh = "", kpfyhjzh = "";
		public String kpr = "", skr = "", kcl = "", se = "", jsje = "", fpgg = "1", fplc = "1";
		public String zfbz = "N", zfyy = "", zfsj = "", lzfpdm = "", lzfphm = "", hcyy = "";
		public final List<Line> lines = new ArrayList<>();

		public boolean isVoid() { return "Y".equals(zfbz); }
		public boolean isRed() { return new BigDecimal(je).signum() < 0; }
	}

	/** 通知公告; text is HTML. */
	public static class Notice {
		public String xh, fbrq, zhuti, text = "";
	}

	/** A code-table row: void reasons (zldm unused) and red-reversal reasons (zldm 1 full, 2 partial, 3 by kind). */
	public static class Reason {
		public String yydm, yymc, zldm = "";
	}

	/** 农产品货物 offered on farm-produce invoices (603/604). */
	public static class Goods {
		public String hwmcdm, hwmc, dengj = "", danw = "", dj = "0.00", qybz = "1";
	}

	/** Print margins of a kind (xbj left, ybj top). */
	public static class Margin {
		public String nsrsbh, fpzl;
		public int xbj, ybj;
	}

	/** One breakdown row of a verification slip. */
	public static class SlipRow {
		public String kprqq, kprqz, fphmq, fphmz, je, se;
		public int fs;
	}

	/** 验旧传递单: a verification slip over issued invoices of one book. */
	public static class Slip {
		public String cddxh, nsrsbh, czrydm, yjrq, fpzlmc, fpdm, fphmq, fphmz, kprqq, kprqz;
		public String zffp = "", hzfp = "", zje = "0.00", zse = "0.00";
		public int hj;
		public boolean zfbz;
		public final List<SlipRow> rows = new ArrayList<>();
		/** zjlsh of the invoices it covers. */
		public final List<String> invoices = new ArrayList<>();
	}

	/** A received paper invoice entered by the receiver (spcl.splr). */
	public static class Received {
		public String sfpsbh, fpdm, fphm, kprq, fpje, kjfsbh, rzyf, lrrq;
	}

	public final List<Taxpayer> taxpayers = new ArrayList<>();
	public final List<User> users = new ArrayList<>();
	public final List<Kind> kinds = new ArrayList<>();
	public final List<Book> books = new ArrayList<>();
	public final List<Invoice> invoices = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Reason> voidReasons = new ArrayList<>();
	public final List<Reason> redReasons = new ArrayList<>();
	public final List<Goods> goods = new ArrayList<>();
	public final List<Margin> margins = new ArrayList<>();
	public final List<Slip> slips = new ArrayList<>();
	public final List<Received> received = new ArrayList<>();
	/** Newest client version; older clients get an update address at login. */
	public String latestVersion = "2.1.0";
	/** File served at /update/<updateFile>, looked up in updateDir. */
	public String updateFile = "update.apk";
	public File updateDir = new File(".");
	public boolean forcedUpdate = false;
	/** Next network serial number (zjlsh) and slip number (cddxh) to hand out. */
	public long nextZjlsh = 10000001L, nextCddxh = 50000001L;

	// ---- look-ups --------------------------------------------------------------------------

	public Taxpayer taxpayer(String nsrsbh) {
		for (Taxpayer t : taxpayers) if (t.nsrsbh.equals(nsrsbh)) return t;
		return null;
	}

	public User user(String nsrsbh, String czrydm) {
		for (User u : users) if (u.nsrsbh.equals(nsrsbh) && u.czrydm.equals(czrydm)) return u;
		return null;
	}

	public User userByName(String nsrsbh, String czrymc) {
		for (User u : users) if (u.nsrsbh.equals(nsrsbh) && u.czrymc.equals(czrymc)) return u;
		return null;
	}

	public Kind kind(String fpzl) {
		for (Kind k : kinds) if (k.fpzl.equals(fpzl)) return k;
		return null;
	}

	/** Book of a taxpayer by code, compared as numbers (clients may drop leading zeros). */
	public Book book(String nsrsbh, String fpdm) {
		for (Book b : books) if (b.nsrsbh.equals(nsrsbh) && sameNumber(b.fpdm, fpdm)) return b;
		return null;
	}

	public Invoice invoice(String zjlsh) {
		for (Invoice i : invoices) if (i.zjlsh.equals(zjlsh)) return i;
		return null;
	}

	public Invoice invoice(String nsrsbh, String fpdm, String fphm) {
		for (Invoice i : invoices)
			if (i.nsrsbh.equals(nsrsbh) && sameNumber(i.fpdm, fpdm) && sameNumber(i.fphm, fphm)) return i;
		return null;
	}

	/** Red invoices issued against an original. */
	public List<Invoice> redsOf(Invoice original) {
		List<Invoice> out = new ArrayList<>();
		for (Invoice i : invoices)
			if (i != original && i.nsrsbh.equals(original.nsrsbh) && sameNumber(i.lzfpdm, original.fpdm)
					&& sameNumber(i.lzfphm, original.fphm))
				out.add(i);
		return out;
	}

	/** The valid (not voided) slip covering an invoice, or null. */
	public Slip slipOf(Invoice inv) {
		for (Slip s : slips) if (!s.zfbz && s.invoices.contains(inv.zjlsh)) return s;
		return null;
	}

	public Margin margin(String nsrsbh, String fpzl) {
		for (Margin m : margins) if (m.nsrsbh.equals(nsrsbh) && m.fpzl.equals(fpzl)) return m;
		return null;
	}

	public String newZjlsh() {
		while (invoice(String.valueOf(nextZjlsh)) != null) nextZjlsh++;
		return String.valueOf(nextZjlsh++);
	}

	public String newCddxh() {
		return String.valueOf(nextCddxh++);
	}

	static boolean sameNumber(String a, String b) {
		if (a == null || b == null || a.isEmpty() || b.isEmpty()) return false;
		try {
			return Long.parseLong(a.trim()) == Long.parseLong(b.trim());
		} catch (NumberFormatException e) {
			return a.trim().equals(b.trim());
		}
	}

	// ---- seed ------------------------------------------------------------------------------

	/** Reads the seed file (see stubs/server/seed.xml for its shape). */
	public static TaxState load(File seed) {
		TaxState s = new TaxState();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setCoalescing(true);
			f.setIgnoringComments(true);
			Document doc = f.newDocumentBuilder().parse(seed);
			s.updateDir = seed.getAbsoluteFile().getParentFile();
			s.readSeed(doc.getDocumentElement());
		} catch (Exception e) {
			throw new IllegalStateException("cannot read seed " + seed + ": " + e, e);
		}
		return s;
	}

	private void readSeed(Element root) {
		latestVersion = attr(root, "latestVersion", latestVersion);
		updateFile = attr(root, "updateFile", updateFile);
		forcedUpdate = Boolean.parseBoolean(attr(root, "forcedUpdate", "false"));
		for (Element e : elements(root)) {
			switch (e.getTagName()) {
			case "taxpayer": readTaxpayer(e); break;
			case "kind": {
				Kind k = new Kind();
				k.fpzl = attr(e, "fpzl", "");
				k.fpzl_dm = attr(e, "fpzl_dm", "");
				k.fpzl_mc = attr(e, "fpzl_mc", "");
				k.hyfl_dm = attr(e, "hyfl_dm", "");
				k.hyfl_mc = attr(e, "hyfl_mc", "");
				k.maxje = new BigDecimal(attr(e, "maxje", "10000.00"));
				k.fpgg = attr(e, "fpgg", "1");
				k.fplc = attr(e, "fplc", "1");
				kinds.add(k);
				break;
			}
			case "book": readBook(e); break;
			case "invoice": readInvoice(e); break;
			case "notice": {
				Notice n = new Notice();
				n.xh = attr(e, "xh", "");
				n.fbrq = date(attr(e, "fbrq", "today"));
				n.zhuti = attr(e, "zhuti", "");
				n.text = e.getTextContent().trim();
				notices.add(n);
				break;
			}
			case "voidReason":
			case "redReason": {
				Reason r = new Reason();
				r.yydm = attr(e, "yydm", "");
				r.yymc = attr(e, "yymc", "");
				r.zldm = attr(e, "zldm", "");
				(e.getTagName().equals("voidReason") ? voidReasons : redReasons).add(r);
				break;
			}
			case "goods": {
				Goods g = new Goods();
				g.hwmcdm = attr(e, "hwmcdm", "");
				g.hwmc = attr(e, "hwmc", "");
				g.dengj = attr(e, "dengj", "");
				g.danw = attr(e, "danw", "");
				g.dj = attr(e, "dj", "0.00");
				g.qybz = attr(e, "qybz", "1");
				goods.add(g);
				break;
			}
			case "margin": {
				Margin m = new Margin();
				m.nsrsbh = attr(e, "nsrsbh", "");
				m.fpzl = attr(e, "fpzl", "");
				m.xbj = Integer.parseInt(attr(e, "xbj", "0"));
				m.ybj = Integer.parseInt(attr(e, "ybj", "0"));
				margins.add(m);
				break;
			}
			default: throw new IllegalArgumentException("unknown seed element <" + e.getTagName() + ">");
			}
		}
	}

	private void readTaxpayer(Element e) {
		Taxpayer t = new Taxpayer();
		t.nsrsbh = attr(e, "nsrsbh", "");
		t.nsrmc = attr(e, "nsrmc", "");
		t.password = attr(e, "password", "");
		t.swjgdm = attr(e, "swjgdm", "");
		t.dz = attr(e, "dz", "");
		t.dhhm = attr(e, "dhhm", "");
		t.khyh = attr(e, "khyh", "");
		t.yhzh = attr(e, "yhzh", "");
		taxpayers.add(t);
		for (Element u : elements(e)) {
			User user = new User();
			user.nsrsbh = t.nsrsbh;
			user.czrydm = attr(u, "czrydm", "");
			user.czrymc = attr(u, "czrymc", user.czrydm);
			user.password = attr(u, "password", "000000");
			user.yhqx = attr(u, "yhqx", "0");
			users.add(user);
		}
	}

	private void readBook(Element e) {
		Book b = new Book();
		b.nsrsbh = attr(e, "nsrsbh", "");
		b.fpzl = attr(e, "fpzl", "");
		Kind k = kind(b.fpzl);
		b.fpzl_dm = attr(e, "fpzl_dm", k == null ? "" : k.fpzl_dm);
		b.fpdm = attr(e, "fpdm", "");
		b.fphmq = attr(e, "fphmq", "");
		b.fphmz = attr(e, "fphmz", "");
		for (Element a : elements(e)) {
			Allocation al = new Allocation();
			al.czrydm = attr(a, "czrydm", "system");
			al.fphmq = b.pad(Long.parseLong(attr(a, "fphmq", b.fphmq)));
			al.fphmz = b.pad(Long.parseLong(attr(a, "fphmz", b.fphmz)));
			al.qybz = "1".equals(attr(a, "qybz", "0"));
			b.allocations.add(al);
		}
		books.add(b);
	}

	private void readInvoice(Element e) {
		Invoice i = new Invoice();
		i.nsrsbh = attr(e, "nsrsbh", "");
		Taxpayer seller = taxpayer(i.nsrsbh);
		i.nsrmc = seller == null ? "" : seller.nsrmc;
		i.fpzl = attr(e, "fpzl", "");
		Kind k = kind(i.fpzl);
		if (k != null) {
			i.fpzl_dm = k.fpzl_dm;
			i.fpzl_mc = k.shortName();
			i.hyfl_dm = k.hyfl_dm;
			i.hyfl_mc = k.hyfl_mc;
			i.fpgg = k.fpgg;
			i.fplc = k.fplc;
		}
		i.fpdm = attr(e, "fpdm", "");
		i.fphm = attr(e, "fphm", "");
		i.kprq = date(attr(e, "kprq", "today"));
		i.ghfmc = attr(e, "ghfmc", "");
		i.ghfsbh = attr(e, "ghfsbh", "");
		if (seller != null) {
			i.kpfdzjdh = seller.dz + seller.dhhm;
			i.kpfyhjzh = seller.khyh + seller.yhzh;
		}
		i.kpr = i.skr = attr(e, "kpr", "system");
		i.zfbz = attr(e, "zfbz", "N");
		i.zfyy = attr(e, "zfyy", "");
		if (i.isVoid()) i.zfsj = i.kprq;
		BigDecimal total = BigDecimal.ZERO;
		for (Element le : elements(e)) {
			Line l = new Line();
			l.hwmc = attr(le, "hwmc", "");
			l.gg = attr(le, "gg", "");
			l.dw = attr(le, "dw", "");
			l.dengj = attr(le, "dengj", "");
			l.sl = attr(le, "sl", "1");
			l.dj = attr(le, "dj", "0");
			BigDecimal je = new BigDecimal(l.sl).multiply(new BigDecimal(l.dj)).setScale(2, RoundingMode.HALF_UP);
			l.je = je.toPlainString();
			total = total.add(je);
			i.lines.add(l);
		}
		i.je = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
		i.zjlsh = attr(e, "zjlsh", "");
		if (i.zjlsh.isEmpty()) i.zjlsh = newZjlsh();
		invoices.add(i);
		Book b = book(i.nsrsbh, i.fpdm);
		if (b != null) {
			i.fphm = b.pad(Long.parseLong(i.fphm));
			b.issued.add(i.fphm);
		}
	}

	/** "today", "today-N" (days back) or a date as written. */
	static String date(String v) {
		if (v.startsWith("today")) {
			String rest = v.substring(5).trim();
			long back = rest.startsWith("-") ? Long.parseLong(rest.substring(1).trim()) : 0;
			return LocalDate.now().minusDays(back).toString();
		}
		return v;
	}

	private static String attr(Element e, String name, String dflt) {
		return e.hasAttribute(name) ? e.getAttribute(name) : dflt;
	}

	private static List<Element> elements(Element parent) {
		List<Element> out = new ArrayList<>();
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) out.add((Element) nl.item(i));
		return out;
	}
}
