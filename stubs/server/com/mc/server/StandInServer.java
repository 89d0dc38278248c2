/*
 * StandInServer: a small stand-in for the app's own server, which can't be had here. It answers the operations the
 * app's code calls, computed from the state those calls leave and from the seed catalogue stubs/server/seed.json.
 * JDK + Gson only, no Android classes.
 *   Alone: java -cp <classes>:<gson.jar> com.mc.server.StandInServer [port (8080)] [stateFile]
 *          curl -x http://127.0.0.1:PORT 'http://www.server.example/petweb/actions/a.action?uid=getSortInfos'
 *   Tests: s = new StandInServer(); port = s.start(); http.proxyHost=127.0.0.1, http.proxyPort=port; s.lastCode(mobile); s.stop()
 *   System properties: standin.seed (default: stubs/server/seed.json, looked up from the working dir upwards),
 *   standin.state (a JSON file that keeps the state across runs; none by default).
 *
 * Conventions it follows (the same as ChooseSuccess and MyVolloy):
 * - Requests come through the JVM proxy setting as http://<any host>/petweb/actions/<x>.action?uid=<operation>; the
 *   query parameter uid alone picks the operation. GET or POST; params from the query, the urlencoded body, or multipart
 *   parts (bindUserIcon: the file part "userIcon"; a bare image or octet-stream body is taken as that file).
 *   Cookies are ignored. Every reply is HTTP 200 with Cache-Control: no-cache.
 * - Envelope: a JSON object with "rtnCode" and "rtnMsg" plus its payload key. Success is exactly "rtnCode":"1";
 *   failure is "rtnCode":"0" with a Chinese rtnMsg that the app shows. All scalar values are strings.
 * - Identity: the current user is userToken (the pref "uid", put by MyVolloy.setUserToken), else userId (setUserUid).
 *   Where another user is meant (getMyComment, getUserInfosWithnums, getShareInfoList) an explicit userId wins;
 *   query*ProdByUid use shareUId. Passwords are compared as sent (the output of Tools.MosaicPwd).
 * - Paging: startNum is a 0-based page index (offset = startNum*limit); pageIndex counts from 1 (<=1 is the first page,
 *   offset = (pageIndex-1)*pageSize). Past the end: an empty array, with success.
 * - appType: m01 featured, m02 deals, m03 overseas, m04 pets, m05 show-offs, m06 experience, m07 news, m100 cheap of the
 *   day; any other value on getUsercollect means all. order: 1 newest, 2 most praised, 3 most commented, 4 newest
 *   (related items); none: top first, then newest.
 * - savePraiseInfo types: 2 love / 21 not worth on a product (objectId = prodId), 1 praise / 11 step on a comment
 *   (objectId = commentId). One vote per user and object; a second one fails with "您已经评价过了".
 * - SMS codes: 4 digits, printed to stdout ("[stand-in server] SMS code for <mobile>: <code>"), never sent.
 * - Images: solid PNGs made here at http://www.server.example/petweb/img/<name>[_WxH].png; uploaded icons at
 *   .../petweb/upload/<name>.jpg; any other path (e.g. goods pages http://www.<mall>/goods/<prodId>.html) a small page.
 *
 * Operations the app's code calls (52): login isBindOtherUser smsathcode savePwdByMobile bindUserEmail bindUserIcon
 *   getLoginInfo getUserInfosWithnums getAdvertising getProductByType getProductsBySort getProductsByMall queryProduct
 *   getCheapProduct getLimitedTimeProduct getGoodsProduct getCheapProductList getProductByNodeId getSortInfos getprodMall
 *   getHotWords getMenus getLastCustversion getUserPraiseAndNoPraiseNum savePraiseInfo saveUsercollect delcollectByUserId
 *   getUsercollect delUsercollect getHotCommentByProduct getCommentByProductNew getSubCommentByPId saveCommentInfo
 *   getMyComment getTomeComment getNew2MeComment saveUserReadComment getUserSystemMsg saveUserReadMsg querySunProdByUid
 *   queryExperienceProdByUid queryShareProdByUid getShareInfo saveShareInfo getShareInfoList getIntegralChanges
 *   getUserIntegralChanges saveUserChangeIntegral getUserSign saveUserSign addDeliveryaddress updatedeliveryaddress.
 * Operations for the screens the first commit lacks (e.g. http://www.server.example/petweb/actions/common.action?uid=<op>,
 * POST form; T = MyVolloy.setUserToken):
 *   checkMobile      mobile                                          ok while the number is free, else "该手机号已注册"
 *   register         mobile, athcode, userPwd (or pwd), [nickName]    -> bean = login shape
 *   registerByEmail  email (or account), userPwd (or pwd), [nickName] -> bean = login shape
 *   bindOther        otheraccount, othertype (1 QQ, 2 Weixin, 3 Weibo), T or userName+userPwd -> bean = login shape
 *   getAddressList   T               -> beans.beans[{addressId,receiveName,receiveTel,receiveAddress}]
 *   saveSuggestion   content, [contact], T
 *   yaoyiyao         [T]             -> data = one random Item
 *   saveShareNum     [prodId], T     (a share made from the shake screen)
 *   post a comment: saveCommentInfo (productId, content, [parentId], userId or T);
 *   praise a comment: savePraiseInfo (type 1 or 11, objectId = commentId, userId or T).
 */
package com.mc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Keeps all state in db, a map from table name to rows, filled from the seed or a saved state
 * file. Every HTTP request goes through handle, which parses the parameters and, for an operation,
 * calls reply under the instance lock, then writes the state file if reply set changed. The public
 * helpers lastCode, shiftDays, table and reviewShare take the same lock, so a test thread can call
 * them while requests are being answered.
 */
public class StandInServer {
	/**
	 * handle tells the two kinds of picture apart only by the /img/ or /upload/ part of the path,
	 * whatever the host; abs puts IMG in front of bare picture names.
	 */
	static final String IMG = "http://www.server.example/petweb/img/", UP = "http://www.server.example/petweb/upload/";

	/** A stored row: string keys and string values, as the app's entities read them. */
	public static class R extends LinkedHashMap<String, String> {
		/**
		 * A missing key reads as "", so callers compare and concatenate without null checks; an
		 * absent key and one stored with an empty value look the same.
		 */
		String g(String k) { String v = get(k); return v == null ? "" : v; }
		/**
		 * Missing, empty or non-numeric values count as 0, and spaces are trimmed: " 12 " gives 12
		 * and "abc" gives 0, so counters such as userIntegral start from 0 on rows that never had
		 * them.
		 */
		int i(String k) { try { return Integer.parseInt(g(k).trim()); } catch (NumberFormatException e) { return 0; } }
		/**
		 * Takes alternating keys and values and returns the same row so calls chain; an odd number
		 * of arguments throws ArrayIndexOutOfBoundsException on the last key, and a repeated key
		 * keeps its later value.
		 */
		R s(String... kv) { for (int i = 0; i < kv.length; i += 2) put(kv[i], kv[i + 1]); return this; }
	}

	/**
	 * With HTML escaping off, the <, >, = and & in prodDetail markup and in URLs are written as
	 * themselves instead of as unicode escapes.
	 */
	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Kept as parsed JSON for the whole run: sorts, malls, ads, hotWords and version are read from
	 * it on each request, while its users, products, comments, rewards and messages are only
	 * copied into db at start.
	 */
	final JsonObject seed;
	final File stateFile;
	final Random rnd = new Random();
	/**
	 * Maps each subsort id to its top-level sort id, so getProductsBySort can match a top-level id
	 * against products filed under any of its subsorts; always built from the seed, never from the
	 * state file.
	 */
	final Map<String, String> parentSort = new HashMap<>();
	Map<String, List<R>> db = new LinkedHashMap<>();
	HttpServer http;
	/**
	 * Milliseconds added to the real clock by shiftDays; now(), and through it every stored time
	 * and the today and yesterday of reply, use it.
	 */
	long shift;
	/**
	 * Reset before each reply and set by any write (add sets it itself), so handle writes the
	 * state file only after requests that changed something.
	 */
	boolean changed;

	public StandInServer() { this(seedFile(), System.getProperty("standin.state") == null ? null : new File(System.getProperty("standin.state"))); }

