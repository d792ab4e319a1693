// Stand-in for the app's content servers (api.example, api.guide.example, game-api.example, member.example,
// upload.example, ads.example), for local runs and tests. Written for this project; it is no copy of any real server.
// The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N, so requests arrive as absolute URIs
// and are routed by host and path. Content comes from files under stubs/server/content; submissions are kept in
// memory (uploaded files under a temp folder) and can be read back with GET /stub/stored?kind=feedback|answer|
// lineup|comment|favorite. Run: java stubs/server/src/stubserver/StubServer.java [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
	static final Set<String> HOSTS = Set.of("api.example", "api.guide.example", "game-api.example",
			"member.example", "upload.example", "ads.example", "127.0.0.1", "localhost");
	static final String BASE = "http://api.example";
	static final Pattern NEWS = Pattern.compile("/news/(?:([^/]*)_)?(\\d+)\\.json");
	static final Charset UTF8 = StandardCharsets.UTF_8;

	private final HttpServer server;
	private final ExecutorService pool;
	private final Path content;
	private final Path runtime;
	private final Map<String, List<Map<String, Object>>> stored = new LinkedHashMap<>();
	private final List<Map<String, Object>> comments = new ArrayList<>();
	private final Map<String, List<Object>> favorites = new LinkedHashMap<>();
	private long nextId = 1, fileNo = 1;
	boolean log;

	private StubServer(int port, Path content) throws IOException {
		this.content = content;
		this.runtime = Files.createTempDirectory("stubserver");
		for (Object o : (List<?>) read("comments.json")) {
			Map<String, Object> c = map(o);
			long id = num(c.get("id"));
			nextId = Math.max(nextId, id + 1);
			addComment(id, str(c.get("referrer_id")), str(c.get("user_id")), str(c.get("content")),
					num(c.get("created")), c.get("reply_to") == null ? null : str(c.get("reply_to")));
		}
		for (Map.Entry<String, Object> e : map(read("favorites.json")).entrySet()) {
			favorites.put(e.getKey(), new ArrayList<>((List<?>) e.getValue()));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on the given port (0 = any free port), content from stubs/server/content under the working dir. */
	public static StubServer start(int port) throws IOException {
		return start(port, Paths.get("stubs", "server", "content"));
	}

	public static StubServer start(int port, Path contentDir) throws IOException {
		return new StubServer(port, contentDir);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.log = true;
		System.out.println("StubServer listening on 127.0.0.1:" + s.port());
	}

	// ---------------------------------------------------------------- routing

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			if (log) {
				System.out.println(ex.getRequestMethod() + " " + uri);
			}
			if (!HOSTS.contains(host)) {
				send(ex, 502, "text/plain; charset=UTF-8", ("unknown host " + host).getBytes(UTF8));
				return;
			}
			Map<String, String> p = new LinkedHashMap<>();
			List<Map<String, Object>> files = new ArrayList<>();
			parseParams(ex, uri, p, files);
			route(ex, host, path, p, files);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
		} finally {
			ex.close();
		}
	}

	private void route(HttpExchange ex, String host, String path, Map<String, String> p,
			List<Map<String, Object>> files) throws IOException {
		String lower = path.toLowerCase();
		Matcher news = NEWS.matcher(path);
		if (path.equals("/stub/stored")) {
			List<Map<String, Object>> l;
			synchronized (this) {
				l = new ArrayList<>(stored.getOrDefault(p.getOrDefault("kind", ""), List.of()));
			}
			json(ex, l);
		} else if (host.equals("member.example") && path.startsWith("/client/comment")) {
			comment(ex, path.substring("/client/comment".length()), p);
		} else if (path.equals("/api/navUpdate")) {
			navUpdate(ex, p);
		} else if (path.equals("/api/update")) {
			dbUpdate(ex, p);
		} else if (path.equals("/api/version")) {
			clientVersion(ex, p);
		} else if (path.equals("/api/articleUpdate")) {
			articleUpdate(ex, p);
		} else if (path.equals("/api/notelist")) {
			notelist(ex);
		} else if (path.equals("/api/list_title")) {
			json(ex, read("list_title.json"));
		} else if (path.equals("/api/rank_list")) {
			rankList(ex, p);
		} else if (path.equals("/api/article_adv")) {
			json(ex, read("article_adv.json"));
		} else if (path.startsWith("/api/getadv/")) {
			json(ex, map(read("apps.json")).getOrDefault(path.substring(12), List.of()));
		} else if (path.equals("/api/bug")) {
			boolean ok = !p.getOrDefault("content", "").trim().isEmpty();
			if (ok) {
				store("feedback", p, files);
			}
			json(ex, ok ? Map.of("result", "success", "message", "提交成功")
					: Map.of("result", "fail", "message", "内容为空"));
		} else if (path.equals("/api/add_answer")) {
			boolean ok = !p.getOrDefault("content", "").trim().isEmpty() || !files.isEmpty();
			if (ok) {
				store("answer", p, files);
			}
			json(ex, ok ? Map.of("code", "0", "msg", "提交成功", "files", files.size())
					: Map.of("code", "1", "msg", "内容为空"));
		} else if (path.equals("/api/add_group")) {
			boolean ok = p.entrySet().stream().anyMatch(e -> !e.getKey().equals("device")
					&& !e.getValue().trim().isEmpty());
			if (ok) {
				store("lineup", p, files);
			}
			// the app toasts the reply as it comes
			send(ex, 200, "text/plain; charset=UTF-8", (ok ? "提交成功" : "阵容为空").getBytes(UTF8));
		} else if (path.equals("/api/favorite")) {
			favorite(ex, p);
		} else if (path.equals("/api/favorite_list")) {
			favoriteList(ex, p);
		} else if (news.matches()) {
			newsList(ex, news.group(1) == null ? "" : news.group(1), Integer.parseInt(news.group(2)));
		} else if (path.equals("/news") || path.equals("/api/news")) {
			newsList(ex, p.getOrDefault("kind", ""), (int) num(p.get("start")));
		} else if (path.equals("/files/nav.json") || path.equals("/files/cards.sqlite")) {
			String key = path.endsWith(".json") ? "nav_file" : "db_file";
			Path f = Paths.get(str(config().get(key)));
			if (Files.isRegularFile(f)) {
				send(ex, 200, path.endsWith(".json") ? "application/json; charset=UTF-8"
						: "application/octet-stream", Files.readAllBytes(f));
			} else {
				send(ex, 404, "text/plain", ("missing " + f).getBytes(UTF8));
			}
		} else if (path.equals("/files/update.sql")) {
			send(ex, 200, "text/plain; charset=UTF-8", Files.readAllBytes(content.resolve("update.sql")));
		} else if (path.equals("/files/app.apk")) {
			byte[] zip = new byte[22]; // an empty zip archive: only the end-of-central-directory record
			zip[0] = 'P';
			zip[1] = 'K';
			zip[2] = 5;
			zip[3] = 6;
			send(ex, 200, "application/vnd.android.package-archive", zip);
		} else if (lower.matches(".*\\.(png|jpg|jpeg|gif)$")) {
			send(ex, 200, "image/png", png(path));
		} else if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.equals("/")) {
			String t = esc(host + path);
			send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
					+ t + "</title></head><body><h1>" + t + "</h1><p>Page of the local stand-in server.</p>"
					+ "</body></html>").getBytes(UTF8));
		} else {
			send(ex, 404, "application/json; charset=UTF-8", "{\"error\":\"not found\"}".getBytes(UTF8));
		}
	}

	// ---------------------------------------------------------------- versions and update flags

	private void navUpdate(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, Object> c = config();
		long mine = num(c.get("nav_version"));
		long tab = num(c.get("tab_version"));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("nav_needupdate", mine > num(p.get("nav_version")) ? 1 : 0);
		r.put("nav_version", mine);
		r.put("nav_jsonurl", BASE + "/files/nav.json");
		r.put("tab_needupdate", tab > num(p.get("tab_version")) && p.containsKey("tab_version") ? 1 : 0);
		r.put("tab_version", tab);
		r.put("tab_jsonurl", BASE + "/files/nav.json");
		json(ex, r);
	}

	private void dbUpdate(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, Object> c = config();
		double mine = dbl(c.get("db_version"));
		long type = num(c.get("db_type"));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("needupdate", mine > dbl(p.get("version")) ? 1 : 0);
		r.put("version", mine);
		r.put("type", type);
		r.put("file", BASE + (type == 1 ? "/files/update.sql" : "/files/cards.sqlite"));
		json(ex, r);
	}

	private void clientVersion(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, Object> c = config();
		String mine = str(c.get("client_version"));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("needupdate", compareVersions(mine, p.getOrDefault("version", "")) > 0 ? 1 : 0);
		r.put("force", num(c.get("force")));
		r.put("version", mine);
		r.put("value", BASE + "/files/app.apk");
		r.put("changelog", c.get("changelog"));
		r.put("qq", c.get("qq"));
		r.put("qqlink", c.get("qqlink"));
		r.put("libao", num(c.get("libao")));
		json(ex, r);
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long u = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long v = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (u != v) {
				return Long.compare(u, v);
			}
		}
		return 0;
	}

	/** Posted "<kind>time" values (Unix seconds) give "<kind>update": 1 when that kind changed after it. */
	private void articleUpdate(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, Object> changed = map(config().get("changed"));
		Map<String, Object> r = new LinkedHashMap<>();
		int any = 0;
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (e.getKey().endsWith("time")) {
				String kind = e.getKey().substring(0, e.getKey().length() - 4);
				int f = num(changed.get(kind)) > num(e.getValue()) ? 1 : 0;
				r.put(kind + "update", f);
				any |= f;
			}
		}
		r.put("update", any);
		json(ex, r);
	}

	/** The notes whose end time (e_time, Unix seconds, 0 = none) has not passed. */
	private void notelist(HttpExchange ex) throws IOException {
		Map<String, Object> all = map(read("notelist.json"));
		long now = System.currentTimeMillis() / 1000;
		for (String k : List.of("ggnotes", "notes", "sysnotes", "lbnotes")) {
			List<Object> keep = new ArrayList<>();
			for (Object n : (List<?>) all.getOrDefault(k, List.of())) {
				long end = num(map(n).get("e_time"));
				if (end == 0 || end > now) {
					keep.add(n);
				}
			}
			all.put(k, keep);
		}
		json(ex, all);
	}

	// ---------------------------------------------------------------- lists

	/** Rows of one ranking type, rank 1..count, built from the pools in rank_list.json; page size from content. */
	private void rankList(HttpExchange ex, Map<String, String> p) throws IOException {
		Map<String, Object> c = map(read("rank_list.json"));
		String type = p.getOrDefault("type", "");
		int size = (int) num(c.get("page_size"));
		int count = (int) num(map(c.get("counts")).get(type));
		int page = Math.max(1, (int) num(p.getOrDefault("page", "1")));
		List<?> guilds = (List<?>) c.get("guilds"), players = (List<?>) c.get("players"), icons = (List<?>) c.get("icons");
		List<Object> rows = new ArrayList<>();
		for (int rank = (page - 1) * size + 1; rank <= Math.min(count, page * size); rank++) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", rank);
			r.put("type", type);
			r.put("rank", String.valueOf(rank));
			r.put("yrank", String.valueOf(Math.max(1, rank + (rank % 3) - 1)));
			r.put("sword", String.valueOf(900000 - rank * 3217));
			if (type.equals("bp")) {
				r.putAll(map(guilds.get((rank - 1) % guilds.size())));
			} else {
				r.putAll(map(players.get((rank - 1) % players.size())));
				for (int i = 1; i <= 3; i++) {
					r.put("card" + i + "_icon", icons.get((rank + i) % icons.size()));
				}
				if (type.startsWith("gh")) {
					r.put("kill_time", String.valueOf(40 + rank * 3));
				} else if (type.startsWith("sl")) {
					r.put("victory", (9000 - rank * 37) / 100.0 + "%");
				}
			}
			rows.add(r);
		}
		Map<String, Object> pageInfo = new LinkedHashMap<>();
		pageInfo.put("total", (count + size - 1) / size);
		pageInfo.put("count", count);
		pageInfo.put("current", page);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("page", pageInfo);
		r.put("result", rows);
		json(ex, r);
	}

	/** Ten news items from start; a kind that no item has lists them all. Sent in GBK. */
	private void newsList(HttpExchange ex, String kind, int start) throws IOException {
		List<Object> items = new ArrayList<>();
		for (Object o : (List<?>) read("news.json")) {
			if (kind.equals(map(o).get("kind"))) {
				items.add(o);
			}
		}
		if (items.isEmpty()) {
			items.addAll((List<?>) read("news.json"));
		}
		List<Object> page = new ArrayList<>();
		for (int i = start; i < Math.min(items.size(), start + 10); i++) {
			Map<String, Object> m = new LinkedHashMap<>(map(items.get(i)));
			m.remove("kind");
			page.add(m);
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("total", items.size());
		r.put("result", page);
		send(ex, 200, "application/json; charset=GBK", Json.write(r).getBytes("GBK"));
	}

	private synchronized void favorite(HttpExchange ex, Map<String, String> p) throws IOException {
		String url = p.getOrDefault("url", "");
		if (url.isEmpty()) {
			json(ex, Map.of("result", "fail", "message", "url为空"));
			return;
		}
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("title", p.getOrDefault("title", url));
		f.put("url", url);
		f.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		favorites.computeIfAbsent(p.getOrDefault("user_id", ""), k -> new ArrayList<>()).add(0, f);
		store("favorite", p, List.of());
		json(ex, Map.of("result", "success", "message", "收藏成功"));
	}

	private synchronized void favoriteList(HttpExchange ex, Map<String, String> p) throws IOException {
		List<Object> all = favorites.getOrDefault(p.getOrDefault("user_id", ""), List.of());
		int size = (int) num(config().get("favorite_page_size"));
		int page = Math.max(1, (int) num(p.getOrDefault("page", "1")));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("cur_page", String.valueOf(page));
		r.put("end", page * size >= all.size() ? "1" : "0");
		r.put("result", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size),
				Math.min(all.size(), page * size))));
		json(ex, r);
	}

	// ---------------------------------------------------------------- comments

	/** "" lists a referrer's comments newest first (number per page), "/add" adds one, "/reply" answers one. */
	private synchronized void comment(HttpExchange ex, String op, Map<String, String> p) throws IOException {
		String ref = p.getOrDefault("referrer_id", "");
		Map<String, Object> r = new LinkedHashMap<>();
		if (op.equals("/add") || op.equals("/reply")) {
			String text = p.getOrDefault("content", "").trim();
			String to = !op.equals("/reply") ? null
					: p.getOrDefault("tweet_id", "").isEmpty() ? p.getOrDefault("reply_id", "") : p.get("tweet_id");
			if (text.isEmpty() || (to != null && find(to) == null)) {
				r.put("code", 1);
				r.put("message", text.isEmpty() ? "内容为空" : "回复的评论不存在");
				r.put("result", false);
			} else {
				Map<String, Object> c = addComment(nextId++, ref, p.getOrDefault("user_id", ""), text,
						System.currentTimeMillis() / 1000, to);
				store("comment", p, List.of());
				r.put("code", 0);
				r.put("message", "评论成功");
				r.put("result", true);
				r.put("data", row(c));
			}
			json(ex, r);
			return;
		}
		List<Object> mine = new ArrayList<>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).get("referrer_id").equals(ref)) {
				mine.add(row(comments.get(i)));
			}
		}
		int number = Math.max(1, (int) num(p.getOrDefault("number", "15")));
		int page = Math.max(1, (int) num(p.getOrDefault("page", "1")));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("total", mine.size());
		data.put("page", page);
		data.put("number", number);
		data.put("list", new ArrayList<>(mine.subList(Math.min(mine.size(), (page - 1) * number),
				Math.min(mine.size(), page * number))));
		r.put("code", 0);
		r.put("message", "");
		r.put("result", true);
		r.put("data", data);
		json(ex, r);
	}

	private Map<String, Object> addComment(long id, String ref, String user, String text, long created, String to) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("id", String.valueOf(id));
		c.put("referrer_id", ref);
		c.put("user_id", user);
		c.put("content", text);
		c.put("created", created);
		c.put("reply_to", to);
		comments.add(c);
		return c;
	}

	private Map<String, Object> find(String id) {
		for (Map<String, Object> c : comments) {
			if (c.get("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	private Map<String, Object> row(Map<String, Object> c) {
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", c.get("user_id"));
		user.put("nickname", nickname(str(c.get("user_id"))));
		user.put("icon", "");
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", c.get("id"));
		r.put("referrer_id", c.get("referrer_id"));
		r.put("user", user);
		r.put("content", c.get("content"));
		r.put("create_time", time(num(c.get("created"))));
		Map<String, Object> to = c.get("reply_to") == null ? null : find(str(c.get("reply_to")));
		if (to != null) {
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("reply_id", to.get("id"));
			reply.put("content", to.get("content"));
			reply.put("create_time", time(num(to.get("created"))));
			reply.put("nickname", nickname(str(to.get("user_id"))));
			r.put("reply", reply);
		}
		return r;
	}

	private String nickname(String user) {
		Object n = map(config().get("nicknames")).get(user);
		return n != null ? str(n) : user.isEmpty() ? "游客" : "玩家" + user;
	}

	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	// ---------------------------------------------------------------- storage, images, parameters

	private synchronized void store(String kind, Map<String, String> p, List<Map<String, Object>> files) {
		Map<String, Object> s = new LinkedHashMap<>(p);
		s.put("files", files);
		s.put("time", System.currentTimeMillis() / 1000);
		stored.computeIfAbsent(kind, k -> new ArrayList<>()).add(s);
	}

	/** A 32x32 PNG (also for .jpg paths: decoders read the bytes, not the name), its colour taken from the path. */
	static byte[] png(String path) throws IOException {
		int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 32; y++) {
			raw.write(0); // filter type none
			for (int x = 0; x < 32; x++) {
				int c = x < 2 || y < 2 || x > 29 || y > 29 ? 0xffffff : rgb;
				raw.write(c >> 16);
				raw.write(c >> 8);
				raw.write(c);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	private void parseParams(HttpExchange ex, URI uri, Map<String, String> p, List<Map<String, Object>> files)
			throws IOException {
		if (uri.getRawQuery() != null) {
			form(uri.getRawQuery(), p);
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
			multipart(body, b.group(1), p, files);
		} else if (body.length > 0) {
			form(new String(body, UTF8), p);
		}
	}

	static void form(String s, Map<String, String> p) {
		for (String kv : s.split("&")) {
			if (!kv.isEmpty()) {
				int i = kv.indexOf('=');
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF8));
			}
		}
	}

	/** Text parts go into p; file parts are written under the runtime folder and described in files. */
	private void multipart(byte[] body, String boundary, Map<String, String> p, List<Map<String, Object>> files)
			throws IOException {
		byte[] d = ("--" + boundary).getBytes(UTF8);
		byte[] blank = "\r\n\r\n".getBytes(UTF8);
		int i = indexOf(body, d, 0);
		while (i >= 0) {
			int s = i + d.length;
			if (s + 1 >= body.length || (body[s] == '-' && body[s + 1] == '-')) {
				break;
			}
			s += 2;
			int next = indexOf(body, d, s);
			int h = indexOf(body, blank, s);
			if (next < 0 || h < 0 || h > next) {
				break;
			}
			String head = new String(body, s, h - s, UTF8);
			byte[] data = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
			Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			String field = name.find() ? name.group(1) : "";
			if (file.find()) {
				Path dir = Files.createDirectories(runtime.resolve("uploads"));
				Path f;
				synchronized (this) {
					f = dir.resolve((fileNo++) + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_"));
				}
				Files.write(f, data);
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("field", field);
				m.put("name", file.group(1));
				m.put("path", f.toString());
				m.put("size", data.length);
				files.add(m);
			} else {
				p.put(field, new String(data, UTF8));
			}
			i = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- helpers

	private Object read(String name) throws IOException {
		return Json.parse(new String(Files.readAllBytes(content.resolve(name)), UTF8));
	}

	private Map<String, Object> config() {
		try {
			return map(read("config.json"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void json(HttpExchange ex, Object o) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", Json.write(o).getBytes(UTF8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	static String str(Object o) {
		return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o)
				? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
	}

	static long num(Object o) {
		return (long) dbl(o);
	}

	static double dbl(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		try {
			return Double.parseDouble(String.valueOf(o).trim());
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A small JSON reader (objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double) and writer. */
	static final class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			Json j = new Json(s.startsWith("\uFEFF") ? s.substring(1) : s);
			Object o = j.value();
			j.ws();
			if (j.i != j.s.length()) {
				throw new IllegalArgumentException("trailing text at " + j.i);
			}
			return o;
		}

		private void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				ws();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				do {
					ws();
					String k = string();
					ws();
					expect(':');
					m.put(k, value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != '}') {
					throw new IllegalArgumentException("expected } at " + i);
				}
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				do {
					l.add(value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != ']') {
					throw new IllegalArgumentException("expected ] at " + i);
				}
				return l;
			}
			if (c == '"') {
				return string();
			}
			for (String w : new String[] { "true", "false", "null" }) {
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			}
			int st = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String n = s.substring(st, i);
			if (n.isEmpty()) {
				throw new IllegalArgumentException("unexpected " + c + " at " + st);
			}
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private void expect(char c) {
			if (s.charAt(i++) != c) {
				throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
			}
		}

		private String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			for (char c; (c = s.charAt(i++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(i++);
					switch (c) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: b.append(c);
					}
				} else {
					b.append(c);
				}
			}
			return b.toString();
		}

		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		private static void write(Object o, StringBuilder b) {
			if (o instanceof Map) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					b.append(sep);
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append('}');
			} else if (o instanceof List) {
				b.append('[');
				String sep = "";
				for (Object x : (List<?>) o) {
					b.append(sep);
					write(x, b);
					sep = ",";
				}
				b.append(']');
			} else if (o instanceof String) {
				b.append('"');
				for (char c : ((String) o).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(o); // numbers, booleans, null
			}
		}
	}
}
