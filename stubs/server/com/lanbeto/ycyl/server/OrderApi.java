// Stand-in for the app's backend: the order, payment, balance, collection and comment answers.
package com.lanbeto.ycyl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbeto.ycyl.server.Store.Collect;
import com.lanbeto.ycyl.server.Store.Comment;
import com.lanbeto.ycyl.server.Store.Order;
import com.lanbeto.ycyl.server.Store.Product;
import com.lanbeto.ycyl.server.Store.Recharge;
import com.lanbeto.ycyl.server.Store.Record;
import com.lanbeto.ycyl.server.Store.Shop;
import com.lanbeto.ycyl.server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Orders and their payment (balance with the payment password; the gateways are billing and
 * leave an order unpaid), balance, collections and comments.
 */
final class OrderApi {

	static final String ORDER_RETURN = CatalogApi.WWW + "ver3.1/orderapp/";
	static final String RECHARGE_RETURN = CatalogApi.WWW + "ver3.1/recharge/";
	private static final int PAGE_SIZE = 10;

	private final Store store;
	private final CatalogApi catalog;

	OrderApi(Store store, CatalogApi catalog) {
		this.store = store;
		this.catalog = catalog;
	}

	private static HttpResponse ok(String info) {
		return HttpResponse.json(Json.ok(info));
	}

	private static HttpResponse fail(String info) {
		return HttpResponse.json(Json.fail(info));
	}

	private static boolean isPaid(Order o) {
		return o.pay_state.equals("3") || o.pay_state.equals("4");
	}

	private static boolean isPayable(Order o) {
		return (o.pay_state.equals("0") || o.pay_state.equals("5")) && (o.state.equals("0") || o.state.equals("2"));
	}

	private Order ownOrder(HttpRequest r, String idParam) {
		Order o = store.order(r.get(idParam));
		if (o == null || !o.uid.equals(r.get("uid"))) {
			return null;
		}
		return o;
	}

	private static int leadingInt(String text, int fallback) {
		if (text == null) {
			return fallback;
		}
		StringBuilder digits = new StringBuilder();
		for (char c : text.trim().toCharArray()) {
			if (c < '0' || c > '9') {
				break;
			}
			digits.append(c);
		}
		return digits.length() == 0 ? fallback : Integer.parseInt(digits.toString());
	}

	// ---- order creation: suborder (CommitOrderData) ----

	/**
	 * suborder?source&userid&shopid&persons&desdate&destime&tel&type&foods[&linker][&remark], foods a
	 * JSON object from product id to count.
	 */
	HttpResponse submit(HttpRequest r) {
		User u = store.user(r.get("userid"));
		if (u == null) {
			return fail("请先登录");
		}
		Shop shop = store.shop(r.getInt("shopid", -1));
		if (shop == null) {
			return fail("商家不存在");
		}
		if (r.get("tel", "").isEmpty()) {
			return fail("请绑定手机号");
		}
		JsonObject foods;
		try {
			foods = JsonParser.parseString(r.get("foods", "")).getAsJsonObject();
		} catch (RuntimeException e) {
			return fail("商品信息有误");
		}
		List<int[]> items = new ArrayList<int[]>();
		long now = Store.now();
		boolean tuan = false;
		for (Map.Entry<String, JsonElement> e : foods.entrySet()) {
			Product p;
			int num;
			try {
				p = store.product(Integer.parseInt(e.getKey().trim()));
				num = e.getValue().getAsInt();
			} catch (RuntimeException ex) {
				return fail("商品信息有误");
			}
			if (num <= 0) {
				continue;
			}
			Shop owner = p == null ? null : store.shop(p.shop);
			if (p == null || (owner.id != shop.id && !owner.name.equals(shop.name))) {
				return fail("商品不存在");
			}
			if (p.stock < num) {
				return fail(p.pname + "库存不足");
			}
			if (p.isTuan()) {
				tuan = true;
				if (now < p.start || now > p.end) {
					return fail(p.pname + "不在特卖时间内");
				}
				int limit = leadingInt(p.limit_num, 0);
				if (limit > 0 && num > limit) {
					return fail(p.pname + "每单限购" + limit + "份");
				}
			}
			items.add(new int[] { p.id, num });
		}
		if (items.isEmpty()) {
			return fail("请选择商品");
		}
		String type = r.get("type", "");
		Order o = store.newOrder(u.userid, shop.id, type.isEmpty() && tuan ? "tuan" : type,
				leadingInt(r.get("persons"), 1), r.get("desdate", ""), r.get("destime", ""), r.get("tel"),
				r.get("linker"), r.get("remark"), items, now);
		store.orders.add(o);
		Map<String, Object> data = Json.obj("orderid", String.valueOf(o.id), "ordersn", o.ordersn);
		return HttpResponse.json(Json.ok("下单成功", "startus", 1, "data", data));
	}

