/*
 * A small working replacement for the app's REST server ("topdriver", the paths of APIControl under
 * /topdriver). Not the real server: it serves only the endpoints the app's jobs call, keeps its state in
 * memory, seeded from seed.json beside this file, and its SMS gateway is a stand-in that prints each code
 * to the log. Listens on loopback only. Run: mvn -q test-compile exec:java
 * -Dexec.mainClass=topdriver.TopDriverServer [-Dexec.args=PORT]
 */
package topdriver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The topdriver server stand-in: in-memory state, seeded from seed.json. */
public final class TopDriverServer {

	private static final int FULL = 4;
	private static final long SMS_VALID_MS = 10 * 60 * 1000L;
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final ZoneId ZONE = ZoneId.systemDefault();

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private String baseUrl;

	// ---- state ----
	private final List<JsonObject> provinces = new ArrayList<>(), cities = new ArrayList<>(),
			districts = new ArrayList<>(), schools = new ArrayList<>();
	private final Map<Integer, Coach> coaches = new LinkedHashMap<>();
	private final Map<Integer, Clazz> classes = new LinkedHashMap<>();
	private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
	private final Map<Integer, Exam> exams = new LinkedHashMap<>();
	private final Map<Integer, Student> students = new LinkedHashMap<>();
	/**
	 * Tokens exist only in this map. Each login adds a new one, nothing here removes or expires
	 * them, and all of them are gone when the process ends.
	 */
	private final Map<String, Student> tokens = new HashMap<>();
	private final Map<String, String[]> sms = new HashMap<>(); // phone -> {code, sent millis}
	private final List<Detail> details = new ArrayList<>();
	private final List<Suggest> suggests = new ArrayList<>();
	private final List<JsonObject> messages = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>(); // path under /topdriver/img/ -> bytes
	private JsonObject fees;
	private int nextId = 1000;

	private static final class Coach {
		int id, passRate, schoolId;
		float rating;
		String name, about;
		JsonArray places;
	}

	private static final class Clazz {
		int id, which, subject, count;
		LocalDate day;
		Coach coach;
	}

	private static final class Booking {
		int id, rating, coachRating;
		Student student;
		Clazz clazz;
		String comment, coachComment;
	}

	private static final class Exam {
		int id, subject, schoolId;
		long date;
		String address, contact, phone;
		final Set<Integer> booked = new LinkedHashSet<>();
	}

	private static final class Student {
		int id, gender, schoolId, districtId, status, statusFee, balance, progress, photoVersion, promotionFee;
		String phone, password, password0, name, code, invitationCode, pid, address, signature, alipay;
		final List<Integer> followCoaches = new ArrayList<>(), followStudents = new ArrayList<>();
		int matchCursor;
	}

	private static final class Detail {
		int id, studentId, type, money;
		String description;
		long datetime;
	}

	private static final class Suggest {
		int id, studentId;
		String title, content, reply;
		long datetime;
	}

	/** A refusal: answered as {code: 0, msg}. */
	private static final class Refuse extends Exception {
		Refuse(String msg) {
			super(msg);
		}
	}

	private interface Handler {
		Map<String, Object> handle(Req r) throws Refuse;
	}

	private static final class Req {
		String[] path;
		Map<String, String> form = new HashMap<>();
		Student user;

		String field(String name) {
			String v = form.get(name);
			return v == null ? "" : v.trim();
		}

		int num(int i) throws Refuse {
			return parseInt(path[i]);
		}
	}

	private static final class Route {
		final String method;
		final Pattern pattern;
		final boolean auth;
		final Handler handler;

		Route(String method, String regex, boolean auth, Handler handler) {
			this.method = method;
			this.pattern = Pattern.compile("/topdriver/" + regex);
			this.auth = auth;
			this.handler = handler;
		}
	}

	private final List<Route> routes = new ArrayList<>();

	private TopDriverServer() {
	}

	// ---------------------------------------------------------------- API for tests and main

