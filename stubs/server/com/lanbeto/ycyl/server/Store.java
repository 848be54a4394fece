// Stand-in for the app's backend: its data, seeded from stubs/server/data and changed by the requests.
package com.lanbeto.ycyl.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in backend's data: the seed read from the data directory and everything the requests
 * change afterwards (users, SMS codes, orders, collections, comments, feedback, balances,
 * recharges, push bindings). Callers lock on the store while they read or change it.
 */
final class Store {

	// ---- seed model, field names as in the data files ----

	static final class City {
		int id;
		String name;
		String pinyin;
		int hot;
		double lat;
		double lng;
		List<District> areas = new ArrayList<District>();
	}

	static final class District {
		String code;
		String name;
		List<Circle> circles = new ArrayList<Circle>();
	}

	static final class Circle {
		String code;
		String name;
		int hot;
	}

	static final class Category {
		int code;
		String name;
		List<Category> subs = new ArrayList<Category>();
	}

	static final class Shop {
		int id;
		String city;
		String area;
		String circle;
		int cate;
		String name;
		String branch;
		String address;
		double lat;
		double lng;
		String avg_price;
		float appraise;
		int reserve;
		int wai;
		List<String> tel = new ArrayList<String>();
		String recommend;
		String content;
		int view_cnt;
		int pictures;
	}

	static final class Part {
		String name;
		List<int[]> items = new ArrayList<int[]>();
	}

	static final class Product {
		int id;
		int shop;
		String type;
		String kind;
		String pname;
		String price;
		String orig_price;
		int stock;
		String suit;
		int reserve;
		String summary;
		String need_order;
		String limit_num;
		int start_days;
		int end_days;
		int valid_days;
		String use_rules;
		String not_use_rules;
		String provide_time;
		String detail;
		/** pictures of a sale or feature item's detail; 2 when the seed gives none */
		int pictures;
		int order_cnt;
		int view_cnt;
		List<Part> contains = new ArrayList<Part>();
		/** epoch seconds, computed from the day offsets at load */
		transient long start;
		transient long end;
		transient long valid;

		boolean isSingle() {
			return "single".equals(type);
		}

		boolean isCombo() {
			return "combo".equals(type);
		}

		boolean isTuan() {
			return "tuan".equals(type);
		}
	}

	static final class User {
		String userid;
		String mobile = "";
		String email = "";
		String nickname = "";
		String password = "";
		String pay_password = "";
		String sex = "0";
		String birthday = "";
		double allow_money;
		int credit;
		int integral;
		String avatar = "";
		String open_id;
	}

	static final class Ad {
		int id;
		String city;
		String target_type;
		String target;
	}

	static final class Version {
		String versions;
		String url;
		List<String> remark = new ArrayList<String>();
	}

	// ---- state created by requests ----

	static final class Order {
		int id;
		String ordersn;
		String uid;
		int shop;
		String type;
		int persons;
		String desdate;
		String destime;
		String tel;
		String linker;
		String remark;
		List<int[]> items = new ArrayList<int[]>();
		List<Double> prices = new ArrayList<Double>();
		double payable;
		String state = "0";
		String pay_state = "0";
		long created;
		double paid;
	}

	static final class Collect {
		int id;
		String uid;
		int type;
		String target;
	}

	static final class Comment {
		int id;
		String kind;
		int target;
		String user_id;
		String user_name;
		String content;
		int appraise;
		int taste;
		int environment;
		int service;
		long add_time;
	}

	static final class Feedback {
		String uid;
		String content;
		int src;
		long creatime;
		boolean read = true;
	}

	static final class Record {
		String uid;
		String sName;
		String money;
		long creatime;
	}

	static final class Recharge {
		String cid;
		String uid;
		double money;
		boolean paid;
	}

	static final class PushBind {
		String uid;
		String channel_id;
	}

	// ---- seed files with relative times ----

	private static final class SeedComment {
		String kind;
		int target;
		String user_id;
		String user_name;
		String content;
		int appraise;
		int taste;
		int environment;
		int service;
		int hours_ago;
	}

	private static final class SeedFeedback {
		String uid;
		String content;
		int src;
		int hours_ago;
		Boolean read;
	}

	private static final class SeedOrder {
		String uid;
		int shop;
		String type;
		int persons;
		int days_ahead;
		String destime;
		String linker;
		String tel;
		String remark;
		List<int[]> items;
		int hours_ago;
		boolean paid;
	}

	private static final class SeedRecord {
		String uid;
		String sName;
		String money;
		int hours_ago;
	}

	final List<City> cities;
	final List<Category> categories;
	final List<Shop> shops;
	final List<Product> products;
	final List<User> users;
	final List<Ad> ads;
	final Map<String, List<String>> keywords;
	final Version version;