	// ---- order answers ----

	/** OrderDetailsInfo; deposit is the order's prepayment, payment what has been paid of it */
	private Map<String, Object> details(Order o) {
		Shop s = store.shop(o.shop);
		List<Object> products = new ArrayList<Object>();
		int total = 0;
		for (int i = 0; i < o.items.size(); i++) {
			int[] item = o.items.get(i);
			Product p = store.product(item[0]);
			products.add(Json.obj("pname", p.pname, "num", String.valueOf(item[1]), "price",
					Store.money(o.prices.get(i))));
			total += item[1];
		}
		return Json.obj("longitude", String.valueOf(s.lng), "latitude", String.valueOf(s.lat), "order_id", o.id,
				"shop_id", String.valueOf(s.id), "state", o.state, "ordersn", o.ordersn, "linker", o.linker,
				"telphone", o.tel, "destine_time", (o.desdate + " " + o.destime).trim(), "persons", o.persons,
				"pay_state", o.pay_state, "payable", Store.money(o.payable), "deposit",
				Store.money(o.payable), "shopname", s.name + (s.branch.isEmpty() ? "" : "（" + s.branch + "）"),
				"shopaddress", s.address, "img_url", CatalogApi.shopImage(s), "shoptel",
				s.tel.isEmpty() ? "" : s.tel.get(0), "totalnum", total, "payment", Store.money(o.paid),
				"product", products);
	}

	/** getorderinfo?uid&order_id (OrderDetailsResponse, CheckStandData) */
	HttpResponse orderInfo(HttpRequest r) {
		Order o = ownOrder(r, "order_id");
		if (o == null) {
			return fail("订单不存在");
		}
		return HttpResponse.json(Json.ok("获取成功", "data", details(o)));
	}

