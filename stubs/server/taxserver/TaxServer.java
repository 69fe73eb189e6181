/*
 * Stand-in for the tax office's invoicing server, for tests and local runs. JDK only
 * (com.sun.net.httpserver), bound to 127.0.0.1, state in memory (TaxState) seeded from
 * stubs/server/seed.xml. POST /WapSjjhwwServer?SID=<service id> with a GB2312/GBK XML body
 * <wap><head>...</head>...</wap>; the reply is GBK XML <wap><returnState>...</returnState>...</wap>.
 * GET /update/<file> serves the update file named in the seed.
 *
 * Run alone: javac -d target/stub-server $(find stubs/server -name '*.java')
 *            java -cp target/stub-server taxserver.TaxServer 8088 [seed.xml]
 */
package taxserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class TaxServer {

	public static final String PATH = "/WapSjjhwwServer";
	static final Charset GBK = Charset.forName("GBK");

	/** A service: reads the request, fills the reply, or throws Refusal. */
	interface Service {
		void handle(Req q, Reply r);
	}

	public final TaxState state;
	private final HttpServer http;
	private final Map<String, Service> services = new HashMap<>();
	/** Session cookie -> {nsrsbh, czrydm} of the operator who logged in with it. */
	final Map<String, String[]> sessions = new HashMap<>();
	/** nsrsbh -> czrydm of the operator who logged in last (when no cookie comes back). */
	final Map<String, String> lastLogin = new HashMap<>();

	private TaxServer(int port, TaxState state) throws IOException {
		this.state = state;
		AccountServices.register(services);
		InvoiceServices.register(services);
		BookServices.register(services);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::serve);
		http.createContext("/update/", this::serveUpdate);
		http.start();
	}

	/** Starts on port (0 = any free port), seeded from stubs/server/seed.xml under the working directory. */
	public static TaxServer start(int port) {
		return start(port, "stubs/server/seed.xml");
	}

	public static TaxServer start(int port, String seedPath) {
		try {
			return new TaxServer(port, TaxState.load(new File(seedPath)));
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the stand-in tax server: " + e, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** What the app's "ipaddress" setting must hold. */
	public String address() {
		return "http://127.0.0.1:" + port() + PATH;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		TaxServer s = args.length > 1 ? start(port, args[1]) : start(port);
		System.out.println("Stand-in tax server at " + s.address());
	}

	// ---- HTTP ------------------------------------------------------------------------------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String sid = queryParam(ex.getRequestURI().getRawQuery(), "SID");
			byte[] in = readAll(ex.getRequestBody());
			Reply r = new Reply();
			Service svc = sid == null ? null : services.get(sid.trim());
			if (svc == null) {
				r.code = "99";
				r.message = "不支持的服务：" + (sid == null ? "" : sid);
			} else {
				Req q;
				try {
					q = new Req(this, ex, new String(in, GBK));
				} catch (Exception e) {
					q = null;
					r.code = "98";
					r.message = "请求报文格式错误";
				}
				if (q != null) {
					synchronized (state) {
						try {
							svc.handle(q, r);
						} catch (Refusal f) {
							r.refuse(f.code, f.getMessage());
						} catch (RuntimeException e) {
							e.printStackTrace();
							r.refuse("97", "服务器内部错误：" + e);
						}
					}
				}
			}
			byte[] out = r.xml().getBytes(GBK);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
			if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} finally {
			ex.close();
		}
	}

	private void serveUpdate(HttpExchange ex) throws IOException {
		try {
			String name = URLDecoder.decode(ex.getRequestURI().getPath().substring("/update/".length()), "UTF-8");
			File f;
			synchronized (state) {
				f = name.equals(state.updateFile) ? new File(state.updateDir, state.updateFile) : null;
			}
			if (f == null || !f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] data = Files.readAllBytes(f.toPath());
			ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
			if ("HEAD".equals(ex.getRequestMethod())) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
				ex.sendResponseHeaders(200, -1);
				return;
			}
			ex.sendResponseHeaders(200, data.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	static String queryParam(String rawQuery, String name) {
		if (rawQuery == null) return null;
		for (String p : rawQuery.split("&")) {
			int eq = p.indexOf('=');
			String k = eq < 0 ? p : p.substring(0, eq);
			if (k.equalsIgnoreCase(name)) {
				try {
					return eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8");
				} catch (Exception e) {
					return p.substring(eq + 1);
				}
			}
		}
		return null;
	}

	// ---- request ---------------------------------------------------------------------------

	/** A parsed request: the <head> fields by name, the whole document for body sections. */
	static final class Req {
		final TaxServer server;
		final TaxState state;
		final Element root;
		final Map<String, String> head = new HashMap<>();
		final String host;
		final String cookie;

		Req(TaxServer server, HttpExchange ex, String body) throws Exception {
			this.server = server;
			this.state = server.state;
			String h = ex.getRequestHeaders().getFirst("Host");
			this.host = h == null || h.isEmpty() ? "127.0.0.1:" + server.port() : h;
			this.cookie = sessionCookie(ex.getRequestHeaders().get("Cookie"));
			root = parse(body);
			Element hd = root == null ? null : child(root, "head");
			if (hd != null)
				for (Element e : children(hd)) head.put(e.getTagName().trim().toLowerCase(), clean(e.getTextContent()));
		}

		/** A head field, trimmed; missing or "null" gives "". */
		String h(String name) {
			String v = head.get(name.toLowerCase());
			return v == null ? "" : v;
		}

		/** A head field that must be present. */
		String need(String name, String what) {
			String v = h(name);
			if (v.isEmpty()) throw new Refusal("请输入" + what);
			return v;
		}

		/** First element of that name anywhere in the request outside <head>, or null. */
		Element section(String name) {
			if (root == null) return null;
			for (Element e : descendants(root, name))
				if (!e.getParentNode().getNodeName().equalsIgnoreCase("head")) return e;
			return null;
		}

		/** The taxpayer named by a head field; refuses when unknown. */
		TaxState.Taxpayer taxpayer(String field) {
			String id = h(field);
			TaxState.Taxpayer t = state.taxpayer(id);
			if (t == null) throw new Refusal("纳税人识别号不存在：" + id);
			return t;
		}

		/** The operator of a taxpayer named by a head field; refuses when unknown. */
		TaxState.User user(TaxState.Taxpayer t, String field) {
			TaxState.User u = state.user(t.nsrsbh, h(field));
			if (u == null) throw new Refusal("操作人员不存在：" + h(field));
			return u;
		}

		/** czrydm of the operator making the call: from the session cookie, else the last login. */
		String caller(String nsrsbh) {
			String[] s = cookie == null ? null : server.sessions.get(cookie);
			if (s != null && s[0].equals(nsrsbh)) return s[1];
			return server.lastLogin.get(nsrsbh);
		}

		private static String sessionCookie(List<String> headers) {
			if (headers == null) return null;
			for (String line : headers)
				for (String c : line.split(";")) {
					String t = c.trim();
					if (t.startsWith("TSSESSION=")) return t.substring("TSSESSION=".length());
				}
			return null;
		}
	}

	/** Parses leniently: stray '&' are escaped and the parse retried. Empty body gives null. */
	static Element parse(String body) throws Exception {
		String text = body.replace("\uFEFF", "").trim();
		if (text.isEmpty()) return null;
		try {
			return parseStrict(text);
		} catch (Exception first) {
			return parseStrict(text.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;"));
		}
	}

	private static Element parseStrict(String text) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setExpandEntityReferences(false);
		f.setCoalescing(true);
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(new DefaultHandler() {
			@Override
			public void fatalError(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		Document d = b.parse(new InputSource(new StringReader(text)));
		return d.getDocumentElement();
	}

	static List<Element> children(Element parent) {
		List<Element> out = new ArrayList<>();
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) out.add((Element) nl.item(i));
		return out;
	}

	static Element child(Element parent, String name) {
		for (Element e : children(parent)) if (e.getTagName().trim().equalsIgnoreCase(name)) return e;
		return null;
	}

	static List<Element> descendants(Element parent, String name) {
		List<Element> out = new ArrayList<>();
		NodeList nl = parent.getElementsByTagName("*");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			if (e.getTagName().trim().equalsIgnoreCase(name)) out.add(e);
		}
		return out;
	}

	/** Text of a direct child, trimmed; missing or "null" gives "". */
	static String text(Element parent, String name) {
		Element e = parent == null ? null : child(parent, name);
		return e == null ? "" : clean(e.getTextContent());
	}

	static String clean(String s) {
		String t = s == null ? "" : s.trim();
		return t.equals("null") ? "" : t;
	}

	// ---- reply -----------------------------------------------------------------------------

	/** The reply: status plus the service's elements, written after <returnState>. */
	static final class Reply {
		String code = "00", message = "", zys, setCookie;
		final StringBuilder body = new StringBuilder();

		Reply open(String name) {
			body.append('<').append(name).append('>');
			return this;
		}

		Reply close(String name) {
			body.append("</").append(name).append('>');
			return this;
		}

		Reply leaf(String name, Object value) {
			body.append('<').append(name).append('>').append(esc(value == null ? "" : value.toString()))
					.append("</").append(name).append('>');
			return this;
		}

		void refuse(String c, String m) {
			code = c;
			message = m;
			zys = null;
			body.setLength(0);
		}

		String xml() {
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?>");
			sb.append("<wap><returnState><returnCode>").append(esc(code)).append("</returnCode><returnMessage>")
					.append(esc(message)).append("</returnMessage>");
			if (zys != null) sb.append("<zys>").append(zys).append("</zys>");
			sb.append("</returnState>").append(body).append("</wap>");
			return sb.toString();
		}
	}

	static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default:
				if (c >= 0x20 || c == '\n' || c == '\r' || c == '\t') sb.append(c);
			}
		}
		return sb.toString();
	}

	/** A business refusal: becomes a non-00 returnState with this message. */
	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Refusal(String message) {
			this("01", message);
		}

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static void check(boolean ok, String message) {
		if (!ok) throw new Refusal(message);
	}

	// ---- shared helpers --------------------------------------------------------------------

	/** Rows of page fyh (1-based; 0 or below = all) and the page count in r.zys (at least 1). */
	static <T> List<T> page(List<T> all, String fyh, int size, Reply r) {
		int p;
		try {
			p = Integer.parseInt(fyh.trim());
		} catch (Exception e) {
			p = 1;
		}
		if (p <= 0) {
			r.zys = "1";
			return all;
		}
		int pages = Math.max(1, (all.size() + size - 1) / size);
		r.zys = String.valueOf(pages);
		int from = Math.min(all.size(), (p - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

	/** Accepts yyyyMMdd, yyyy-MM-dd, yyyy/MM/dd; null when empty or invalid. */
	static LocalDate date(String s) {
		if (s == null) return null;
		String t = s.trim().replace('/', '-');
		if (t.length() > 10) t = t.substring(0, 10);
		try {
			return t.length() == 8 ? LocalDate.parse(t, COMPACT) : LocalDate.parse(t);
		} catch (Exception e) {
			return null;
		}
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** A decimal amount, or null when not a number. */
	static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A number of digits as a long, or -1. */
	static long num(String s) {
		try {
			return s != null && s.trim().matches("\\d{1,18}") ? Long.parseLong(s.trim()) : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Compares dotted versions numerically ("2.1.0" < "2.10"); non-digits are separators. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}

	/** Starts a session for a logged-in operator; the cookie goes out with the reply. */
	void login(Reply r, String nsrsbh, String czrydm) {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, new String[] { nsrsbh, czrydm });
		lastLogin.put(nsrsbh, czrydm);
		r.setCookie = "TSSESSION=" + id + "; Path=/";
	}
}