	/** searches per city and keyword, which rank the hot keywords */
	final Map<String, Map<String, Integer>> keywordCounts = new HashMap<String, Map<String, Integer>>();
	final List<Order> orders = new ArrayList<Order>();
	final List<Collect> collects = new ArrayList<Collect>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<Feedback> feedbacks = new ArrayList<Feedback>();
	final List<Record> records = new ArrayList<Record>();
	final List<Recharge> recharges = new ArrayList<Recharge>();
	final List<PushBind> pushBinds = new ArrayList<PushBind>();
	/** last SMS code sent to each phone */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** image bytes uploaded to the image host, by path */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private final Random random = new Random();
	private int nextOrderId = 5001;
	private int nextCollectId = 1;
	private int nextCommentId = 1;
	private int nextUserId;
	private int nextRechargeId = 1;

	Store(File dir) throws IOException {
		Gson gson = new Gson();
		cities = gson.fromJson(read(dir, "cities.json"), new TypeToken<List<City>>() {
		}.getType());
		categories = gson.fromJson(read(dir, "categories.json"), new TypeToken<List<Category>>() {
		}.getType());
		shops = gson.fromJson(read(dir, "shops.json"), new TypeToken<List<Shop>>() {
		}.getType());
		products = gson.fromJson(read(dir, "products.json"), new TypeToken<List<Product>>() {
		}.getType());
		users = gson.fromJson(read(dir, "users.json"), new TypeToken<List<User>>() {
		}.getType());
		ads = gson.fromJson(read(dir, "ads.json"), new TypeToken<List<Ad>>() {
		}.getType());
		keywords = gson.fromJson(read(dir, "keywords.json"), new TypeToken<LinkedHashMap<String, List<String>>>() {
		}.getType());
		version = gson.fromJson(read(dir, "version.json"), Version.class);

		long now = now();
		long today = startOfDay(now);
		for (Product p : products) {
			p.start = today + p.start_days * 86400L;
			p.end = today + p.end_days * 86400L + 86399L;
			p.valid = today + p.valid_days * 86400L + 86399L;
		}
		int maxUser = 1000;
		for (User u : users) {
			u.birthday = u.birthday == null || u.birthday.isEmpty() ? "" : dateToSeconds(u.birthday);
			maxUser = Math.max(maxUser, Integer.parseInt(u.userid));
		}
		nextUserId = maxUser + 1;

		List<SeedComment> seedComments = gson.fromJson(read(dir, "comments.json"),
				new TypeToken<List<SeedComment>>() {
				}.getType());
		for (SeedComment s : seedComments) {
			Comment c = new Comment();
			c.id = nextCommentId++;
			c.kind = s.kind;
			c.target = s.target;
			c.user_id = s.user_id;
			c.user_name = s.user_name;
			c.content = s.content;
			c.appraise = s.appraise;
			c.taste = s.taste;
			c.environment = s.environment;
			c.service = s.service;
			c.add_time = now - s.hours_ago * 3600L;
			comments.add(c);
		}
		List<SeedFeedback> seedFeedback = gson.fromJson(read(dir, "feedback.json"),
				new TypeToken<List<SeedFeedback>>() {
				}.getType());
		for (SeedFeedback s : seedFeedback) {
			Feedback f = new Feedback();
			f.uid = s.uid;
			f.content = s.content;
			f.src = s.src;
			f.creatime = now - s.hours_ago * 3600L;
			f.read = s.read == null || s.read.booleanValue();
			feedbacks.add(f);
		}
		List<SeedRecord> seedRecords = gson.fromJson(read(dir, "records.json"),
				new TypeToken<List<SeedRecord>>() {
				}.getType());
		for (SeedRecord s : seedRecords) {
			Record r = new Record();
			r.uid = s.uid;
			r.sName = s.sName;
			r.money = s.money;
			r.creatime = now - s.hours_ago * 3600L;
			records.add(r);
		}
		List<SeedOrder> seedOrders = gson.fromJson(read(dir, "orders.json"),
				new TypeToken<List<SeedOrder>>() {
				}.getType());
		for (SeedOrder s : seedOrders) {
			Order o = newOrder(s.uid, s.shop, s.type, s.persons,
					new SimpleDateFormat("yyyy/M/d").format(new Date((today + s.days_ahead * 86400L) * 1000L)),
					s.destime, s.tel, s.linker, s.remark, s.items, now - s.hours_ago * 3600L);
			if (s.paid) {
				markPaid(o);
			}
			orders.add(o);
		}
	}

	private static String read(File dir, String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	// ---- time and text helpers ----

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static long startOfDay(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(seconds * 1000L);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000L;
	}

	/** "yyyy-MM-dd" or "yyyy/MM/dd" to epoch seconds as text, "" when it doesn't parse */
	static String dateToSeconds(String date) {
		try {
			String d = date.trim().replace('/', '-');
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime() / 1000L);
		} catch (Exception e) {
			return "";
		}
	}