	/** getorderbyuser?uid&pay_state&current_page: 0 the unpaid orders, 3 the paid ones, else all */
	HttpResponse orderList(HttpRequest r) {
		String uid = r.get("uid", "");
		int payState = r.getInt("pay_state", -1);
		List<Order> list = new ArrayList<Order>();
		for (Order o : store.orders) {
			if (!o.uid.equals(uid)) {
				continue;
			}
			boolean unpaid = o.pay_state.equals("0") || o.pay_state.equals("5");
			if ((payState == 0 && !unpaid) || (payState == 3 && unpaid)) {
				continue;
			}
			list.add(o);
		}
		Collections.sort(list, new Comparator<Order>() {
			@Override
			public int compare(Order a, Order b) {
				int c = Long.compare(b.created, a.created);
				return c != 0 ? c : Integer.compare(b.id, a.id);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Order o : Json.page(list, r.getInt("current_page", 1), PAGE_SIZE)) {
			Shop s = store.shop(o.shop);
			int num = 0;
			for (int[] item : o.items) {
				num += item[1];
			}
			Product first = store.product(o.items.get(0)[0]);
			String name = first.pname + (o.items.size() > 1 ? "等" + o.items.size() + "件商品" : "");
			data.add(Json.obj("state", o.state, "pay_state", o.pay_state, "order_id", String.valueOf(o.id), "type",
					o.type, "ordersn", o.ordersn, "shop_id", String.valueOf(s.id), "shop_name", s.name, "num",
					String.valueOf(num), "linker", o.linker, "telphone", o.tel, "payable", Store.money(o.payable),
					"creatime", Store.formatTime(o.created), "catecode", Store.topCategory(s.cate), "ordername", name,
					"reserve", s.reserve));
		}
		return HttpResponse.json(Json.ok("获取成功", "total", String.valueOf(list.size()), "data", data));
	}

	/** getordercnt?uid: orders to pay, to evaluate and paid (OrderNumbers) */
	HttpResponse orderCount(HttpRequest r) {
		String uid = r.get("uid", "");
		int toPay = 0;
		int toEval = 0;
		int paid = 0;
		for (Order o : store.orders) {
			if (!o.uid.equals(uid)) {
				continue;
			}
			if (isPayable(o)) {
				toPay++;
			}
			if (isPaid(o) && !o.state.equals("99")) {
				paid++;
			}
			if (o.state.equals("3") || o.state.equals("5")) {
				toEval++;
			}
		}
		return HttpResponse.json(Json.ok("获取成功", "data", Json.obj("topaycnt", String.valueOf(toPay), "toevalcnt",
				String.valueOf(toEval), "payedcnt", String.valueOf(paid))));
	}

	/** operateorder?uid&order_id&operate: 99 cancels an unpaid order, 3 confirms consumption */
	HttpResponse operate(HttpRequest r) {
		Order o = ownOrder(r, "order_id");
		if (o == null) {
			return fail("订单不存在");
		}
		int op = r.getInt("operate", -1);
		if (op == 99) {
			if (!isPayable(o)) {
				return fail("该订单不能取消");
			}
			o.state = "99";
			for (int[] item : o.items) {
				Product p = store.product(item[0]);
				p.stock += item[1];
				p.order_cnt -= item[1];
			}
			return ok("订单已取消");
		}
		if (op == 3) {
			if (!o.state.equals("2") || !isPaid(o)) {
				return fail("该订单不能确认消费");
			}
			o.state = "3";
			return ok("已确认消费");
		}
		return fail("不支持的操作");
	}

	/** ispayable?uid&oid */
	HttpResponse payable(HttpRequest r) {
		Order o = ownOrder(r, "oid");
		if (o == null) {
			return fail("订单不存在");
		}
		if (isPaid(o)) {
			return fail("订单已支付");
		}
		if (!isPayable(o)) {
			return fail("订单已取消");
		}
		return ok("可以支付");
	}

	/** ispayorder?order_id: info "success" once the order is paid */
	HttpResponse paid(HttpRequest r) {
		Order o = store.order(r.get("order_id"));
		if (o == null) {
			return fail("订单不存在");
		}
		return isPaid(o) ? ok("success") : fail("订单尚未支付");
	}

	// ---- payment ----

	private static String alipayForm(String action, String id) {
		return "<form id='alipaysubmit' name='alipaysubmit' action='" + action + "' method='get'>"
				+ "<input type='hidden' name='order_id' value='" + CatalogApi.esc(id) + "'/>"
				+ "<input type='submit' value='确认'/></form>"
				+ "<script>document.forms['alipaysubmit'].submit();</script>";
	}

	/**
	 * subtopay?uid&order_id&paypwd&paytypeway&usebalance (PayBalance). With the balance (usebalance
	 * 1) the payment password is checked and a balance that covers the order pays it; otherwise
	 * data[0] is the amount left for the SDK gateway. Without the balance, alipaywap answers the
	 * gateway form, yeepay the gateway URL and alipay the amount for the SDK.
	 */
	HttpResponse pay(HttpRequest r) {
		User u = store.user(r.get("uid"));
		Order o = ownOrder(r, "order_id");
		if (u == null || o == null) {
			return fail("订单不存在");
		}
		if (isPaid(o)) {
			return HttpResponse.json(Json.status(2, "订单已支付", "data", new String[0]));
		}
		if (!isPayable(o)) {
			return fail("订单已取消，不能支付");
		}
		double due = o.payable - o.paid;
		String channel = r.get("paytypeway", "");
		if ("1".equals(r.get("usebalance"))) {
			if (u.pay_password.isEmpty()) {
				return fail("请先设置支付密码");
			}
			if (!u.pay_password.equals(r.get("paypwd"))) {
				return fail("支付密码错误！");
			}
			if (u.allow_money + 1e-9 >= due) {
				u.allow_money -= due;
				Store.markPaid(o);
				u.integral += (int) o.payable;
				Record rec = new Record();
				rec.uid = u.userid;
				rec.sName = "余额支付";
				rec.money = "-" + Store.money(due);
				rec.creatime = Store.now();
				store.records.add(rec);
				return HttpResponse.json(Json.ok("使用余额支付成功", "data", new String[0]));
			}
			return HttpResponse.json(Json.ok("余额不足，请支付剩余金额", "data",
					new String[] { Store.money(due - u.allow_money) }));
		}
		if ("alipaywap".equals(channel)) {
			return HttpResponse.html(alipayForm(ORDER_RETURN + "alipayreturn", String.valueOf(o.id)));
		}
		if ("yeepay".equals(channel)) {
			return HttpResponse.json(Json.ok("请前往易宝支付", "data",
					new String[] { ORDER_RETURN + "yeepayreturn?order_id=" + o.id }));
		}
		return HttpResponse.json(Json.ok("请使用支付宝支付", "data", new String[] { Store.money(due) }));
	}

	/** ver2.4 orderapp/yeepay?uid&order_id (PayData): where the gateway page leads */
	HttpResponse orderYeepay(HttpRequest r) {
		Order o = ownOrder(r, "order_id");
		if (o == null) {
			return fail("订单不存在");
		}
		return HttpResponse.json(Json.ok("获取成功", "data", new String[] { ORDER_RETURN + "yeepayreturn?order_id=" + o.id }));
	}

	/** ver2.4 orderapp/toalipay?order_id&uid: the gateway form */
	HttpResponse orderAlipay(HttpRequest r) {
		Order o = ownOrder(r, "order_id");
		if (o == null) {
			return HttpResponse.html("<p>订单不存在</p>");
		}
		return HttpResponse.html(alipayForm(ORDER_RETURN + "alipayreturn", String.valueOf(o.id)));
	}

	/** the page the gateways return to: the order's payment state */
	HttpResponse orderReturn(HttpRequest r) {
		Order o = store.order(r.get("order_id"));
		String text = o == null ? "订单不存在" : isPaid(o) ? "订单" + o.ordersn + "支付成功" : "订单" + o.ordersn + "尚未支付";
		return HttpResponse.html(CatalogApi.page("支付结果", "<p>" + CatalogApi.esc(text) + "</p>"));
	}

	/** recharge/yeepay?uid&order_id (PayData) */
	HttpResponse rechargeYeepay(HttpRequest r) {
		Recharge rc = store.recharge(r.get("order_id", ""));
		if (rc == null || !rc.uid.equals(r.get("uid"))) {
			return fail("充值订单不存在");
		}
		return HttpResponse.json(Json.ok("获取成功", "data", new String[] { RECHARGE_RETURN + "yeepayreturn?order_id=" + rc.cid }));
	}

	/** recharge/toalipay?order_id&uid: the gateway form */
	HttpResponse rechargeAlipay(HttpRequest r) {
		Recharge rc = store.recharge(r.get("order_id", ""));
		if (rc == null || !rc.uid.equals(r.get("uid"))) {
			return HttpResponse.html("<p>充值订单不存在</p>");
		}
		return HttpResponse.html(alipayForm(RECHARGE_RETURN + "alipayreturn", rc.cid));
	}

	HttpResponse rechargeReturn(HttpRequest r) {
		Recharge rc = store.recharge(r.get("order_id", ""));
		String text = rc == null ? "充值订单不存在" : rc.paid ? "充值成功" : "充值尚未完成";
		return HttpResponse.html(CatalogApi.page("充值结果", "<p>" + CatalogApi.esc(text) + "</p>"));
	}

	/** getenablemoney?uid (BalanceData) */
	HttpResponse balance(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("用户不存在");
		}
		return HttpResponse.json(Json.ok("获取成功", "data", u.allow_money));
	}

	// ---- collections ----

	/** favorite?uid&type&id[&other]: type 1 shop, 3 sale item, 4 feature item (Collection) */
	HttpResponse addCollect(HttpRequest r) {
		User u = store.user(r.get("uid"));
		if (u == null) {
			return fail("请先登录");
		}
		int type = r.getInt("type", -1);
		int id = r.getInt("id", -1);
		Product p = store.product(id);
		boolean exists = type == 1 ? store.shop(id) != null
				: type == 3 ? p != null && p.isTuan() : type == 4 && p != null && p.isCombo();
		if (!exists) {
			return fail("收藏对象不存在");
		}
		Collect c = store.addCollect(u.userid, type, String.valueOf(id));
		return HttpResponse.json(Json.ok("收藏成功", "collected", c.id));
	}

	/** delfavorite?id */
	HttpResponse removeCollect(HttpRequest r) {
		String id = r.get("id", "");
		for (Iterator<Collect> it = store.collects.iterator(); it.hasNext();) {
			if (String.valueOf(it.next().id).equals(id)) {
				it.remove();
				return HttpResponse.json(Json.ok("取消收藏成功", "collected", 0));
			}
		}
		return fail("收藏不存在");
	}

	private List<Collect> collectsOf(String uid, boolean shops) {
		List<Collect> list = new ArrayList<Collect>();
		for (Collect c : store.collects) {
			if (c.uid.equals(uid) && (c.type == 1) == shops) {
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<Collect>() {
			@Override
			public int compare(Collect a, Collect b) {
				return Integer.compare(b.id, a.id);
			}
		});
		return list;
	}

	/** favroiteshop?uid&lng&lat (ShopCollectionResponse) */
	HttpResponse collectedShops(HttpRequest r) {
		List<Object> data = new ArrayList<Object>();
		for (Collect c : collectsOf(r.get("uid", ""), true)) {
			Shop s = store.shop(Integer.parseInt(c.target));
			data.add(Json.obj("id", String.valueOf(c.id), "shop_id", String.valueOf(s.id), "shop_name", s.name,
					"shop_branch", s.branch, "img_url", CatalogApi.shopImage(s), "address", s.address, "zonename",
					store.zoneName(s), "distance", CatalogApi.distance(r, s.lat, s.lng), "appraise",
					Math.round(store.shopAppraise(s) * 10) / 10.0, "avg_price", s.avg_price, "recommend", s.recommend, "reserve",
					String.valueOf(s.reserve), "combo", store.productsOf(s.id, "combo").isEmpty() ? "0" : "1", "tuan",
					catalog.hasActiveTuan(s) ? "1" : "0", "wai", String.valueOf(s.wai), "catecode",
					Store.topCategory(s.cate)));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	/** favroiteproduct?uid&lng&lat (ProductCollectionResponse) */
	HttpResponse collectedProducts(HttpRequest r) {
		List<Object> data = new ArrayList<Object>();
		for (Collect c : collectsOf(r.get("uid", ""), false)) {
			Product p = store.product(Integer.parseInt(c.target));
			Shop s = store.shop(p.shop);
			data.add(Json.obj("id", String.valueOf(c.id), "target_id", c.target, "ftype", String.valueOf(c.type),
					"pname", p.pname, "summary", p.summary, "price", p.price, "orig_price", p.orig_price, "img_url",
					CatalogApi.productImage(p), "distance", CatalogApi.distance(r, s.lat, s.lng)));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	// ---- comments ----

	private HttpResponse commentList(HttpRequest r, String kind) {
		List<Comment> list = store.commentsOf(kind, r.getInt("id", -1));
		Collections.sort(list, new Comparator<Comment>() {
			@Override
			public int compare(Comment a, Comment b) {
				int c = Long.compare(b.add_time, a.add_time);
				return c != 0 ? c : Integer.compare(b.id, a.id);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Comment c : Json.page(list, r.getInt("page", 1), PAGE_SIZE)) {
			data.add(Json.obj("user_name", c.user_name, "content", c.content, "add_time", String.valueOf(c.add_time),
					"appraise", String.valueOf(c.appraise), "taste", String.valueOf(c.taste),
					"environment", String.valueOf(c.environment), "service", String.valueOf(c.service)));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	/** comment/shopcomment?id&page (CommentData) */
	HttpResponse shopComments(HttpRequest r) {
		return commentList(r, "shop");
	}

	/** comment/productcomment?id&page (CommentData) */
	HttpResponse productComments(HttpRequest r) {
		return commentList(r, "product");
	}

	/** an order is evaluated once consumed (3) or evaluated by the shop only (5) */
	private static boolean canEvaluate(Order o) {
		return o.state.equals("3") || o.state.equals("5");
	}

	/** marks an order evaluated by the user */
	private static void evaluated(Order o) {
		o.state = o.state.equals("5") ? "9" : "4";
	}

	private String userName(String uid, String given) {
		if (given != null && !given.trim().isEmpty() && !"null".equals(given)) {
			return given;
		}
		User u = store.user(uid);
		return u == null ? "匿名用户" : u.nickname.isEmpty() ? u.mobile : u.nickname;
	}

	/** why a comment can't be taken (no such user, no content), or null when it can */
	private String commentProblem(String uid, String content) {
		if (store.user(uid) == null) {
			return "请先登录";
		}
		return content.isEmpty() ? "评论内容不能为空" : null;
	}

	/** comment/addshopcomment: id, user_id, user_name, appraise, taste, environment, service, content[, object_id] */
	HttpResponse addShopComment(HttpRequest r) {
		Shop s = store.shop(r.getInt("id", -1));
		if (s == null) {
			return fail("商家不存在");
		}
		String uid = r.get("user_id", "");
		String content = r.get("content", "").trim();
		String problem = commentProblem(uid, content);
		if (problem != null) {
			return fail(problem);
		}
		Order o = null;
		if (r.get("object_id") != null) {
			o = store.order(r.get("object_id"));
			if (o == null || !o.uid.equals(uid) || o.shop != s.id) {
				return fail("订单不存在");
			}
			if (!canEvaluate(o)) {
				return fail("订单尚未消费或已评价");
			}
		}
		Comment c = store.addComment("shop", s.id, uid, userName(uid, r.get("user_name")), content);
		c.appraise = r.getInt("appraise", 0);
		c.taste = r.getInt("taste", 0);
		c.environment = r.getInt("environment", 0);
		c.service = r.getInt("service", 0);
		if (o != null) {
			evaluated(o);
		}
		return ok("评价成功");
	}

	/** comment/addproductcomment?id&shop_id&user_id&user_name&appraise&taste&content */
	HttpResponse addProductComment(HttpRequest r) {
		Product p = store.product(r.getInt("id", -1));
		if (p == null) {
			return fail("商品不存在");
		}
		String uid = r.get("user_id", "");
		String content = r.get("content", "").trim();
		String problem = commentProblem(uid, content);
		if (problem != null) {
			return fail(problem);
		}
		Comment c = store.addComment("product", p.id, uid, userName(uid, r.get("user_name")), content);
		c.appraise = r.getInt("appraise", 0);
		c.taste = r.getInt("taste", 0);
		return ok("评价成功");
	}

	/** comment/plPrdouct (POST): id = order, uid, user_name, mgs = [{pcid, score, text}] */
	HttpResponse addOrderComments(HttpRequest r) {
		String uid = r.get("uid", "");
		Order o = store.order(r.get("id"));
		if (o == null || !o.uid.equals(uid)) {
			return fail("订单不存在");
		}
		if (!canEvaluate(o)) {
			return fail("订单尚未消费或已评价");
		}
		JsonArray list;
		try {
			list = JsonParser.parseString(r.get("mgs", "")).getAsJsonArray();
		} catch (RuntimeException e) {
			return fail("评论内容有误");
		}
		if (list.size() == 0) {
			return fail("评论内容不能为空");
		}
		String name = userName(uid, r.get("user_name"));
		List<Product> targets = new ArrayList<Product>();
		for (JsonElement e : list) {
			JsonObject m = e.getAsJsonObject();
			Product p = store.product(m.has("pcid") ? leadingInt(m.get("pcid").getAsString(), -1) : -1);
			if (p == null || !inOrder(o, p.id)) {
				return fail("商品不存在");
			}
			targets.add(p);
		}
		for (int i = 0; i < list.size(); i++) {
			JsonObject m = list.get(i).getAsJsonObject();
			Product p = targets.get(i);
			Comment c = store.addComment("product", p.id, uid, name, m.has("text") ? m.get("text").getAsString() : "");
			c.appraise = m.has("score") && !m.get("score").isJsonNull() ? m.get("score").getAsInt() : 0;
		}
		evaluated(o);
		return ok("评价成功");
	}

	private static boolean inOrder(Order o, int productId) {
		for (int[] item : o.items) {
			if (item[0] == productId) {
				return true;
			}
		}
		return false;
	}

	/** orderapp/getPrdouct?id&uid: the order's sale and feature items to evaluate (ProductListResult) */
	HttpResponse orderProducts(HttpRequest r) {
		Order o = ownOrder(r, "id");
		if (o == null) {
			return fail("订单不存在");
		}
		List<Object> data = new ArrayList<Object>();
		for (int[] item : o.items) {
			Product p = store.product(item[0]);
			if (!p.isSingle()) {
				data.add(Json.obj("pcid", String.valueOf(p.id), "pname", p.pname));
			}
		}
		// no sale or feature item: the app then evaluates the shop
		return data.isEmpty() ? fail("") : HttpResponse.json(Json.ok("获取成功", "data", data));
	}
}