	/** Starts a server on loopback; port 0 picks a free port. Loads the seed. */
	public static TopDriverServer start(int port) {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		TopDriverServer s = new TopDriverServer();
		s.loadSeed();
		try {
			// Binds to the loopback address only, so the server answers only clients on this
			// machine. With port 0 the system picks the port, which is why baseUrl is read back
			// from the bound address rather than from the argument.
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
		s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
		s.defineRoutes();
		s.http.createContext("/topdriver/", s::exchange);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "topdriver-http");
			t.setDaemon(true);
			return t;
		}));
		s.http.start();
		log("listening on " + s.baseUrl);
		return s;
	}

	public String baseUrl() {
		return baseUrl;
	}

	/** The code last "sent" to that phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		String[] c = sms.get(phone);
		return c == null ? null : c[0];
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws InterruptedException {
		start(Integer.parseInt(args.length > 0 ? args[0].trim() : "8080"));
		new CountDownLatch(1).await();
	}

	private static void log(String s) {
		System.out.println("[topdriver] " + s);
	}

	// ---------------------------------------------------------------- seed

	private void loadSeed() {
		JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("provinces")) provinces.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("cities")) cities.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("districts")) districts.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("schools")) schools.add(e.getAsJsonObject());
		fees = seed.getAsJsonObject("fees");
		for (JsonElement e : seed.getAsJsonArray("coaches")) {
			JsonObject o = e.getAsJsonObject();
			Coach c = new Coach();
			c.id = o.get("id").getAsInt();
			c.name = o.get("name").getAsString();
			c.schoolId = o.get("school_id").getAsInt();
			c.passRate = o.get("pass_rate").getAsInt();
			c.rating = o.get("rating").getAsFloat();
			c.about = o.get("about").getAsString();
			c.places = o.getAsJsonArray("places");
			coaches.put(c.id, c);
			// Coach photos are drawn here from the seed's colour, not taken from real pictures.
			// coachJson and classJson point each photo_url at these generated PNGs.
			images.put("coach" + c.id + ".png", portrait(Integer.parseInt(o.get("color").getAsString(), 16)));
		}
		// Classes: one per day, period and subject, coaches in turn, counts cycling.
		JsonObject layout = seed.getAsJsonObject("class_layout");
		JsonArray counts = layout.getAsJsonArray("counts");
		List<Coach> coachList = new ArrayList<>(coaches.values());
		int past = layout.get("past_days").getAsInt(), days = layout.get("days").getAsInt(), n = 0;
		for (int d = -past; d < days; d++) {
			for (int which = 0; which < 3; which++) {
				for (JsonElement subj : layout.getAsJsonArray("subjects")) {
					Clazz c = new Clazz();
					c.id = classes.size() + 1;
					// Class dates are taken relative to the day the seed loads, so the timetable
					// moves with each start. A server left running past midnight keeps the dates
					// it made at start, while the LocalDate.now checks elsewhere move on.
					c.day = LocalDate.now(ZONE).plusDays(d);
					c.which = which;
					c.subject = subj.getAsInt();
					c.coach = coachList.get(n % coachList.size());
					c.count = counts.get(n % counts.size()).getAsInt();
					classes.put(c.id, c);
					n++;
				}
			}
		}
		for (JsonElement e : seed.getAsJsonArray("students")) {
			JsonObject o = e.getAsJsonObject();
			Student s = new Student();
			s.id = o.get("id").getAsInt();
			s.phone = str(o, "phone");
			s.password = str(o, "password");
			s.password0 = str(o, "password0");
			s.name = str(o, "name");
			s.code = str(o, "code");
			s.invitationCode = str(o, "invitation_code");
			s.pid = str(o, "pid");
			s.districtId = o.get("district_id").getAsInt();
			s.address = str(o, "address");
			s.signature = str(o, "signature");
			s.gender = o.get("gender").getAsInt();
			s.schoolId = o.get("school_id").getAsInt();
			s.status = o.get("status").getAsInt();
			s.statusFee = o.get("status_fee").getAsInt();
			s.balance = o.get("balance").getAsInt();
			s.progress = o.get("progress").getAsInt();
			s.alipay = str(o, "alipay");
			s.promotionFee = fees.get("promotion_fee").getAsInt();
			students.put(s.id, s);
		}
		for (JsonElement e : seed.getAsJsonArray("bookings")) {
			JsonObject o = e.getAsJsonObject();
			Clazz c = findClass(LocalDate.now(ZONE).plusDays(o.get("day").getAsInt()),
					o.get("which").getAsInt(), o.get("subject").getAsInt());
			Booking b = new Booking();
			b.id = ++nextId;
			b.student = students.get(o.get("student").getAsInt());
			b.clazz = c;
			b.comment = o.has("comment") && !str(o, "comment").isEmpty() ? str(o, "comment") : null;
			b.rating = o.has("rating") ? o.get("rating").getAsInt() : 0;
			b.coachComment = o.has("coach_comment") ? str(o, "coach_comment") : null;
			b.coachRating = o.has("coach_rating") ? o.get("coach_rating").getAsInt() : 0;
			c.count = Math.min(FULL, c.count + 1);
			bookings.put(b.id, b);
		}
		LocalDate nextMonday = LocalDate.now(ZONE).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
		for (JsonElement e : seed.getAsJsonArray("exams")) {
			JsonObject o = e.getAsJsonObject();
			Exam x = new Exam();
			x.id = o.get("id").getAsInt();
			x.subject = o.get("subject").getAsInt();
			x.date = millis(nextMonday.plusDays(o.get("weekday").getAsInt() - 1))
					+ o.get("hour").getAsInt() * 3600_000L;
			x.schoolId = o.get("school_id").getAsInt();
			x.address = str(o, "address");
			x.contact = str(o, "contact");
			x.phone = str(o, "phone");
			exams.put(x.id, x);
		}
		for (JsonElement e : seed.getAsJsonArray("account_details")) {
			JsonObject o = e.getAsJsonObject();
			addDetail(o.get("student").getAsInt(), o.get("type").getAsInt(), o.get("money").getAsInt(),
					str(o, "description"), System.currentTimeMillis() - o.get("days_ago").getAsInt() * 86400_000L);
		}
		for (JsonElement e : seed.getAsJsonArray("messages")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("datetime", System.currentTimeMillis() - o.get("days_ago").getAsInt() * 86400_000L);
			o.remove("days_ago");
			messages.add(o);
		}
		for (JsonElement e : seed.getAsJsonArray("follows")) {
			JsonObject o = e.getAsJsonObject();
			Student s = students.get(o.get("student").getAsInt());
			for (JsonElement c : o.getAsJsonArray("coaches")) s.followCoaches.add(c.getAsInt());
			for (JsonElement c : o.getAsJsonArray("students")) s.followStudents.add(c.getAsInt());
		}
	}

	/** seed.json, beside this class on the class path. */
	private String readSeed() {
		try (InputStream in = TopDriverServer.class.getResourceAsStream("seed.json")) {
			if (in == null) throw new IllegalStateException("seed.json is not on the class path");
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed.json", e);
		}
	}

	// ---------------------------------------------------------------- routes

	private void defineRoutes() {
		// Accounts
		route("POST", "s/login", false, this::login);
		route("POST", "s/register", false, this::register);
		route("GET", "sms/([^/]+)", false, r -> sendSms(r.path[1]));
		route("GET", "sms", true, r -> sendSms(r.user.phone));
		route("GET", "province/list", false, r -> ok("查询成功", "province", provinces));
		route("GET", "city/list/(\\d+)", false, r -> ok("查询成功", "city", children(cities, "province_id", r.num(1))));
		route("GET", "district/list/(\\d+)", false, r -> ok("查询成功", "district", children(districts, "city_id", r.num(1))));
		route("POST", "s/password/forget", false, this::forgetPassword);
		route("POST", "s/password/update", true, this::updatePassword);
		route("GET", "s/me", true, r -> ok("查询成功", "data", self(r.user, null)));
		route("POST", "s/phone", true, this::changePhone);
		route("POST", "s/signature", true, r -> {
			r.user.signature = required(r.field("signature"), "签名不能为空");
			return ok("签名已保存");
		});
		route("POST", "s/address", true, r -> {
			r.user.address = required(r.field("address"), "地址不能为空");
			return ok("地址已保存");
		});
		route("POST", "s/gender", true, r -> {
			int g = parseInt(r.field("gender"));
			if (g != 0 && g != 1) throw new Refuse("性别参数错误");
			r.user.gender = g;
			return ok("性别已保存");
		});
		route("POST", "s/head", true, this::uploadHead);
		// Booking
		route("GET", "s/schedule/table/(\\d+)", true, this::scheduleTable);
		route("GET", "s/coach/list/([^/]+)/(\\d+)/(\\d+)", true, this::classesAt);
		route("POST", "s/learn/appoint", true, this::appoint);
		route("GET", "coachSchedule/(\\d+)/(\\d+)", false, r -> {
			Coach c = coach(r.num(1));
			int subject = r.num(2);
			List<Object> out = new ArrayList<>();
			for (Clazz k : classes.values()) {
				if (k.coach == c && k.subject == subject) out.add(classJson(k));
			}
			return ok("查询成功", "data", out);
		});
		route("GET", "coach/(\\d+)", false, r -> ok("查询成功", "coach", coachJson(coach(r.num(1)))));
		route("GET", "coach/comments/(\\d+)/(\\d+)/(\\d+)", false, this::coachComments);
		route("GET", "coach/fields/(\\d+)", false, r -> ok("查询成功", "data", coach(r.num(1)).places));
		route("GET", "s/coach/search", true, this::searchCoach);
		route("GET", "s/coach/match", true, this::match);
		route("GET", "s/test/query", true, this::nextWeekExams);
		route("POST", "s/test/appoint", true, this::appointExam);
		route("GET", "s/learn/history", true, this::learnHistory);
		route("GET", "s/test/history", true, r -> {
			List<Exam> mine = new ArrayList<>();
			for (Exam x : exams.values()) if (x.booked.contains(r.user.id)) mine.add(x);
			mine.sort(Comparator.comparingLong((Exam x) -> x.date).reversed());
			List<Object> out = new ArrayList<>();
			for (Exam x : mine) out.add(examJson(x));
			return ok(out.isEmpty() ? "暂无考试记录" : "查询成功", "data", out);
		});
		route("POST", "s/learn/cancel/(\\d+)", true, this::cancel);
		route("POST", "s/learn/comment", true, this::comment);
		route("GET", "s/appoint/others/(\\d+)", true, this::othersComments);
		// Other
		route("GET", "s/progress", true, this::progress);
		route("GET", "s/message", true, r -> {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject m : messages) {
				if (!m.has("student") || m.get("student").getAsInt() == r.user.id) {
					JsonObject o = m.deepCopy();
					o.remove("student");
					mine.add(o);
				}
			}
			mine.sort(Comparator.comparingLong((JsonObject o) -> o.get("datetime").getAsLong()).reversed());
			return ok("查询成功", "data", mine);
		});
		route("POST", "s/suggest/new", true, r -> {
			Suggest s = new Suggest();
			s.title = required(r.field("title"), "标题不能为空");
			s.content = required(r.field("content"), "内容不能为空");
			s.id = ++nextId;
			s.studentId = r.user.id;
			s.datetime = System.currentTimeMillis();
			suggests.add(s);
			return ok("提交成功");
		});
		route("GET", "s/suggest/history/(\\d+)/(\\d+)", true, r -> {
			List<Object> mine = new ArrayList<>();
			for (int i = suggests.size() - 1; i >= 0; i--) {
				Suggest s = suggests.get(i);
				if (s.studentId == r.user.id) {
					mine.add(obj("id", s.id, "title", s.title, "content", s.content, "reply", s.reply,
							"datetime", s.datetime));
				}
			}
			return ok("查询成功", "data", page(mine, r.num(1), r.num(2)));
		});
		route("GET", "s/regard/coach/(\\d+)/(\\d+)", true, r -> {
			List<Object> out = new ArrayList<>();
			for (int id : r.user.followCoaches) out.add(coachJson(coaches.get(id)));
			return ok("查询成功", "coach", page(out, r.num(1), r.num(2)));
		});
		route("GET", "s/regard/student/(\\d+)/(\\d+)", true, r -> {
			List<Object> out = new ArrayList<>();
			for (int id : r.user.followStudents) out.add(publicUser(students.get(id)));
			return ok("查询成功", "student", page(out, r.num(1), r.num(2)));
		});
		// Money
		route("GET", "s/account/fees", true, r -> ok("查询成功", "data", fees(r.user)));
		route("POST", "s/account/order", true, this::order);
		route("GET", "s/account/detail/(\\d+)/(\\d+)/(\\d+)", true, r -> {
			int type = r.num(1);
			List<Object> out = new ArrayList<>();
			for (int i = details.size() - 1; i >= 0; i--) {
				Detail d = details.get(i);
				if (d.studentId == r.user.id && (type == 0 || d.type == type)) {
					out.add(obj("id", d.id, "type", d.type, "money", d.money, "description", d.description,
							"datetime", d.datetime));
				}
			}
			return ok(out.isEmpty() ? "暂无明细" : "查询成功", "data", page(out, r.num(2), r.num(3)));
		});
		route("POST", "s/account/withdraw", true, this::withdraw);
		route("POST", "s/account/alipay", true, r -> {
			String account = required(r.field("account"), "支付宝账户不能为空");
			checkSms(r.user.phone, r.field("sms"));
			r.user.alipay = account;
			return ok("支付宝账户绑定成功");
		});
	}

	private void route(String method, String regex, boolean auth, Handler h) {
		routes.add(new Route(method, regex, auth, h));
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			if (path.startsWith("/topdriver/img/")) {
				byte[] img;
				synchronized (this) {
					img = images.get(path.substring("/topdriver/img/".length()));
				}
				if (img == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, img.length > 1 && img[0] == (byte) 0x89 && img[1] == 'P' ? "image/png" : "image/jpeg", img);
				}
				return;
			}
			Req r = new Req();
			parseForm(uri.getRawQuery(), r.form);
			if ("POST".equals(ex.getRequestMethod())) {
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.form);
			}
			Map<String, Object> answer = null;
			int status = 200;
			for (Route route : routes) {
				Matcher m = route.pattern.matcher(path);
				if (!m.matches()) continue;
				if (!route.method.equals(ex.getRequestMethod())) {
					status = 405;
					answer = refuse("请求方式错误");
					continue;
				}
				r.path = new String[m.groupCount() + 1];
				for (int i = 0; i <= m.groupCount(); i++) r.path[i] = URLDecoder.decode(m.group(i), StandardCharsets.UTF_8);
				status = 200;
				answer = call(route, r, ex.getRequestHeaders().getFirst("AccessToken"));
				break;
			}
			if (answer == null) {
				status = 404;
				answer = refuse("接口不存在");
			}
			String json = gson.toJson(answer);
			log(ex.getRequestMethod() + " " + path + " -> " + (json.length() > 200 ? json.substring(0, 200) + "..." : json));
			send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8",
					gson.toJson(refuse("服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized Map<String, Object> call(Route route, Req r, String token) {
		try {
			if (route.auth) {
				r.user = token == null ? null : tokens.get(token.trim());
				if (r.user == null) return refuse("请先登录");
			}
			return route.handler.handle(r);
		} catch (Refuse e) {
			return refuse(e.getMessage());
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> login(Req r) throws Refuse {
		String phone = required(r.field("phone"), "手机号不能为空");
		String password = required(r.field("password"), "密码不能为空");
		Student s = byPhone(phone);
		if (s == null || !s.password.equals(password)) throw new Refuse("手机号或密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, s);
		return ok("登录成功", "data", self(s, token));
	}

	private Map<String, Object> register(Req r) throws Refuse {
		String phone = required(r.field("phone"), "手机号不能为空");
		if (!PHONE.matcher(phone).matches()) throw new Refuse("手机号码错误");
		if (byPhone(phone) != null) throw new Refuse("该手机号已注册");
		Student s = new Student();
		s.password = required(r.field("password"), "密码不能为空");
		s.password0 = required(r.field("password0"), "提现密码不能为空");
		s.name = required(r.field("name"), "名字不能为空");
		s.address = required(r.field("address"), "地址不能为空");
		JsonObject district = byId(districts, r.field("district_id"));
		if (district == null) throw new Refuse("请选择区县");
		checkSms(phone, r.field("sms"));
		s.id = students.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
		s.phone = phone;
		s.pid = r.field("pid");
		String inviter = r.field("inv_code");
		if (!inviter.isEmpty() && students.values().stream().anyMatch(o -> inviter.equals(o.invitationCode))) {
			s.promotionFee = fees.get("promotion_fee").getAsInt();
		}
		s.districtId = district.get("id").getAsInt();
		s.schoolId = schoolFor(s.districtId);
		s.code = String.format("TD%s%04d", LocalDate.now(ZONE).getYear(), s.id);
		s.invitationCode = "TD" + Integer.toString(100000 + s.id * 7919 % 900000, 36).toUpperCase();
		s.signature = "";
		s.alipay = "";
		students.put(s.id, s);
		return ok("注册成功");
	}

	private Map<String, Object> sendSms(String phone) throws Refuse {
		if (!PHONE.matcher(phone).matches()) throw new Refuse("手机号码错误");
		String code = String.format("%06d", random.nextInt(1_000_000));
		sms.put(phone, new String[] {code, Long.toString(System.currentTimeMillis())});
		// No text message leaves this process, unlike a server that delivers the code to the
		// phone. The code is only printed to standard output and kept in sms, where lastSmsCode
		// lets a test read it back.
		log("SMS to " + phone + ": 【驾校】您的验证码是 " + code + "，10分钟内有效。");
		return ok("验证码已发送");
	}

	/** The code must be the one last sent to the phone, within 10 minutes; it is used up on success. */
	private void checkSms(String phone, String code) throws Refuse {
		if (code.isEmpty()) throw new Refuse("验证码不能为空");
		String[] sent = sms.get(phone);
		if (sent == null || !sent[0].equals(code)) throw new Refuse("验证码错误");
		if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) throw new Refuse("验证码已过期");
		sms.remove(phone);
	}

	private Map<String, Object> forgetPassword(Req r) throws Refuse {
		String phone = required(r.field("phone"), "手机号不能为空");
		String password = required(r.field("password"), "密码不能为空");
		Student s = byPhone(phone);
		if (s == null) throw new Refuse("该手机号未注册");
		checkSms(phone, r.field("sms"));
		s.password = password;
		return ok("密码已重置");
	}

	private Map<String, Object> updatePassword(Req r) throws Refuse {
		String old = required(r.field("old_password"), "旧密码不能为空");
		String pw = required(r.field("new_password"), "新密码不能为空");
		if (!r.user.password.equals(old)) throw new Refuse("旧密码错误");
		checkSms(r.user.phone, r.field("sms"));
		r.user.password = pw;
		return ok("密码修改成功");
	}

	/** The code is the one sent to the current phone (the app asks for it by token). */
	private Map<String, Object> changePhone(Req r) throws Refuse {
		String phone = required(r.field("phone"), "手机号不能为空");
		if (!PHONE.matcher(phone).matches()) throw new Refuse("手机号码错误");
		if (!r.user.password.equals(r.field("password"))) throw new Refuse("密码错误");
		Student other = byPhone(phone);
		if (other != null && other != r.user) throw new Refuse("该手机号已被使用");
		checkSms(r.user.phone, r.field("sms"));
		r.user.phone = phone;
		return ok("手机号修改成功");
	}

	private Map<String, Object> uploadHead(Req r) throws Refuse {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(required(r.field("image"), "请选择头像"));
			if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) throw new IOException("not an image");
		} catch (IOException | IllegalArgumentException e) {
			throw new Refuse("图片格式错误");
		}
		Student s = r.user;
		images.remove(headPath(s));
		s.photoVersion++;
		images.put(headPath(s), bytes);
		return ok("头像上传成功");
	}

	// ---------------------------------------------------------------- booking

	private Map<String, Object> scheduleTable(Req r) throws Refuse {
		int subject = r.num(1);
		List<Object> out = new ArrayList<>();
		for (int d = 0; d < 3; d++) {
			for (int which = 0; which < 3; which++) {
				Clazz c = findClass(LocalDate.now(ZONE).plusDays(d), which, subject);
				if (c != null) out.add(classJson(c));
			}
		}
		if (out.isEmpty()) throw new Refuse("该科目暂无课程");
		return ok("查询成功", "data", out);
	}

	private Map<String, Object> classesAt(Req r) throws Refuse {
		String d = r.path[1];
		LocalDate day;
		try {
			day = d.matches("\\d{9,}")
					? java.time.Instant.ofEpochMilli(Long.parseLong(d)).atZone(ZONE).toLocalDate()
					: LocalDate.parse(d, DateTimeFormatter.ofPattern("y-M-d"));
		} catch (RuntimeException e) {
			throw new Refuse("日期格式错误");
		}
		int which = r.num(2), subject = r.num(3);
		List<Object> out = new ArrayList<>();
		for (Clazz c : classes.values()) {
			if (c.day.equals(day) && c.which == which && c.subject == subject) out.add(classJson(c));
		}
		if (out.isEmpty()) throw new Refuse("该时段暂无教练");
		return ok("查询成功", "data", out);
	}

	private Map<String, Object> appoint(Req r) throws Refuse {
		Clazz c = classes.get(parseInt(required(r.field("schedule_id"), "请选择课程")));
		if (c == null) throw new Refuse("课程不存在");
		if (c.day.isBefore(LocalDate.now(ZONE))) throw new Refuse("该课程已结束");
		for (Booking b : bookings.values()) {
			if (b.clazz == c && b.student == r.user) throw new Refuse("您已预约过该课程");
		}
		if (c.count >= FULL) throw new Refuse("该课程已满");
		Booking b = new Booking();
		b.id = ++nextId;
		b.student = r.user;
		b.clazz = c;
		bookings.put(b.id, b);
		c.count++;
		return ok("预约成功");
	}

	private Map<String, Object> cancel(Req r) throws Refuse {
		Booking b = bookings.get(r.num(1));
		if (b == null || b.student != r.user) throw new Refuse("预约不存在");
		bookings.remove(b.id);
		b.clazz.count = Math.max(0, b.clazz.count - 1);
		return ok("已取消预约");
	}

	private Map<String, Object> comment(Req r) throws Refuse {
		Booking b = bookings.get(parseInt(required(r.field("appoint_id"), "预约不存在")));
		if (b == null || b.student != r.user) throw new Refuse("预约不存在");
		int rating = parseInt(required(r.field("rating"), "请评分"));
		if (rating < 1 || rating > 5) throw new Refuse("请评分");
		b.rating = rating;
		b.comment = required(r.field("comment"), "评价内容不能为空");
		return ok("评价成功");
	}

	private Map<String, Object> othersComments(Req r) throws Refuse {
		Booking mine = bookings.get(r.num(1));
		if (mine == null || mine.student != r.user) throw new Refuse("预约不存在");
		List<Object> out = new ArrayList<>();
		for (Booking b : bookings.values()) {
			if (b.clazz == mine.clazz && b != mine && b.comment != null) out.add(commentJson(b));
		}
		return ok(out.isEmpty() ? "暂无其他学员评价" : "查询成功", "data", out);
	}

	private Map<String, Object> coachComments(Req r) throws Refuse {
		Coach c = coach(r.num(1));
		List<Booking> list = new ArrayList<>();
		for (Booking b : bookings.values()) {
			if (b.clazz.coach == c && b.comment != null) list.add(b);
		}
		list.sort(Comparator.comparing((Booking b) -> b.clazz.day).reversed());
		List<Object> out = new ArrayList<>();
		for (Booking b : list) out.add(commentJson(b));
		return ok("查询成功", "data", page(out, r.num(2), r.num(3)));
	}

	/** from is the page index (the app sends its page counter), count the page size. */
	private Map<String, Object> searchCoach(Req r) throws Refuse {
		String name = r.field("name");
		int from = parseInt(r.form.getOrDefault("from", "0")), count = parseInt(r.form.getOrDefault("count", "20"));
		List<Object> found = new ArrayList<>();
		for (Coach c : coaches.values()) {
			if (c.name.contains(name)) found.add(coachJson(c));
		}
		List<Object> pageRows = page(found, from * count, count);
		return ok(found.isEmpty() ? "没有找到该教练" : pageRows.isEmpty() ? "没有更多了" : "找到" + found.size() + "位教练",
				"coach", pageRows);
	}

	/** Upcoming classes of the user's current subject with a free place; each call goes on to the next ones. */
	private Map<String, Object> match(Req r) throws Refuse {
		Student s = r.user;
		int subject = s.progress == 2 ? 3 : 2;
		List<Clazz> free = new ArrayList<>();
		LocalDate today = LocalDate.now(ZONE);
		for (Clazz c : classes.values()) {
			if (c.subject == subject && !c.day.isBefore(today) && c.count < FULL && !booked(s, c)) free.add(c);
		}
		if (free.isEmpty()) throw new Refuse("暂无可预约的课程");
		int batch = 3;
		if (s.matchCursor >= free.size()) s.matchCursor = 0;
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < Math.min(batch, free.size()); i++) {
			out.add(classJson(free.get((s.matchCursor + i) % free.size())));
		}
		s.matchCursor += batch;
		return ok("为您匹配到" + out.size() + "个课程", "data", out);
	}

	private Map<String, Object> nextWeekExams(Req r) {
		long from = millis(LocalDate.now(ZONE).with(TemporalAdjusters.next(DayOfWeek.MONDAY)));
		long to = from + 7 * 86400_000L;
		List<Object> out = new ArrayList<>();
		for (Exam x : exams.values()) {
			if (x.date >= from && x.date < to) out.add(examJson(x));
		}
		return ok(out.isEmpty() ? "下周暂无考试安排" : "查询成功", "data", out);
	}

	private Map<String, Object> appointExam(Req r) throws Refuse {
		Exam x = exams.get(parseInt(required(r.field("schedule_id"), "请选择考试")));
		if (x == null) throw new Refuse("考试安排不存在");
		if (x.date < System.currentTimeMillis()) throw new Refuse("该考试已结束");
		if (!x.booked.add(r.user.id)) throw new Refuse("您已预约过该考试");
		return ok("考试预约成功");
	}

	private Map<String, Object> learnHistory(Req r) {
		List<Booking> mine = new ArrayList<>();
		for (Booking b : bookings.values()) if (b.student == r.user) mine.add(b);
		mine.sort(Comparator.comparing((Booking b) -> b.clazz.day).thenComparingInt(b -> b.clazz.which).reversed());
		List<Object> out = new ArrayList<>();
		for (Booking b : mine) {
			out.add(obj("id", b.id, "coach", coachJson(b.clazz.coach), "subject", b.clazz.subject,
					"school_name", schoolName(b.clazz.coach.schoolId), "date", millis(b.clazz.day),
					"coach_comment", b.coachComment, "coach_rating", b.coachRating));
		}
		return ok(out.isEmpty() ? "暂无训练记录" : "查询成功", "data", out);
	}

	// ---------------------------------------------------------------- other

	/** Lessons taken (booked classes up to today) per subject; the stage is the student's. */
	private Map<String, Object> progress(Req r) {
		int p2 = 0, p3 = 0;
		LocalDate today = LocalDate.now(ZONE);
		for (Booking b : bookings.values()) {
			if (b.student == r.user && !b.clazz.day.isAfter(today)) {
				if (b.clazz.subject == 2) p2++;
				if (b.clazz.subject == 3) p3++;
			}
		}
		return ok("查询成功", "data", obj("periods2", p2, "periods3", p3, "progress", r.user.progress));
	}

	// ---------------------------------------------------------------- money

	/**
	 * Checks an unpaid order against the student's fees and answers its id and payment details. purpose 0
	 * enrolment fee, 1 科目一 test fee, 5 lessons (subject, count), 6 top-up; platform 0 Alipay, 1 WeChat.
	 * Nothing is credited here: only a confirmed payment would change the balance, and the billing stand-in
	 * never confirms one.
	 */
	private Map<String, Object> order(Req r) throws Refuse {
		int purpose = parseInt(required(r.field("purpose"), "缺少支付目的"));
		int money = money(r.field("money"));
		int platform = parseInt(required(r.field("platform"), "请选择支付方式"));
		if (platform != 0 && platform != 1) throw new Refuse("不支持的支付方式");
		JsonObject fees = fees(r.user);
		String what;
		switch (purpose) {
			case 0:
				expect(money, fees.get("enroll_fee").getAsInt());
				what = "报名费";
				break;
			case 1:
				expect(money, fees.get("test_fee_1").getAsInt());
				what = "科目一考试费";
				break;
			case 5:
				int subject = parseInt(required(r.field("subject"), "请选择科目"));
				int count = parseInt(required(r.field("count"), "请选择课时数"));
				if (subject != 2 && subject != 3) throw new Refuse("科目错误");
				if (count <= 0) throw new Refuse("请选择课时数");
				expect(money, fees.get("lesson_fee_" + subject).getAsInt() * count);
				what = (subject == 2 ? "科目二" : "科目三") + "课时费 " + count + "节";
				break;
			case 6:
				what = "账户充值";
				break;
			default:
				throw new Refuse("支付目的错误");
		}
		String id = "TD" + System.currentTimeMillis() + (++nextId);
		// partner and seller_id are fixed values in this server, and no signature field is added
		// to the payment string.
		String info = "partner=\"topdriver\"&seller_id=\"pay@topdriver.example\"&out_trade_no=\"" + id
				+ "\"&subject=\"" + what + "\"&body=\"" + r.user.name + " " + what + "\"&total_fee=\"" + money
				+ "\"&payment_type=\"1\"";
		return ok("订单已创建", "data", obj("order_id", id, "order_info", info));
	}

	/**
	 * The seed's fees as they stand for this student: the invitation discount only for a student who
	 * registered with another student's invitation code, and the enrolment total that follows.
	 */
	private JsonObject fees(Student s) {
		JsonObject f = fees.deepCopy();
		f.addProperty("promotion_fee", s.promotionFee);
		f.addProperty("enroll_fee", f.get("tuition_fee").getAsInt() + f.get("insurance_fee").getAsInt() - s.promotionFee);
		return f;
	}

	private Map<String, Object> withdraw(Req r) throws Refuse {
		Student s = r.user;
		if (!s.password0.equals(r.field("password"))) throw new Refuse("支付密码错误");
		int money = money(r.field("money"));
		int platform = parseInt(required(r.field("platform"), "请选择提现方式"));
		if (platform == 1) throw new Refuse("暂不支持提现到微信");
		if (platform != 0) throw new Refuse("不支持的提现方式");
		if (s.alipay == null || s.alipay.isEmpty()) throw new Refuse("请先绑定支付宝账户");
		if (money > s.balance) throw new Refuse("余额不足");
		// Only the in-memory balance and the detail list change. No transfer is made to the bound
		// Alipay account, although the answer says the money will arrive there.
		s.balance -= money;
		addDetail(s.id, 3, money, "提现到支付宝 " + s.alipay, System.currentTimeMillis());
		return ok("提现成功，" + money + "元将转入支付宝 " + s.alipay);
	}

	private void addDetail(int studentId, int type, int money, String description, long when) {
		Detail d = new Detail();
		d.id = ++nextId;
		d.studentId = studentId;
		d.type = type;
		d.money = money;
		d.description = description;
		d.datetime = when;
		details.add(d);
	}

	private static int money(String s) throws Refuse {
		if (!s.matches("\\d{1,7}(\\.0+)?")) throw new Refuse("请输入正确的金额");
		int m = Integer.parseInt(s.replaceAll("\\..*", ""));
		if (m <= 0) throw new Refuse("请输入正确的金额");
		return m;
	}

	private static void expect(int money, int fee) throws Refuse {
		if (money != fee) throw new Refuse("金额与费用不符，应为" + fee + "元");
	}

	// ---------------------------------------------------------------- JSON shapes

	/** The user as the user sees himself; the token only in the login answer. */
	private Map<String, Object> self(Student s, String token) {
		Map<String, Object> o = publicUser(s);
		o.put("phone", s.phone);
		o.put("address", s.address);
		o.put("invitation_code", s.invitationCode);
		o.put("status", s.status);
		o.put("status_fee", s.statusFee);
		o.put("balance", s.balance);
		if (token != null) o.put("token", token);
		return o;
	}

	private Map<String, Object> publicUser(Student s) {
		return obj("id", s.id, "name", s.name, "code", s.code, "photo_url",
				s.photoVersion > 0 ? baseUrl + "/topdriver/img/" + headPath(s) : null, "signature", s.signature,
				"gender", s.gender, "school_name", schoolName(s.schoolId));
	}

	private static String headPath(Student s) {
		return "head" + s.id + "_" + s.photoVersion + ".jpg";
	}

	private Map<String, Object> coachJson(Coach c) {
		return obj("id", c.id, "name", c.name, "photo_url", baseUrl + "/topdriver/img/coach" + c.id + ".png",
				"pass_rate", c.passRate, "rating", c.rating, "about", c.about);
	}

	private Map<String, Object> classJson(Clazz c) {
		return obj("id", c.id, "coach_id", c.coach.id, "coach_name", c.coach.name, "coach_photo_url",
				baseUrl + "/topdriver/img/coach" + c.coach.id + ".png", "coach_pass_rate", c.coach.passRate,
				"subject", c.subject, "date", millis(c.day), "which", c.which, "count", c.count);
	}

	private Map<String, Object> commentJson(Booking b) {
		return obj("id", b.id, "student", publicUser(b.student), "student_comment", b.comment, "student_rating",
				b.rating, "subject", b.clazz.subject, "date", millis(b.clazz.day));
	}

	private Map<String, Object> examJson(Exam x) {
		return obj("id", x.id, "subject", x.subject, "date", x.date, "address", x.address, "school_name",
				schoolName(x.schoolId), "contact", x.contact, "phone", x.phone);
	}

	// ---------------------------------------------------------------- helpers

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(String msg, Object... kv) {
		Map<String, Object> m = obj("code", 1, "msg", msg);
		m.putAll(obj(kv));
		return m;
	}

	private static Map<String, Object> refuse(String msg) {
		return obj("code", 0, "msg", msg);
	}

	private static String required(String v, String msg) throws Refuse {
		if (v == null || v.trim().isEmpty()) throw new Refuse(msg);
		return v.trim();
	}

	private static int parseInt(String s) throws Refuse {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			throw new Refuse("参数错误");
		}
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static <T> List<T> page(List<T> list, int from, int count) {
		if (from < 0 || count <= 0 || from >= list.size()) return new ArrayList<>();
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
	}

	private static List<JsonObject> children(List<JsonObject> all, String parentKey, int parent) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all) {
			if (o.get(parentKey).getAsInt() == parent) {
				JsonObject c = o.deepCopy();
				c.remove(parentKey);
				out.add(c);
			}
		}
		return out;
	}

	private static JsonObject byId(List<JsonObject> all, String id) {
		for (JsonObject o : all) {
			if (o.get("id").getAsString().equals(id)) return o;
		}
		return null;
	}

	private Student byPhone(String phone) {
		for (Student s : students.values()) {
			if (s.phone.equals(phone)) return s;
		}
		return null;
	}

	private Coach coach(int id) throws Refuse {
		Coach c = coaches.get(id);
		if (c == null) throw new Refuse("教练不存在");
		return c;
	}

	private Clazz findClass(LocalDate day, int which, int subject) {
		for (Clazz c : classes.values()) {
			if (c.day.equals(day) && c.which == which && c.subject == subject) return c;
		}
		return null;
	}

	private boolean booked(Student s, Clazz c) {
		for (Booking b : bookings.values()) {
			if (b.student == s && b.clazz == c) return true;
		}
		return false;
	}

	/** A school of the district, else of the district's city, else the first school. */
	private int schoolFor(int districtId) {
		JsonObject d = byId(districts, Integer.toString(districtId));
		for (JsonObject s : schools) if (s.get("district_id").getAsInt() == districtId) return s.get("id").getAsInt();
		for (JsonObject s : schools) {
			JsonObject sd = byId(districts, s.get("district_id").getAsString());
			if (d != null && sd != null && sd.get("city_id").equals(d.get("city_id"))) return s.get("id").getAsInt();
		}
		return schools.get(0).get("id").getAsInt();
	}

	private String schoolName(int id) {
		JsonObject s = byId(schools, Integer.toString(id));
		return s == null ? "" : s.get("name").getAsString();
	}

	private static long millis(LocalDate day) {
		return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
	}

	/** A small generated portrait: a head and shoulders in a lighter shade on the given colour. */
	private static byte[] portrait(int rgb) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 96, 96);
		g.setColor(new Color(rgb).brighter().brighter());
		g.fillOval(30, 14, 36, 36);
		g.fillOval(14, 56, 68, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