	static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
	}

	static String money(double v) {
		if (Math.abs(v - Math.rint(v)) < 0.005) {
			return String.valueOf((long) Math.rint(v));
		}
		String s = String.format(java.util.Locale.US, "%.2f", v);
		return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
	}

	static double parseMoney(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** great-circle distance in metres */
	static int distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	// ---- look-ups ----

	City city(String name) {
		if (name == null) {
			return null;
		}
		String n = name.trim();
		for (City c : cities) {
			if (c.name.equals(n) || (c.name + "市").equals(n) || c.pinyin.equalsIgnoreCase(n)) {
				return c;
			}
		}
		return null;
	}

	Shop shop(int id) {
		for (Shop s : shops) {
			if (s.id == id) {
				return s;
			}
		}
		return null;
	}

	Product product(int id) {
		for (Product p : products) {
			if (p.id == id) {
				return p;
			}
		}
		return null;
	}

	User user(String id) {
		if (id == null) {
			return null;
		}
		for (User u : users) {
			if (u.userid.equals(id.trim())) {
				return u;
			}
		}
		return null;
	}

	/** a user by mobile, e-mail or nickname, as the login name */
	User userByLogin(String login) {
		if (login == null || login.isEmpty()) {
			return null;
		}
		for (User u : users) {
			if (login.equals(u.mobile) || login.equalsIgnoreCase(u.email) || login.equals(u.nickname)) {
				return u;
			}
		}
		return null;
	}

	User userByMobile(String mobile) {
		if (mobile == null || mobile.isEmpty()) {
			return null;
		}
		for (User u : users) {
			if (mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	User userByOpenId(String openId) {
		for (User u : users) {
			if (openId.equals(u.open_id)) {
				return u;
			}
		}
		return null;
	}

	User newUser() {
		User u = new User();
		u.userid = String.valueOf(nextUserId++);
		users.add(u);
		return u;
	}

	Order order(String id) {
		if (id == null) {
			return null;
		}
		for (Order o : orders) {
			if (String.valueOf(o.id).equals(id.trim()) || id.trim().equals(o.ordersn)) {
				return o;
			}
		}
		return null;
	}

	/** the app's top-level code ("10"-"15") of a leaf code: its first two digits, as the app compares them */
	static String topCategory(int code) {
		String s = String.valueOf(code);
		return s.length() > 2 ? s.substring(0, 2) : s;
	}

	/** main category of a category code (a main code is its own main) */
	int mainCategory(int code) {
		for (Category c : categories) {
			if (c.code == code) {
				return c.code;
			}
			for (Category s : c.subs) {
				if (s.code == code) {
					return c.code;
				}
			}
		}
		return -1;
	}

	String categoryName(int code) {
		for (Category c : categories) {
			if (c.code == code) {
				return c.name;
			}
			for (Category s : c.subs) {
				if (s.code == code) {
					return s.name;
				}
			}
		}
		return "";
	}

	District district(Shop s) {
		City c = city(s.city);
		if (c != null) {
			for (District d : c.areas) {
				if (d.code.equals(s.area)) {
					return d;
				}
			}
		}
		return null;
	}

	/** the circle name, the zone a shop is listed under */
	String zoneName(Shop s) {
		District d = district(s);
		if (d != null) {
			for (Circle c : d.circles) {
				if (c.code.equals(s.circle)) {
					return c.name;
				}
			}
			return d.name;
		}
		return "";
	}

	List<Product> productsOf(int shopId, String type) {
		List<Product> list = new ArrayList<Product>();
		for (Product p : products) {
			if (p.shop == shopId && (type == null || type.equals(p.type))) {
				list.add(p);
			}
		}
		return list;
	}

	List<Comment> commentsOf(String kind, int target) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.kind.equals(kind) && c.target == target) {
				list.add(c);
			}
		}
		return list;
	}

	/** average appraise of the shop's comments, or the seed score when none */
	float shopAppraise(Shop s) {
		return averageAppraise(commentsOf("shop", s.id), s.appraise);
	}

	/** average appraise of the product's comments, or its shop's when none */
	float productAppraise(Product p) {
		List<Comment> list = commentsOf("product", p.id);
		return list.isEmpty() ? shopAppraise(shop(p.shop)) : averageAppraise(list, 0);
	}

	/** average appraise to one decimal, or none when the list is empty */
	private static float averageAppraise(List<Comment> list, float none) {
		if (list.isEmpty()) {
			return none;
		}
		int sum = 0;
		for (Comment c : list) {
			sum += c.appraise;
		}
		return Math.round(sum * 10f / list.size()) / 10f;
	}

	Collect collect(String uid, int type, String target) {
		if (uid == null) {
			return null;
		}
		for (Collect c : collects) {
			if (c.uid.equals(uid) && c.type == type && c.target.equals(target)) {
				return c;
			}
		}
		return null;
	}

	/** the collection id as the detail answers give it: "0" when not collected */
	String collectedId(String uid, int type, String target) {
		Collect c = collect(uid, type, target);
		return c == null ? "0" : String.valueOf(c.id);
	}

	Collect addCollect(String uid, int type, String target) {
		Collect c = collect(uid, type, target);
		if (c == null) {
			c = new Collect();
			c.id = nextCollectId++;
			c.uid = uid;
			c.type = type;
			c.target = target;
			collects.add(c);
		}
		return c;
	}

	Comment addComment(String kind, int target, String userId, String userName, String content) {
		Comment c = new Comment();
		c.id = nextCommentId++;
		c.kind = kind;
		c.target = target;
		c.user_id = userId;
		c.user_name = userName;
		c.content = content;
		c.add_time = now();
		comments.add(c);
		return c;
	}

	String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	/** true when code is the last one sent to phone; a matching code is used up */
	boolean useSmsCode(String phone, String code) {
		if (phone == null || code == null) {
			return false;
		}
		String sent = smsCodes.get(phone);
		if (sent != null && sent.equals(code.trim())) {
			smsCodes.remove(phone);
			return true;
		}
		return false;
	}

	Order newOrder(String uid, int shopId, String type, int persons, String desdate, String destime,
			String tel, String linker, String remark, List<int[]> items, long created) {
		Order o = new Order();
		o.id = nextOrderId++;
		o.ordersn = new SimpleDateFormat("yyyyMMdd").format(new Date(created * 1000L)) + o.id;
		o.uid = uid;
		o.shop = shopId;
		o.type = type == null ? "" : type;
		o.persons = persons;
		o.desdate = desdate;
		o.destime = destime;
		o.tel = tel == null ? "" : tel;
		o.linker = linker == null ? "" : linker;
		o.remark = remark == null ? "" : remark;
		o.created = created;
		double total = 0;
		for (int[] item : items) {
			Product p = product(item[0]);
			double price = parseMoney(p.price);
			o.items.add(new int[] { item[0], item[1] });
			o.prices.add(price);
			total += price * item[1];
			p.stock -= item[1];
			p.order_cnt += item[1];
		}
		o.payable = total;
		return o;
	}

	/** marks a recharge paid and credits the balance, as the gateway's notice does */
	boolean completeRecharge(String cid) {
		for (Recharge r : recharges) {
			if (r.cid.equals(cid) && !r.paid) {
				r.paid = true;
				User u = user(r.uid);
				if (u != null) {
					u.allow_money += r.money;
				}
				Record rec = new Record();
				rec.uid = r.uid;
				rec.sName = "充值";
				rec.money = money(r.money);
				rec.creatime = now();
				records.add(rec);
				return true;
			}
		}
		return false;
	}

	/** marks an order paid in full, as the gateway's notice does */
	boolean completeOrderPayment(String orderId) {
		Order o = order(orderId);
		if (o == null || o.state.equals("99") || o.pay_state.equals("3") || o.pay_state.equals("4")) {
			return false;
		}
		markPaid(o);
		User u = user(o.uid);
		if (u != null) {
			u.integral += (int) o.payable;
		}
		return true;
	}

	/** an order paid in full waits to be consumed */
	static void markPaid(Order o) {
		o.paid = o.payable;
		o.pay_state = "4";
		o.state = "2";
	}

	Recharge newRecharge(String uid, double money) {
		Recharge r = new Recharge();
		r.cid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextRechargeId++);
		r.uid = uid;
		r.money = money;
		recharges.add(r);
		return r;
	}

	Recharge recharge(String cid) {
		for (Recharge r : recharges) {
			if (r.cid.equals(cid)) {
				return r;
			}
		}
		return null;
	}

	/** the service's reply to a user's feedback, unread until the user's dialogue is loaded */
	void replyFeedback(String uid, String content) {
		Feedback f = new Feedback();
		f.uid = uid;
		f.content = content;
		f.src = 1;
		f.creatime = now();
		f.read = false;
		feedbacks.add(f);
	}

	/** the uid a push channel is bound to, or null when it isn't bound */
	String pushBoundUid(String channelId) {
		for (PushBind b : pushBinds) {
			if (b.channel_id.equals(channelId)) {
				return b.uid;
			}
		}
		return null;
	}

	void countKeyword(String city, String keyword) {
		Map<String, Integer> counts = keywordCounts.get(city);
		if (counts == null) {
			counts = new HashMap<String, Integer>();
			keywordCounts.put(city, counts);
		}
		Integer n = counts.get(keyword);
		counts.put(keyword, n == null ? 1 : n + 1);
	}
}