	public StandInServer(File seedFile, File stateFile) {
		try {
			seed = gson.fromJson(Files.readString(seedFile.toPath()), JsonObject.class);
			this.stateFile = stateFile;
			// An existing state file replaces all five seed tables instead of merging with them,
			// so edits to the seed's users or products do not show while that file exists.
			if (stateFile != null && stateFile.exists())
				db = gson.fromJson(Files.readString(stateFile.toPath()), new TypeToken<LinkedHashMap<String, List<R>>>() {}.getType());
			else for (String t : new String[] {"users", "products", "comments", "rewards", "messages"}) db.put(t, list(seed.get(t)));
		} catch (IOException e) { throw new IllegalStateException("stand-in server: cannot read " + seedFile, e); }
		// Every top-level sort in the seed needs a subsorts array: getAsJsonArray gives null for a
		// missing member, this loop then throws a NullPointerException and the server is not
		// built, although sorts() further down accepts a missing list.
		for (JsonElement top : seed.getAsJsonArray("sorts"))
			for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("subsorts"))
				parentSort.put(sub.getAsJsonObject().get("sortId").getAsString(), top.getAsJsonObject().get("sortId").getAsString());
	}

	/**
	 * Searches from the working directory upwards: started in /w/app/sub it tries
	 * /w/app/sub/stubs/server/seed.json, then /w/app/stubs/..., /w/stubs/... and finally the root.
	 * When none exists it returns the relative path anyway, and the constructor then fails with
	 * IllegalStateException.
	 */
	static File seedFile() {
		if (System.getProperty("standin.seed") != null) return new File(System.getProperty("standin.seed"));
		for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/server/seed.json");
			if (f.exists()) return f;
		}
		return new File("stubs/server/seed.json");
	}

	public static void main(String[] args) throws IOException {
		// main takes a state file only from its second argument and never reads the standin.state
		// property, unlike the no-argument constructor; a non-numeric port argument ends with
		// NumberFormatException.
		StandInServer s = new StandInServer(seedFile(), args.length > 1 ? new File(args[1]) : null);
		System.out.println("[stand-in server] listening on 127.0.0.1:" + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	/** Starts on a free loopback port and returns it. */
	public int start() throws IOException { return start(0); }

	public int start(int port) throws IOException {
		// Binds only the loopback address; port 0 lets the system choose a free port, and the real
		// one is read back after binding.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// No executor is set, so the HttpServer default runs handle on the thread created by
		// start, one exchange at a time.
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	/**
	 * Stops with no delay for open exchanges; does nothing if start was never called.
	 */
	public void stop() { if (http != null) http.stop(0); }

	/** The last SMS code made for this number (or e-mail), or null. */
	public synchronized String lastCode(String mobile) { R c = find("codes", "mobile", mobile); return c == null ? null : c.g("code"); }

	/** Moves the server's clock by whole days (sign-in streaks in tests). */
	public synchronized void shiftDays(int days) { shift += days * 86400000L; }

	/** The rows of a stored table (users, codes, collects, votes, comments, shares, exchanges, messages, addresses, ...). */
	public synchronized List<Map<String, String>> table(String name) { return new ArrayList<>(t(name)); }

	/** Reviews a tip: status "1" passed (10 points to its author) or "2" rejected; tells the author in a message. */
	public synchronized void reviewShare(String shareId, String status) {
		// An unknown shareId is ignored, with no message and no save.
		R s = find("shares", "shareId", shareId);
		if (s == null) return;
		s.put("status", status);
		R u = find("users", "uId", s.g("userId"));
		// The earlier status is not consulted, so each call with "1" and an existing author adds
		// another 10 points; a tip whose author is gone still gets its status and message.
		if ("1".equals(status) && u != null) u.put("userIntegral", String.valueOf(u.i("userIntegral") + 10));
		// note stores a message with msgType "2", which the app sees through getUserSystemMsg only
		// when it asks for that type.
		note(s.g("userId"), "您的爆料《" + s.g("title") + "》" + ("1".equals(status) ? "已通过审核，奖励10积分。" : "未通过审核。"));
		// Called outside handle, so it writes the state file itself instead of relying on changed.
		save();
	}

	// ---------------------------------------------------------------- transport

	void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=UTF-8";
		try {
			URI u = ex.getRequestURI();
			Map<String, String> q = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			// The whole body is read before routing, for every method, so an upload is held in
			// memory as one byte array.
			byte[] body = ex.getRequestBody().readAllBytes();
			// A request with no Content-Type header gives the text "null" here, which takes the
			// form branch below.
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			// multipart fills both maps; an image or octet-stream body becomes the userIcon file
			// and gives no parameters; any other body is parsed as urlencoded form.
			if (ct.startsWith("multipart/")) multipart(body, ct, q, files);
			else if (ct.startsWith("image/") || ct.contains("octet-stream")) files.put("userIcon", body);
			else form(new String(body, UTF_8), q);
			// The query string is parsed after the body, so a key present in both keeps the
			// query's value.
			form(u.getRawQuery(), q);
			String op = q.get("uid"), path = u.getPath() == null ? "" : u.getPath();
			if (op != null) {
				// The lock covers reply and save together, so a request never sees another's
				// half-made write and the state file matches what the reply reported.
				synchronized (this) {
					changed = false;
					out = gson.toJson(reply(op, q, files)).getBytes(UTF_8);
					if (changed) save();
				}
			} else if (path.contains("/img/")) {
				// Keeps the last path segment without its extension: /petweb/img/p3_720x400.png
				// becomes p3_720x400, which png draws at 720x400.
				out = png(path.replaceAll(".*/|\\.\\w+$", ""));
				type = "image/png";
			} else if (path.contains("/upload/") && icon(path) != null) {
				out = icon(path);
				type = "image/jpeg";
			} else {
				// Through the proxy the request URI is absolute, so getHost gives the requested
				// host; on a direct request it is null and the page shows the text null.
				out = page(u.getHost(), path).getBytes(UTF_8);
				type = "text/html; charset=UTF-8";
			}
		} catch (Exception e) {
			// Any exception still ends in HTTP 200 with a failure envelope carrying the exception
			// text; type stays JSON because each branch changes it only after its output has been
			// built.
			e.printStackTrace();
			out = gson.toJson(fail("服务器异常: " + e)).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		// The length is known before sending, so the reply goes out with a fixed Content-Length
		// rather than chunked.
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(out); }
	}

	/**
	 * Splits on &, skipping empty pieces such as those from "&&"; a key without = gets "", and a
	 * later duplicate overwrites an earlier one: "a=1&b&a=2" gives a=2 and b="". A null string,
	 * such as a request with no query, adds nothing.
	 */
	static void form(String s, Map<String, String> q) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
	}

	/**
	 * URLDecoder turns + into a space and %XX sequences into UTF-8 text; a malformed escape such
	 * as "%zz" keeps the raw text instead of failing the request.
	 */
	static String dec(String s) { try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; } }

	static void multipart(byte[] body, String ct, Map<String, String> q, Map<String, byte[]> files) {
		// Takes the boundary parameter, quoted or not, and prefixes the two dashes of a separator
		// line: boundary=----abc gives ------abc.
		String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		// Decoding as ISO-8859-1 maps each byte to one char and back unchanged, so binary file
		// parts survive being split as a string; the separator is quoted so regex characters in it
		// are literal.
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
			// The preamble before the first separator and the closing "--" after the last carry no
			// name header and are skipped by the find below; with i < 0 the matcher sees an empty
			// string, so substring(i + 4) never runs on a part lacking a header end.
			int i = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(i < 0 ? "" : part.substring(0, i));
			if (!m.find()) continue;
			String data = part.substring(i + 4);
			// Drops the CRLF that comes before the next separator; text fields are then read as
			// UTF-8 from the raw bytes, file fields kept as bytes.
			byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(ISO_8859_1);
			// A part whose header has filename= is a file under its field name; a later part with
			// the same name replaces an earlier one in either map.
			if (part.substring(0, i).contains("filename=")) files.put(m.group(1), bytes); else q.put(m.group(1), new String(bytes, UTF_8));
		}
	}

	byte[] icon(String path) {
		synchronized (this) {
			// Only the last path segment is matched against stored names; icons are kept as base64
			// text so they survive the JSON state file.
			R r = find("icons", "name", path.replaceAll(".*/", ""));
			return r == null ? null : Base64.getDecoder().decode(r.g("data"));
		}
	}

	/** A plain solid PNG; its colour comes from the name, its size from a _WxH suffix (default 200x200). */
	static byte[] png(String name) throws IOException {
		// Each side of the suffix has one to four digits and is then clamped to 1..1200:
		// name_1500x0 gives 1200x1.
		Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name);
		boolean sized = m.find();
		int w = sized ? Math.max(1, Math.min(Integer.parseInt(m.group(1)), 1200)) : 200, h = sized ? Math.max(1, Math.min(Integer.parseInt(m.group(2)), 1200)) : 200;
		// Masking with 0x7f7f7f and setting 0x808080 keeps every channel in 128..255; the hash
		// leaves out the size suffix, so p3_200x200 and p3_720x400 share one colour.
		int rgb = 0x808080 | (name.replaceAll("_\\d+x\\d+$", "").hashCode() & 0x7f7f7f);
		// A scanline is one filter byte (0, none) followed by an RGB triple per pixel, so 720
		// pixels give 2161 bytes; all rows are equal, so this one array is written h times.
		byte[] row = new byte[1 + 3 * w];
		for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb; }
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		// DeflaterOutputStream writes a zlib stream, the form PNG requires for IDAT data; closing
		// it here finishes the stream before its bytes are taken.
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { for (int y = 0; y < h; y++) d.write(row); }
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		ByteArrayOutputStream hd = new ByteArrayOutputStream();
		// IHDR data: width and height as big-endian four-byte values, bit depth 8, colour type 2
		// (truecolour RGB), then compression, filter and interlace methods 0.
		new DataOutputStream(hd).write(new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w, (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
		chunk(o, "IHDR", hd.toByteArray());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return bo.toByteArray();
	}

	/**
	 * Writes a PNG chunk as length, four-letter type, data and a CRC-32 taken over the type and
	 * data but not the length; writeInt keeps the CRC's low 32 bits.
	 */
	static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
		CRC32 c = new CRC32();
		c.update(type.getBytes(ISO_8859_1));
		c.update(d);
		o.writeInt(d.length);
		o.write(type.getBytes(ISO_8859_1));
		o.write(d);
		o.writeInt((int) c.getValue());
	}

	/** A web page for links the app opens (goods pages of the seeded products, or any other path). */
	synchronized String page(String host, String path) {
		// Only paths of the form /goods/<word characters>.html with a matching stored prodId give
		// a product page; all others get a page naming the host and path.
		Matcher m = Pattern.compile("/goods/(\\w+)\\.html").matcher(path);
		R p = m.find() ? find("products", "prodId", m.group(1)) : null;
		if (p == null) return "<html><body><h3>" + host + "</h3><p>" + path + "</p></body></html>";
		// Built with no user, so only the product's own fields appear; they go into the markup
		// without escaping.
		R it = item(p, null);
		return "<html><head><title>" + it.g("name") + "</title></head><body><h3>" + it.g("name") + "</h3><p>" + it.g("desc")
				+ "</p><img src=\"" + it.g("appPic") + "\"/><p>" + it.g("mallName") + "</p></body></html>";
	}

	// ---------------------------------------------------------------- storage

	List<R> list(JsonElement e) { return e == null ? new ArrayList<>() : gson.fromJson(e, new TypeToken<List<R>>() {}.getType()); }

	/**
	 * Creates a missing table on first use, so reading an unknown name adds an empty table that
	 * the next save writes out.
	 */
	List<R> t(String name) { return db.computeIfAbsent(name, k -> new ArrayList<>()); }

	/**
	 * A new list holding the same row objects: sorting or reversing it leaves the table order
	 * alone, but changing a row changes the table.
	 */
	List<R> where(String tbl, Predicate<R> f) { return t(tbl).stream().filter(f).collect(Collectors.toList()); }

	/**
	 * Every key and value pair must match; a null value never matches, so a missing request
	 * parameter finds nothing, and with no pairs the first row is returned. The first match in
	 * stored order wins.
	 */
	R find(String tbl, String... kv) {
		for (R r : t(tbl)) {
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1] != null && kv[i + 1].equals(r.get(kv[i]));
			if (ok) return r;
		}
		return null;
	}

	/**
	 * The new id is one more than the largest numeric id already in the table, non-numeric ones
	 * counting as 0: ids 1, 2 and 5 give 6. Removing the row with the highest id lets that id be
	 * given out again.
	 */
	R add(String tbl, String idKey, String... kv) {
		int max = 0;
		for (R r : t(tbl)) max = Math.max(max, r.i(idKey));
		// The id is set first, so a pair in kv that names idKey replaces it.
		R r = new R().s(idKey, String.valueOf(max + 1)).s(kv);
		t(tbl).add(r);
		changed = true;
		return r;
	}

	void save() {
		if (stateFile == null) return;
		// Rewrites the whole db as one JSON file; a write error is printed and the request that
		// caused it still gets its reply.
		try { Files.writeString(stateFile.toPath(), gson.toJson(db)); } catch (IOException e) { e.printStackTrace(); }
	}

	long now() { return System.currentTimeMillis() + shift; }

	/**
	 * Uses the JVM's default time zone and a new formatter on every call.
	 */
	String time(String fmt, long at) { return new SimpleDateFormat(fmt).format(new Date(at)); }

	/**
	 * Fixed-width yyyy-MM-dd HH:mm:ss, so these strings sort in time order as plain text and
	 * startsWith(today) selects one day, which the newest-first sorts and saveShareNum rely on.
	 */
	String now19() { return time("yyyy-MM-dd HH:mm:ss", now()); }

	/**
	 * null or empty gives "", anything starting with http is kept, and bare names get IMG in
	 * front: p3_200x200.png becomes IMG + p3_200x200.png.
	 */
	static String abs(String url) { return url == null || url.isEmpty() || url.startsWith("http") ? (url == null ? "" : url) : IMG + url; }

	/**
	 * Personal messages get msgType "2" and the user's id; a message with an empty userId is shown
	 * to every user by getUserSystemMsg.
	 */
	void note(String userId, String text) { add("messages", "msgId", "msgType", "2", "userId", userId, "msgcontent", text, "sendTime", now19()); }

	// ---------------------------------------------------------------- replies

	static Map<String, Object> fail(String msg) { return ok0("0", msg); }

	static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> m = ok0("1", msg);
		// kv alternates String keys and payload objects; a non-String key throws
		// ClassCastException, which handle turns into a failure reply.
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok0(String code, String msg) {
		// LinkedHashMap keeps rtnCode and rtnMsg first in the JSON, ahead of any payload.
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("rtnCode", code);
		m.put("rtnMsg", msg);
		return m;
	}

	/** {"<key>":{"<key>":[...]}} (beans.beans, rows.rows, datas.datas). */
	static Map<String, Object> nest(String key, Object list) { return ok("查询成功", key, Collections.singletonMap(key, list)); }

	/**
	 * pageIndex wins when both styles are sent. pageIndex 3 with pageSize 10 starts at row 20, so
	 * 23 rows give rows 20 to 22; startNum 2 with limit 5 starts at row 10; values below the first
	 * page count as the first. The result is a copy of the slice.
	 */
	static <T> List<T> page(List<T> l, Map<String, String> q) {
		int size, from;
		if (q.containsKey("pageIndex")) { size = num(q.get("pageSize"), 10); from = (Math.max(num(q.get("pageIndex"), 1), 1) - 1) * size; }
		else { size = num(q.get("limit"), 10); from = Math.max(num(q.get("startNum"), 0), 0) * size; }
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static String v(Map<String, String> q, String k) { return q.getOrDefault(k, ""); }

	/**
	 * null or non-numeric input gives def, the NullPointerException from null being caught as a
	 * RuntimeException; spaces are trimmed.
	 */
	static int num(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; } }

	R user(String id) { return id == null || id.isEmpty() ? null : find("users", "uId", id); }

	/**
	 * userToken wins; a token naming no user falls back to userId, and when neither names one the
	 * result is null, which most operations answer with a sign-in failure.
	 */
	R me(Map<String, String> q) { R u = user(q.get("userToken")); return u != null ? u : user(q.get("userId")); }

	/** userId names the target where present (another user's page); else the current user. */
	R target(Map<String, String> q) { R u = user(q.get("userId")); return u != null ? u : me(q); }

	R byLogin(String name) {
		if (name == null || name.isEmpty()) return null;
		// Matches mobile, email or uName and returns the first such row in stored order, so a
		// number equal to someone's uName counts as taken.
		for (R u : t("users")) if (name.equals(u.get("mobile")) || name.equals(u.get("email")) || name.equals(u.get("uName"))) return u;
		return null;
	}

	/**
	 * One level per 50 points starting at level 1, capped at 15: 120 points give 3 and 800 give
	 * 15.
	 */
	String grade(R u) { return String.valueOf(Math.min(1 + u.i("userIntegral") / 50, 15)); }

	/**
	 * Without an uploaded icon, a generated 100x100 picture named after the uId.
	 */
	String icon(R u) { return u.g("userIcon").isEmpty() ? IMG + "u" + u.g("uId") + "_100x100.png" : u.g("userIcon"); }

	/** The login shape (Gerenxinxi). */
	R bean(R u) {
		R b = new R();
		// Only these fields are copied, so the password never leaves in a reply; absent ones come
		// out as "".
		for (String k : new String[] {"uId", "uName", "nickName", "sex", "mobile", "email", "createDate", "userIntegral"}) b.put(k, u.g(k));
		return b.s("userGrade", grade(u), "userIcon", icon(u));
	}

	R newUser(String mobile, String email, String pwd, String nick) {
		// uName is the mobile number, or the e-mail when no number is given.
		String name = mobile.isEmpty() ? email : mobile;
		R u = add("users", "uId", "uName", name, "mobile", mobile, "email", email, "password", pwd, "sex", "0", "createDate", now19(), "userIntegral", "0");
		// The default nickname is the fixed prefix plus the last four characters of uName:
		// 13800001234 gives the prefix plus 1234.
		u.put("nickName", nick == null || nick.isEmpty() ? "宠友" + name.substring(Math.max(0, name.length() - 4)) : nick);
		note(u.g("uId"), "注册成功，欢迎你，" + u.g("nickName") + "！");
		return u;
	}

	/**
	 * An empty code never passes, and a code stays valid after use until smsathcode replaces it
	 * for that number.
	 */
	boolean codeOk(String mobile, String code) { return code != null && !code.isEmpty() && code.equals(lastCode(mobile)); }

	/**
	 * Counts vote rows of one kind ("p" product, "c" comment), one object id and one vote type.
	 */
	int votes(String kind, String id, String type) { return where("votes", v -> v.g("kind").equals(kind) && v.g("objectId").equals(id) && v.g("type").equals(type)).size(); }

	R mall(String id) {
		// Parses the seed's mall lists afresh on each call, home malls before overseas ones; the
		// first matching mallId wins.
		for (String k : new String[] {"chinalMall", "abroadMall"})
			for (R m : list(seed.getAsJsonObject("malls").get(k))) if (m.g("mallId").equals(id)) return m;
		return null;
	}

	/** A product as the app's Item, with counts and per-user flags computed now. */
	R item(R p, R me) {
		R o = new R();
		o.putAll(p);
		String id = p.g("prodId");
		R m = mall(p.g("prodMallId")), a = user(p.g("userId"));
		// The stored product is copied and computed fields laid over it: a seed praisenum of 10
		// plus 2 love votes shows 12, commentnum counts replies as well as top comments,
		// usercollectnum is "1" only when this user collected it, and missing pictures and goUrl
		// are generated from the prodId and the mall's domain.
		o.s("commentnum", String.valueOf(where("comments", c -> c.g("productId").equals(id)).size()),
				"praisenum", String.valueOf(p.i("praisenum") + votes("p", id, "2")),
				"notworthnum", String.valueOf(p.i("notworthnum") + votes("p", id, "21")),
				"collectnum", String.valueOf(p.i("collectnum") + where("collects", c -> c.g("prodId").equals(id)).size()),
				"usercollectnum", me != null && find("collects", "userId", me.g("uId"), "prodId", id) != null ? "1" : "0",
				"mallName", m == null ? "" : m.g("desc"), "appSort", p.g("appSort"), "prodMallId", p.g("prodMallId"),
				"userId", a == null ? "0" : a.g("uId"), "publisher", a == null ? "" : a.g("nickName"), "publisherIcon", a == null ? "" : icon(a),
				"appMinpic", abs(p.getOrDefault("appMinpic", "p" + id + "_200x200.png")),
				"appPic", abs(p.getOrDefault("appPic", "p" + id + "_720x400.png")),
				"goUrl", p.getOrDefault("goUrl", "http://www." + (m == null ? "shop.example" : m.g("domain")) + "/goods/" + id + ".html"), "isTop", p.getOrDefault("isTop", "0"));
		// A product without its own prodDetail gets generated markup with a 600x400 picture.
		o.putIfAbsent("prodDetail", "<p>" + p.g("desc") + "</p><p><img src=\"" + IMG + "p" + id + "d_600x400.png\"/></p><p>" + p.g("name") + "</p>");
		// flag and keywords are dropped from the copy only; the stored product keeps them for the
		// flag lists and queryProduct.
		o.remove("flag");
		o.remove("keywords");
		return o;
	}

	List<R> prods(Predicate<R> f, Map<String, String> q) {
		// The user is resolved once, so every item carries the same user's flags.
		R me = me(q);
		List<R> l = where("products", f).stream().map(p -> item(p, me)).collect(Collectors.toList());
		Comparator<R> newest = Comparator.comparing((R r) -> r.g("dateTime")).reversed();
		String order = v(q, "order");
		// Orders 2 and 3 sort by the computed praise or comment count, highest first, ties newest
		// first; 1 and 4 are newest first by dateTime text; anything else puts isTop "1" first.
		// List.sort is stable, so fully equal rows keep stored order.
		l.sort(order.equals("2") ? Comparator.comparing((R r) -> -r.i("praisenum")).thenComparing(newest)
				: order.equals("3") ? Comparator.comparing((R r) -> -r.i("commentnum")).thenComparing(newest)
				: order.equals("1") || order.equals("4") ? newest : Comparator.comparing((R r) -> r.g("isTop").equals("1") ? 0 : 1).thenComparing(newest));
		return l;
	}

	Map<String, Object> items(Predicate<R> f, Map<String, String> q) { return nest("beans", page(prods(f, q), q)); }

	Map<String, Object> one(Predicate<R> f, Map<String, String> q) {
		List<R> l = prods(f, q);
		// Takes the first product in the chosen order; with no order that is the newest
		// top-flagged one, else the newest.
		return l.isEmpty() ? fail("商品不存在") : ok("查询成功", "data", l.get(0));
	}

	static Predicate<R> is(String k, String v) { return r -> r.g(k).equals(v); }

	String timeFlag(String t) {
		try {
			// Minutes since the given time: under 1 gives the first fixed text, 30 gives 30 with
			// the minutes suffix, 150 gives 150/60 = 2 with the hours suffix, and 1440 or more
			// gives the yyyy-MM-dd part. A future time counts as under a minute; an unparseable
			// one comes back unchanged.
			long d = (now() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime()) / 60000;
			return d < 1 ? "刚刚" : d < 60 ? d + "分钟前" : d < 1440 ? d / 60 + "小时前" : t.substring(0, 10);
		} catch (Exception e) { return t; }
	}

	/** A comment as the app's Comment, with author, counts, this user's flags and its replies. */
	Map<String, Object> comment(R c, R me, List<Map<String, Object>> subs) {
		Map<String, Object> o = new LinkedHashMap<>(c);
		// par is the parent comment and pa its author, whose nickname becomes commentObject; a top
		// comment finds no parent and gets "".
		R a = user(c.g("userId")), par = find("comments", "commentId", c.g("parentId")), pa = par == null ? null : user(par.g("userId"));
		String id = c.g("commentId");
		// savePraiseInfo allows one vote per user and comment, so praiseFlag and stepFlag are
		// never both "1".
		R mine = me == null ? null : find("votes", "kind", "c", "objectId", id, "userId", me.g("uId"));
		o.put("nickName", a == null ? "" : a.g("nickName"));
		o.put("userName", a == null ? "" : a.g("uName"));
		o.put("userIcon", a == null ? "" : icon(a));
		o.put("userGrade", a == null ? "1" : grade(a));
		o.put("userIntegral", a == null ? "0" : a.g("userIntegral"));
		o.put("commentObject", pa == null ? "" : pa.g("nickName"));
		o.put("praiseNum", String.valueOf(votes("c", id, "1")));
		o.put("stepNum", String.valueOf(votes("c", id, "11")));
		o.put("praiseFlag", mine != null && mine.g("type").equals("1") ? "1" : "0");
		o.put("stepFlag", mine != null && mine.g("type").equals("11") ? "1" : "0");
		o.put("timeFlag", timeFlag(c.g("commentTime")));
		o.put("parenIds", c.g("parentId"));
		// The highest floor number on the whole product, not only in this comment's thread.
		o.put("maxOrderNo", String.valueOf(where("comments", is("productId", c.g("productId"))).stream().mapToInt(x -> x.i("orderNo")).max().orElse(0)));
		o.put("subComments", subs);
		o.remove("hasread");
		return o;
	}

	List<Map<String, Object>> thread(String id, R me, int max) {
		// saveCommentInfo gives every reply the id of its top comment as rootId, so for a top
		// comment this picks its whole tree, and for a reply only its direct children. Results are
		// oldest first, cut at max, each with no replies of its own; an empty id matches nothing.
		return where("comments", c -> !id.isEmpty() && (c.g("rootId").equals(id) || c.g("parentId").equals(id))).stream()
				.sorted(Comparator.comparing((R c) -> c.g("commentTime"))).limit(max)
				.map(c -> comment(c, me, new ArrayList<>())).collect(Collectors.toList());
	}

	/**
	 * Both "" and "0" count as top-level; saveCommentInfo writes "0".
	 */
	static boolean top(R c) { return c.g("parentId").isEmpty() || c.g("parentId").equals("0"); }

	/** A comment as the app's Comment_en; other* describe the other side (the parent's author, or the replier). */
	R commentEn(R c, R other, String otherContent, String hasread) {
		// prodName is "" when the product no longer exists.
		R p = find("products", "prodId", c.g("productId"));
		return new R().s("commentId", c.g("commentId"), "commentObject", "", "commentTime", c.g("commentTime"), "content", c.g("content"),
				"orderNo", c.g("orderNo"), "parentId", c.g("parentId"), "productId", c.g("productId"), "userId", c.g("userId"),
				"timeFlag", timeFlag(c.g("commentTime")), "prodName", p == null ? "" : p.g("name"), "hasread", hasread,
				"otherContent", otherContent, "otherNickName", other == null ? "" : other.g("nickName"),
				"otherUserName", other == null ? "" : other.g("uName"), "otherUserIcon", other == null ? "" : icon(other));
	}

	List<R> repliesTo(R u) {
		// Replies whose parent was written by u and which u did not write; each result has an
		// existing parent, which getTomeComment relies on when it reads the parent's content.
		return where("comments", c -> { R p = find("comments", "commentId", c.g("parentId")); return !top(c) && p != null && p.g("userId").equals(u.g("uId")) && !c.g("userId").equals(u.g("uId")); });
	}

	/** Newest first by the time key k; among equal times the later row first. */
	static List<R> newest(List<R> l, String k) {
		// Reversing first and then sorting stably in descending order puts the later-stored row
		// first among equal times: A then B at the same second come back as B, A. The given list
		// itself is sorted and returned.
		Collections.reverse(l);
		l.sort(Comparator.comparing((R r) -> r.g(k)).reversed());
		return l;
	}

	List<Map<String, Object>> sorts(JsonElement a) {
		List<Map<String, Object>> l = new ArrayList<>();
		if (a != null) for (JsonElement e : a.getAsJsonArray()) {
			JsonObject s = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("sortId", s.get("sortId").getAsString());
			m.put("name", s.get("name").getAsString());
			// Recursive; a sort with no subsorts gets an empty list, and one with no icon gets a
			// generated 120x120 picture named after its sortId.
			m.put("sortIcon", abs(s.has("sortIcon") ? s.get("sortIcon").getAsString() : "s" + m.get("sortId") + "_120x120.png"));
			m.put("subsorts", sorts(s.get("subsorts")));
			l.add(m);
		}
		return l;
	}

	R reward(R r, R me) {
		R o = new R();
		o.putAll(r);
		o.put("discountPic", abs(r.getOrDefault("discountPic", "gift" + r.g("discountId") + "_300x200.png")));
		// "1" once this user has exchanged the reward at least once.
		o.put("haschanged", me != null && find("exchanges", "userId", me.g("uId"), "discountId", r.g("discountId")) != null ? "1" : "0");
		o.putIfAbsent("awardCode", "");
		return o;
	}

	R address(R a) { return new R().s("addressId", a.g("addressId"), "receiveName", a.g("receiveName"), "receiveTel", a.g("receiveTel"), "receiveAddress", a.g("receiveAddress")); }

	Map<String, Object> reply(String op, Map<String, String> q, Map<String, byte[]> files) {
		// The current user and p1 (userPwd, else pwd, else "") are worked out once, before the
		// operation is chosen.
		R me = me(q);
		String uid = me == null ? "" : me.g("uId");
		String p1 = q.getOrDefault("userPwd", v(q, "pwd"));
		// Both follow the shifted clock, so after shiftDays(1) today's sign-in counts as
		// yesterday's.
		String today = time("yyyy-MM-dd", now()), yesterday = time("yyyy-MM-dd", now() - 86400000L);
		switch (op) {
		// ---- accounts
		case "login": {
			R u = byLogin(q.get("userName"));
			// An empty password fails even against a stored empty password.
			return u == null || p1.isEmpty() || !p1.equals(u.g("password")) ? fail("用户名或密码错误") : ok("登录成功", "bean", bean(u));
		}
		case "isBindOtherUser": {
			// A missing othertype or otheraccount is null and matches nothing, giving the
			// not-bound failure.
			R b = find("binds", "othertype", q.get("othertype"), "otheraccount", q.get("otheraccount"));
			R u = b == null ? null : user(b.g("userId"));
			return u == null ? fail("该账号尚未绑定") : ok("登录成功", "bean", bean(u));
		}
		case "smsathcode": {
			String mobile = v(q, "mobile").trim();
			if (mobile.isEmpty()) return fail("请输入手机号码");
			// Zero-padded to four digits: 42 becomes "0042".
			String code = String.format("%04d", rnd.nextInt(10000));
			R c = find("codes", "mobile", mobile);
			// One code row per number; a new request overwrites its code and time.
			if (c == null) t("codes").add(c = new R().s("mobile", mobile));
			c.s("code", code, "time", now19());
			changed = true;
			System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
			return ok("验证码已发送");
		}
		case "checkMobile":
			return byLogin(q.get("mobile")) != null ? fail("该手机号已注册") : ok("该手机号可以注册");
		case "register": {
			String mobile = v(q, "mobile").trim();
			// Checks run in order: number given and free, then the code, then the password.
			if (mobile.isEmpty() || byLogin(mobile) != null) return fail(mobile.isEmpty() ? "请输入手机号码" : "该手机号已注册");
			if (!codeOk(mobile, q.get("athcode"))) return fail("验证码错误");
			if (p1.isEmpty()) return fail("密码不能为空");
			return ok("注册成功", "bean", bean(newUser(mobile, "", p1, q.get("nickName"))));
		}
		case "registerByEmail": {
			String email = q.getOrDefault("email", v(q, "account")).trim();
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
			if (byLogin(email) != null) return fail("该邮箱已注册");
			if (p1.isEmpty()) return fail("密码不能为空");
			return ok("注册成功", "bean", bean(newUser("", email, p1, q.get("nickName"))));
		}
		case "bindOther": {
			// A signed-in user binds without a password; otherwise userName and password must
			// match a stored user.
			R u = me != null ? me : byLogin(q.get("userName"));
			if (u == null || me == null && (p1.isEmpty() || !p1.equals(u.g("password")))) return fail("请先登录");
			String type = v(q, "othertype"), acc = v(q, "otheraccount");
			if (acc.isEmpty()) return fail("第三方账号为空");
			R b = find("binds", "othertype", type, "otheraccount", acc);
			// An account bound to someone else is refused; binding it again to the same user
			// succeeds without a second row.
			if (b != null && !b.g("userId").equals(u.g("uId"))) return fail("该账号已绑定其他用户");
			if (b == null) t("binds").add(new R().s("othertype", type, "otheraccount", acc, "userId", u.g("uId")));
			changed = true;
			return ok("绑定成功", "bean", bean(u));
		}
		case "savePwdByMobile": {
			R u = byLogin(q.get("mobile"));
			// The code is checked before the number is looked up, so a wrong code fails first even
			// for an unregistered number.
			if (!codeOk(q.get("mobile"), q.get("athcode"))) return fail("验证码错误");
			if (u == null) return fail("该手机号未注册");
			if (p1.isEmpty()) return fail("密码不能为空");
			u.put("password", p1);
			changed = true;
			return ok("密码修改成功");
		}
		case "bindUserEmail": {
			String email = v(q, "account").trim();
			if (me == null) return fail("请先登录");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
			R o = byLogin(email);
			// Compared by identity, so binding one's own address again passes; the old e-mail is
			// replaced.
			if (o != null && o != me) return fail("该邮箱已被绑定");
			me.put("email", email);
			changed = true;
			return ok("绑定成功");
		}
		case "bindUserIcon": {
			if (me == null) return fail("请先登录");
			// Prefers the userIcon part but takes any uploaded file.
			byte[] f = files.containsKey("userIcon") ? files.get("userIcon") : files.values().stream().findFirst().orElse(null);
			if (f == null || f.length == 0) return fail("没有收到头像");
			// Names count the user's earlier uploads: the third from user 5 is u5_3.jpg; older
			// icons stay stored and reachable, and all are served as image/jpeg whatever bytes
			// were sent.
			String name = "u" + uid + "_" + (where("icons", is("userId", uid)).size() + 1) + ".jpg";
			t("icons").add(new R().s("name", name, "userId", uid, "data", Base64.getEncoder().encodeToString(f)));
			me.put("userIcon", UP + name);
			changed = true;
			return ok("头像上传成功", "bean", new R().s("userIcon", UP + name));
		}
		case "getLoginInfo":
			return me == null ? fail("请先登录") : ok("查询成功", "bean", bean(me));
		case "getUserInfosWithnums": {
			R u = target(q);
			if (u == null) return fail("用户不存在");
			String id = u.g("uId");
			Map<String, Integer> n = new HashMap<>();
			// Counts the user's own products by appType: two m02 and one m04 give m02Num 2, m04Num
			// 1 and discloseNum 3; commentnum below counts replies too.
			for (R p : where("products", is("userId", id))) n.merge(p.g("appType"), 1, Integer::sum);
			int m2 = n.getOrDefault("m02", 0), m3 = n.getOrDefault("m03", 0), m4 = n.getOrDefault("m04", 0);
			return ok("查询成功", "bean", new R().s("uId", id, "nickName", u.g("nickName"), "sex", u.g("sex"), "mobile", u.g("mobile"),
					"userIcon", icon(u), "userGrade", grade(u), "userIntegral", u.g("userIntegral"),
					"commentnum", String.valueOf(where("comments", is("userId", id)).size()), "shareNum", String.valueOf(n.getOrDefault("m05", 0)),
					"experienceNum", String.valueOf(n.getOrDefault("m06", 0)), "m02Num", "" + m2, "m03Num", "" + m3, "m04Num", "" + m4,
					"discloseNum", String.valueOf(m2 + m3 + m4)));
		}
		// ---- catalogue
		case "getAdvertising": {
			// list parses a fresh copy on each call, so rewriting adpic here never alters the
			// seed.
			List<R> ads = list(seed.get("ads"));
			for (R a : ads) a.put("adpic", abs(a.g("adpic")));
			return nest("beans", ads);
		}
		case "getProductByType":
			return items(is("appType", v(q, "appType")), q);
		case "getProductsBySort": {
			String s = v(q, "minSortId");
			// A top-level id matches products in any of its subsorts through parentSort; an empty
			// minSortId matches nothing.
			return items(p -> !s.isEmpty() && (p.g("appSort").equals(s) || s.equals(parentSort.get(p.g("appSort")))), q);
		}
		case "getProductsByMall":
			return items(is("prodMallId", v(q, "prodMallId")), q);
		case "queryProduct": {
			// Every lower-cased word must appear as a substring of the name, description, keywords
			// or mall name: "dog food" matches a product whose text holds both. Empty keywords
			// split into [""] and match nothing.
			String[] words = v(q, "keywords").trim().toLowerCase().split("\\s+");
			return items(p -> {
				R m = mall(p.g("prodMallId"));
				String text = (p.g("name") + " " + p.g("desc") + " " + p.g("keywords") + " " + (m == null ? "" : m.g("desc"))).toLowerCase();
				return !words[0].isEmpty() && Arrays.stream(words).allMatch(text::contains);
			}, q);
		}
		case "getCheapProduct":
			return one(is("appType", "m100"), q);
		case "getProductByNodeId":
			return one(is("prodId", v(q, "prodId")), q);
		case "getLimitedTimeProduct":
			// flag is tested by substring, so one flag value holding both words puts a product in
			// both lists.
			return items(p -> p.g("flag").contains("limited"), q);
		case "getGoodsProduct":
			return items(p -> p.g("flag").contains("goods"), q);
		case "getCheapProductList":
			return items(is("appType", "m100"), q);
		case "querySunProdByUid":
		case "queryExperienceProdByUid":
		case "queryShareProdByUid": {
			// Sun and experience lists have fixed types; the share list takes appType from the
			// request, and an absent one matches only products with an empty appType.
			String type = op.startsWith("querySun") ? "m05" : op.startsWith("queryExp") ? "m06" : v(q, "appType");
			return items(p -> p.g("userId").equals(v(q, "shareUId")) && p.g("appType").equals(type), q);
		}
		case "getUsercollect": {
			// Without a signed-in user the reply is an empty list with success, not a sign-in
			// failure.
			if (me == null) return nest("beans", new ArrayList<>());
			String type = v(q, "appType");
			List<R> l = new ArrayList<>();
			for (R c : where("collects", is("userId", uid))) {
				R p = find("products", "prodId", c.g("prodId"));
				// appType filters only when it is one of the eight known types, empty or any other
				// value lists every collect; collects whose product is gone are skipped.
				if (p != null && (!type.matches("m0[1-7]|m100") || p.g("appType").equals(type))) l.add(item(p, me).s("collectId", c.g("collectId"), "collectTime", c.g("time")));
			}
			newest(l, "collectTime");
			return nest("beans", page(l, q));
		}
		case "getSortInfos":
			return ok("查询成功", "beans", sorts(seed.get("sorts")));
		case "getprodMall": {
			Map<String, Object> b = new LinkedHashMap<>();
			for (String k : new String[] {"chinalMall", "abroadMall"}) {
				List<R> l = list(seed.getAsJsonObject("malls").get(k));
				for (R m : l) m.put("mallIcon", abs(m.getOrDefault("mallIcon", "m" + m.g("mallId") + "_160x80.png")));
				b.put(k, l);
			}
			return ok("查询成功", "beans", b);
		}
		case "getHotWords": {
			List<R> l = new ArrayList<>();
			for (JsonElement w : seed.getAsJsonArray("hotWords")) l.add(new R().s("name", w.getAsString()));
			// Shuffled on every call, so successive calls give different words; limit defaults to
			// 8.
			Collections.shuffle(l, rnd);
			return ok("查询成功", "datas", Collections.singletonMap("datas", l.subList(0, Math.min(l.size(), num(q.get("limit"), 8)))));
		}
		case "getMenus":
			return nest("rows", sorts(seed.get("sorts")));
		case "getLastCustversion":
			return ok("查询成功", "bean", seed.get("version"));
		// ---- votes and collects
		case "getUserPraiseAndNoPraiseNum": {
			if (me == null) return fail("请先登录");
			String id = v(q, "prodId");
			R v = find("votes", "kind", "p", "objectId", id, "userId", uid);
			// With no vote the bean is an empty object, not zero counts.
			return ok("查询成功", "bean", v == null ? new R() : new R().s("praisenum", v.g("type").equals("2") ? "1" : "0",
					"nopraisenum", v.g("type").equals("21") ? "1" : "0", "prodId", id, "userId", uid));
		}
		case "savePraiseInfo": {
			if (me == null) return fail("请先登录");
			String type = v(q, "type"), id = v(q, "objectId");
			// 2 and 21 are product votes, 1 and 11 comment votes; any other type fails before the
			// object is looked up.
			String kind = type.equals("2") || type.equals("21") ? "p" : type.equals("1") || type.equals("11") ? "c" : null;
			if (kind == null) return fail("评价类型不正确");
			if (kind.equals("p") ? find("products", "prodId", id) == null : find("comments", "commentId", id) == null) return fail("评价的对象不存在");
			// One vote per user and object whatever its type, so a praise blocks a later step.
			if (find("votes", "kind", kind, "objectId", id, "userId", uid) != null) return fail("您已经评价过了");
			t("votes").add(new R().s("userId", uid, "kind", kind, "objectId", id, "type", type, "time", now19()));
			changed = true;
			return ok("评价成功");
		}
		case "saveUsercollect": {
			String id = v(q, "productId");
			if (me == null) return fail("请先登录");
			if (find("products", "prodId", id) == null) return fail("商品不存在");
			// Collecting again answers success without a second row, and since only add sets
			// changed, nothing is saved then.
			if (find("collects", "userId", uid, "prodId", id) == null)
				add("collects", "collectId", "userId", uid, "prodId", id, "productSort", v(q, "productSort"), "time", now19());
			return ok("收藏成功");
		}
		case "delcollectByUserId":
			if (me == null) return fail("请先登录");
			// Succeeds even when nothing matched; changed takes removeIf's result, so an empty
			// delete saves nothing.
			changed = t("collects").removeIf(c -> c.g("userId").equals(uid) && c.g("prodId").equals(v(q, "productId")));
			return ok("取消收藏成功");
		case "delUsercollect": {
			if (me == null) return fail("请先登录");
			// collectId is a comma list such as "3,7"; ids of other users' collects are ignored.
			List<String> ids = Arrays.asList(v(q, "collectId").split(","));
			changed = t("collects").removeIf(c -> c.g("userId").equals(uid) && ids.contains(c.g("collectId")));
			return ok("删除成功");
		}
		// ---- comments
		case "saveCommentInfo": {
			if (me == null) return fail("请先登录");
			String pid = v(q, "productId"), content = v(q, "content").trim(), parentId = v(q, "parentId");
			if (find("products", "prodId", pid) == null) return fail("商品不存在");
			if (content.isEmpty()) return fail("内容为空,请重新输入");
			// parentId "" or "0" posts a top comment; any other value must name an existing
			// comment.
			R par = parentId.isEmpty() || parentId.equals("0") ? null : find("comments", "commentId", parentId);
			if (par == null && !(parentId.isEmpty() || parentId.equals("0"))) return fail("回复的评论不存在");
			// One more than all comments on the product, replies included: the fifth comment gets
			// floor 5.
			int floor = where("comments", is("productId", pid)).size() + 1;
			// With top comment 4 by A, B's reply becomes 5 (parent 4, root 4) and A's answer to it
			// 6 (parent 5, root 4). hasread is "0" only on a reply to someone else's comment,
			// which getNew2MeComment looks for.
			add("comments", "commentId", "productId", pid, "userId", uid, "parentId", par == null ? "0" : parentId,
					"rootId", par == null ? "" : top(par) ? parentId : par.g("rootId"), "content", content, "commentTime", now19(),
					"orderNo", String.valueOf(floor), "hasread", par != null && !par.g("userId").equals(uid) ? "0" : "1");
			return ok("评论成功");
		}
		case "getCommentByProductNew":
		case "getHotCommentByProduct": {
			List<R> l = where("comments", c -> top(c) && c.g("productId").equals(v(q, "productId")));
			newest(l, "commentTime");
			// Re-sorted by praise count; the sort is stable, so equal counts stay newest first.
			if (op.startsWith("getHot")) l.sort(Comparator.comparing((R c) -> -votes("c", c.g("commentId"), "1")));
			// Each top comment carries at most its three oldest replies; getSubCommentByPId
			// returns all of them.
			return nest("rows", page(l, q).stream().map(c -> comment(c, me, thread(c.g("commentId"), me, 3))).collect(Collectors.toList()));
		}
		case "getSubCommentByPId":
			return nest("rows", thread(v(q, "commentId"), me, Integer.MAX_VALUE));
		case "getMyComment": {
			R u = target(q);
			if (u == null) return fail("请先登录");
			List<R> l = where("comments", is("userId", u.g("uId")));
			newest(l, "commentTime");
			return nest("rows", page(l, q).stream().map(c -> {
				R par = find("comments", "commentId", c.g("parentId"));
				// The other side is the parent's author and content; a top comment gets "".
				return commentEn(c, par == null ? null : user(par.g("userId")), par == null ? "" : par.g("content"), "1");
			}).collect(Collectors.toList()));
		}
		case "getTomeComment": {
			if (me == null) return fail("请先登录");
			List<R> l = repliesTo(me);
			newest(l, "commentTime");
			// Rows with no hasread count as read.
			return nest("rows", page(l, q).stream().map(c -> commentEn(c, user(c.g("userId")),
					find("comments", "commentId", c.g("parentId")).g("content"), c.g("hasread").isEmpty() ? "1" : c.g("hasread"))).collect(Collectors.toList()));
		}
		case "getNew2MeComment":
			if (me == null) return fail("请先登录");
			// rtnCode "1" means unread replies exist and "0" none; there is no payload.
			return repliesTo(me).stream().anyMatch(c -> c.g("hasread").equals("0")) ? ok("有新的评论") : fail("暂无新的评论");
		case "saveUserReadComment":
			if (me == null) return fail("请先登录");
			// Marks every reply to the user as read and always saves.
			for (R c : repliesTo(me)) c.put("hasread", "1");
			changed = true;
			return ok("操作成功");
		// ---- messages
		case "getUserSystemMsg":
		case "saveUserReadMsg": {
			String type = q.getOrDefault("msgType", "1");
			// msgType defaults to "1"; messages with no userId reach everyone, others only their
			// user.
			List<R> l = where("messages", m -> m.g("msgType").equals(type) && (m.g("userId").isEmpty() || me != null && m.g("userId").equals(uid)));
			newest(l, "sendTime");
			if (op.equals("saveUserReadMsg")) {
				if (me == null) return fail("请先登录");
				// Read state is kept per user and message in a reads table, so a broadcast message
				// can be read for one user and unread for another; paging is ignored and every
				// listed message is marked.
				for (R m : l) if (find("reads", "userId", uid, "msgId", m.g("msgId")) == null) t("reads").add(new R().s("userId", uid, "msgId", m.g("msgId")));
				changed = true;
				return ok("操作成功");
			}
			List<R> out = l.stream().map(m -> new R().s("msgId", m.g("msgId"), "msgType", type, "sendTime", m.g("sendTime"), "msgcontent", m.g("msgcontent"),
					"hasread", me == null || find("reads", "userId", uid, "msgId", m.g("msgId")) != null ? "1" : "0")).collect(Collectors.toList());
			Map<String, Object> b = new LinkedHashMap<>();
			b.put("beans", page(out, q));
			// Looks at all matching messages, not only the returned page.
			b.put("newNumber", out.stream().anyMatch(m -> m.g("hasread").equals("0")) ? "1" : "0");
			return ok("查询成功", "beans", b);
		}
		// ---- tips (爆料)
		case "getShareInfo": {
			String link = v(q, "sourceLink").trim();
			if (!link.matches("https?://[^/\\s]+\\S*")) return fail("链接格式不正确");
			String host = link.replaceAll("https?://([^/:?#]+).*", "$1");
			R mall = null, prod = null;
			// A mall matches when the host ends with its domain, so subdomains count; a later
			// match replaces an earlier one.
			for (String k : new String[] {"chinalMall", "abroadMall"}) for (R m : list(seed.getAsJsonObject("malls").get(k))) if (host.endsWith(m.g("domain"))) mall = m;
			// A product matches only when its goUrl, generated or stored, equals the link exactly.
			for (R p : t("products")) if (item(p, null).g("goUrl").equals(link)) prod = item(p, null);
			String source = mall == null ? host : mall.g("desc");
			return ok("解析成功", "bean", new R().s("title", prod == null ? "来自" + source + "的好价" : prod.g("name"), "source", source,
					"sharePic", prod == null ? IMG + "share" + Math.abs(link.hashCode()) + "_200x200.png" : prod.g("appMinpic"), "sourceLink", link));
		}
		case "saveShareInfo": {
			if (me == null) return fail("请先登录");
			if (v(q, "title").trim().isEmpty() || v(q, "sourceLink").isEmpty()) return fail("请填写完整的爆料信息");
			// Status "0" is pending until reviewShare; the fields put after add are saved too,
			// because add has set changed and handle saves after reply returns.
			R s = add("shares", "shareId", "userId", uid, "status", "0", "createTime", now19());
			for (String k : new String[] {"type", "productType", "title", "price", "source", "sourceLink", "sharePic", "shareReason"}) s.put(k, q.getOrDefault(k, ""));
			return ok("爆料成功，等待审核");
		}
		case "getShareInfoList": {
			R u = target(q);
			if (u == null) return fail("请先登录");
			String type = v(q, "type");
			List<R> l = where("shares", s -> s.g("userId").equals(u.g("uId")) && (type.isEmpty() || s.g("type").equals(type)));
			newest(l, "createTime");
			return nest("rows", page(l, q));
		}
		// ---- points
		case "getIntegralChanges": {
			// Ordered by the numeric order field, missing ones as 0, each with this user's
			// haschanged.
			List<R> l = t("rewards").stream().map(r -> reward(r, me)).sorted(Comparator.comparing((R r) -> r.i("order"))).collect(Collectors.toList());
			return nest("beans", page(l, q));
		}
		case "getUserIntegralChanges": {
			if (me == null) return fail("请先登录");
			List<R> l = new ArrayList<>();
			for (R e : where("exchanges", is("userId", uid))) {
				R r = find("rewards", "discountId", e.g("discountId"));
				// An exchange whose reward is gone is left out.
				if (r != null) l.add(reward(r, me).s("awardCode", e.g("awardCode"), "changeTime", e.g("time")));
			}
			newest(l, "changeTime");
			return nest("beans", page(l, q));
		}
		case "saveUserChangeIntegral": {
			if (me == null) return fail("请先登录");
			R r = find("rewards", "discountId", v(q, "userdiscountId"));
			if (r == null) return fail("奖品不存在");
			// Checks run in order: reward exists, stock left, per-user limit (0 or missing means
			// none), then points; nothing changes on a failure.
			if (r.i("remainingNum") <= 0) return fail("奖品已兑换完");
			if (r.i("receiveLimit") > 0 && where("exchanges", e -> e.g("userId").equals(uid) && e.g("discountId").equals(r.g("discountId"))).size() >= r.i("receiveLimit"))
				return fail("已达到兑换次数上限");
			if (me.i("userIntegral") < r.i("integral")) return fail("你的积分不够,快去赚积分吧");
			me.put("userIntegral", String.valueOf(me.i("userIntegral") - r.i("integral")));
			r.put("remainingNum", String.valueOf(r.i("remainingNum") - 1));
			// The remainder below 36^8 = 2821109907456 gives at most eight base-36 characters,
			// upper-cased.
			String code = Long.toString(Math.abs(rnd.nextLong()) % 2821109907456L, 36).toUpperCase();
			add("exchanges", "exchangeId", "userId", uid, "discountId", r.g("discountId"), "awardCode", code, "time", now19());
			note(uid, "您已用" + r.g("integral") + "积分兑换" + r.g("name") + "，兑换码 " + code);
			return ok("兑换成功", "bean", new R().s("awardCode", code, "userIntegral", me.g("userIntegral")));
		}
		case "getUserSign": {
			if (me == null) return fail("请先登录");
			boolean signed = me.g("lastSign").equals(today);
			// Counts the streak days before today: signed today with streak 4 gives 3, last signed
			// yesterday with streak 3 gives 3, anything older gives 0.
			int cont = signed ? me.i("streak") - 1 : me.g("lastSign").equals(yesterday) ? me.i("streak") : 0;
			return ok("查询成功", "beans", new R().s("isSign", signed ? "1" : "0", "continuousSign", String.valueOf(cont)));
		}
		case "saveUserSign": {
			if (me == null) return fail("请先登录");
			if (me.g("lastSign").equals(today)) return fail("今天已经签到过了");
			// Signing the day after the last sign-in extends the streak, otherwise it restarts at
			// 1; points are 5 plus one per earlier streak day, at most 10: day 1 gives 5, day 3
			// gives 7, day 6 on gives 10.
			int streak = me.g("lastSign").equals(yesterday) ? me.i("streak") + 1 : 1, add = 5 + Math.min(streak - 1, 5);
			me.s("lastSign", today, "streak", String.valueOf(streak), "userIntegral", String.valueOf(me.i("userIntegral") + add));
			changed = true;
			return ok("签到成功", "bean", new R().s("continuousSign", String.valueOf(streak - 1), "addIntegral", String.valueOf(add), "userIntegral", me.g("userIntegral")));
		}
		// ---- addresses, suggestions, shake
		case "addDeliveryaddress":
		case "updatedeliveryaddress": {
			if (me == null) return fail("请先登录");
			String code = q.get("athcode");
			// The code must have been requested for the user's mobile, uName or email; codes are
			// not used up.
			if (!codeOk(me.g("mobile"), code) && !codeOk(me.g("uName"), code) && !codeOk(me.g("email"), code)) return fail("验证码错误");
			String[] f = {"receiveName", "receiveTel", "receiveAddress"};
			for (String k : f) if (q.getOrDefault(k, "").trim().isEmpty()) return fail("请填写完整的收货信息");
			// Adding creates the row with a new addressId only after the checks above; updating
			// needs an addressId owned by this user.
			R a = op.startsWith("add") ? add("addresses", "addressId", "userId", uid) : find("addresses", "addressId", q.get("addressId"), "userId", uid);
			if (a == null) return fail("收货地址不存在");
			for (String k : f) a.put(k, q.get(k).trim());
			changed = true;
			return ok(op.startsWith("add") ? "收货地址添加成功" : "收货地址修改成功");
		}
		case "getAddressList":
			if (me == null) return fail("请先登录");
			return nest("beans", where("addresses", is("userId", uid)).stream().map(this::address).collect(Collectors.toList()));
		case "saveSuggestion": {
			if (me == null) return fail("请先登录");
			String content = v(q, "content").trim();
			if (content.isEmpty()) return fail("内容为空,请重新输入");
			add("suggestions", "suggestionId", "userId", uid, "content", content, "contact", v(q, "contact"), "time", now19());
			note(uid, "感谢您的建议，我们会认真查看。");
			return ok("提交成功");
		}
		case "yaoyiyao": {
			List<R> l = t("products");
			if (l.isEmpty()) return fail("什么也没摇到");
			// Any stored product at random, with flags for the signed-in user if there is one.
			R it = item(l.get(rnd.nextInt(l.size())), me);
			return ok("摇到了：" + it.g("name"), "data", it);
		}
		case "saveShareNum": {
			if (me == null) return fail("请先登录");
			add("shareLog", "shareLogId", "userId", uid, "prodId", v(q, "prodId"), "time", now19());
			// Counts this user's share rows whose time starts with today's date on the shifted
			// clock: a third share today reports 3.
			return ok("分享成功，今天已分享" + where("shareLog", s -> s.g("userId").equals(uid) && s.g("time").startsWith(today)).size() + "次");
		}
		default:
			// Unknown operations still get HTTP 200, with a failure naming the operation.
			return fail("未知的操作: " + op);
		}
	}
}
