// Stand-in for the app's backend: the catalogue answers (cities, areas, categories, shops, sale and feature items, ads, pages).
package com.lanbeto.ycyl.server;

import com.google.gson.Gson;
import com.lanbeto.ycyl.server.Store.Ad;
import com.lanbeto.ycyl.server.Store.Category;
import com.lanbeto.ycyl.server.Store.Circle;
import com.lanbeto.ycyl.server.Store.City;
import com.lanbeto.ycyl.server.Store.District;
import com.lanbeto.ycyl.server.Store.Part;
import com.lanbeto.ycyl.server.Store.Product;
import com.lanbeto.ycyl.server.Store.Shop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Cities, areas, categories, shops, products and what lists them: every answer is computed from
 * the store and the request (filters, sort, page), in the field names of the app's beans.
 */
final class CatalogApi {

	static final String IMAGE_HOST = "http://e-img.cdn.example/";
	static final String WWW = "http://www.diner.example/";
	private static final int PAGE_SIZE = 10;

	private final Store store;

	CatalogApi(Store store) {
		this.store = store;
	}

	static String image(String path) {
		return IMAGE_HOST + path;
	}

	static String shopImage(Shop s) {
		return image("shop/" + s.id + ".jpg");
	}

	static String productImage(Product p) {
		return image("product/" + p.id + ".jpg");
	}

	/** metres from the request's lat/lng to a point; 0 when the request has no position */
	static int distance(HttpRequest r, double lat, double lng) {
		double la = r.getDouble("lat");
		double ln = r.getDouble("lng");
		if (Double.isNaN(la) || Double.isNaN(ln)) {
			return 0;
		}
		return Store.distance(la, ln, lat, lng);
	}

	static boolean hasPosition(HttpRequest r) {
		return !Double.isNaN(r.getDouble("lat")) && !Double.isNaN(r.getDouble("lng"));
	}

	private static int pageSize(HttpRequest r) {
		int num = r.getInt("num", PAGE_SIZE);
		return num > 0 ? num : PAGE_SIZE;
	}

	// ---- categories: getac (ClassifyData / CategoryResult) ----

	HttpResponse categories(HttpRequest r) {
		List<Object> data = new ArrayList<Object>();
		List<Object> all = new ArrayList<Object>();
		all.add(Json.obj("cate_code", 0, "cate_name", "全部分类"));
		data.add(Json.obj("cate_code", 0, "cate_name", "全部分类", "cates", all));
		for (Category c : store.categories) {
			List<Object> cates = new ArrayList<Object>();
			cates.add(Json.obj("cate_code", c.code, "cate_name", "全部" + c.name));
			for (Category s : c.subs) {
				cates.add(Json.obj("cate_code", s.code, "cate_name", s.name));
			}
			data.add(Json.obj("cate_code", c.code, "cate_name", c.name, "cates", cates));
		}
		return signed(r, data);
	}

	/**
	 * Answers a list that the app caches under check_size_sign: status 1 with the data and its
	 * sign, or status 2 with no data when the app's sign is still the current one.
	 */
	private static HttpResponse signed(HttpRequest r, List<Object> data) {
		String sign = Store.md5(new Gson().toJson(data));
		if (sign.equals(r.get("check_size_sign"))) {
			return HttpResponse.json(Json.status(2, "数据未变化", "check_size_sign", sign, "data", Json.list()));
		}
		return HttpResponse.json(Json.ok("获取成功", "check_size_sign", sign, "data", data));
	}

	// ---- areas of a city: getaz (AreaData / AreaResult) ----

	HttpResponse areas(HttpRequest r) {
		City city = store.city(r.get("cityname"));
		if (city == null) {
			return HttpResponse.json(Json.fail("暂未开通该城市", "data", Json.list()));
		}
		List<Object> data = new ArrayList<Object>();
		List<Object> hot = new ArrayList<Object>();
		hot.add(Json.obj("zonecode", "", "zonename", "全城"));
		for (District d : city.areas) {
			for (Circle c : d.circles) {
				if (c.hot == 1) {
					hot.add(Json.obj("zonecode", c.code, "zonename", c.name));
				}
			}
		}
		data.add(Json.obj("zonecode", "", "zonename", "热门商区", "zones", hot));
		for (District d : city.areas) {
			List<Object> zones = new ArrayList<Object>();
			for (Circle c : d.circles) {
				zones.add(Json.obj("zonecode", c.code, "zonename", c.name));
			}
			data.add(Json.obj("zonecode", d.code, "zonename", d.name, "zones", zones));
		}
		return signed(r, data);
	}

	// ---- all cities: getallcity (CityListResult) ----

	HttpResponse cities(HttpRequest r) {
		List<City> list = new ArrayList<City>(store.cities);
		Collections.sort(list, new Comparator<City>() {
			@Override
			public int compare(City a, City b) {
				if (a.hot != b.hot) {
					return b.hot - a.hot;
				}
				return a.pinyin.compareTo(b.pinyin);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (City c : list) {
			data.add(Json.obj("zonecode", c.id, "zonename", c.name, "hot", c.hot));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	// ---- shop list: shoplist (ShopListData) ----

	private boolean inCategory(Shop s, String catecode) {
		if (catecode == null || catecode.trim().isEmpty()) {
			return true;
		}
		int code;
		try {
			code = Integer.parseInt(catecode.trim());
		} catch (NumberFormatException e) {
			return false;
		}
		return code <= 0 || s.cate == code || store.mainCategory(s.cate) == code
				|| String.valueOf(s.cate).startsWith(String.valueOf(code));
	}

	private static boolean inZone(Shop s, String zonecode) {
		return zonecode == null || zonecode.trim().isEmpty() || zonecode.equals(s.area) || zonecode.equals(s.circle);
	}

	private boolean matches(Shop s, String keyword) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		String k = keyword.trim();
		if (s.name.contains(k) || s.branch.contains(k) || s.address.contains(k) || s.recommend.contains(k)
				|| store.categoryName(s.cate).contains(k) || store.categoryName(store.mainCategory(s.cate)).contains(k)
				|| store.zoneName(s).contains(k)) {
			return true;
		}
		for (Product p : store.productsOf(s.id, null)) {
			if (p.pname.contains(k)) {
				return true;
			}
		}
		return false;
	}

	boolean hasActiveTuan(Shop s) {
		long now = Store.now();
		for (Product p : store.productsOf(s.id, "tuan")) {
			if (p.start <= now && now <= p.end) {
				return true;
			}
		}
		return false;
	}

	HttpResponse shopList(HttpRequest r) {
		final String cityName = r.get("cityname");
		City city = store.city(cityName);
		String keyword = r.get("keyword");
		int limit = r.getInt("distance", -1);
		final HttpRequest req = r;
		List<Shop> found = new ArrayList<Shop>();
		for (Shop s : store.shops) {
			if (city == null || !s.city.equals(city.name)) {
				continue;
			}
			if (!inCategory(s, r.get("catecode")) || !inZone(s, r.get("zonecode")) || !matches(s, keyword)) {
				continue;
			}
			if (limit > 0 && hasPosition(r) && distance(r, s.lat, s.lng) > limit) {
				continue;
			}
			found.add(s);
		}
		// a search that finds shops counts towards the city's hot keywords
		if (city != null && keyword != null && !keyword.trim().isEmpty() && !found.isEmpty()) {
			store.countKeyword(city.name, keyword.trim());
		}
		final int sort = r.getInt("sort", 1);
		Collections.sort(found, new Comparator<Shop>() {
			@Override
			public int compare(Shop a, Shop b) {
				int c = 0;
				if (sort == 2) {
					c = Integer.compare(distance(req, a.lat, a.lng), distance(req, b.lat, b.lng));
				} else if (sort == 3) {
					c = Integer.compare(b.view_cnt, a.view_cnt);
				} else if (sort == 4) {
					c = Float.compare(store.shopAppraise(b), store.shopAppraise(a));
				}
				return c != 0 ? c : Integer.compare(a.id, b.id);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Shop s : Json.page(found, r.getInt("page", 1), pageSize(r))) {
			data.add(Json.obj("shop_name", s.name, "shop_id", s.id, "shop_branch", s.branch, "img_url", shopImage(s),
					"address", s.address, "zonename", store.zoneName(s), "distance", distance(r, s.lat, s.lng),
					"appraise", store.shopAppraise(s), "avg_price", s.avg_price, "recommend", s.recommend,
					"reserve", s.reserve, "combo", store.productsOf(s.id, "combo").isEmpty() ? "0" : "1",
					"tuan", hasActiveTuan(s) ? "1" : "0", "wai", String.valueOf(s.wai),
					"lng", String.valueOf(s.lng), "lat", String.valueOf(s.lat), "catecode", Store.topCategory(s.cate)));
		}
		return HttpResponse.json(Json.ok("获取成功", "total", found.size(), "data", data));
	}

	// ---- shop detail: mobile/shop (ShopDetails) ----

	HttpResponse shopDetail(HttpRequest r) {
		final Shop shop = store.shop(r.getInt("id", -1));
		if (shop == null) {
			return HttpResponse.json(Json.fail("商家不存在"));
		}
		shop.view_cnt++;
		String zone = store.zoneName(shop);
		long now = Store.now();
		List<Object> tuan = new ArrayList<Object>();
		for (Product p : store.productsOf(shop.id, "tuan")) {
			if (p.start <= now && now <= p.end) {
				tuan.add(Json.obj("pname", p.pname, "price", p.price, "orig_price", p.orig_price, "img_url",
						productImage(p), "stock", String.valueOf(p.stock), "summary", p.summary, "id",
						String.valueOf(p.id), "tuan_end_time", String.valueOf(p.end), "suit", p.suit, "tuan_id",
						String.valueOf(p.id), "ms", "0", "reserve", p.reserve, "zonename", zone));
			}
		}
		Map<String, List<Object>> kinds = new LinkedHashMap<String, List<Object>>();
		for (Product p : store.productsOf(shop.id, "single")) {
			List<Object> list = kinds.get(p.kind);
			if (list == null) {
				list = new ArrayList<Object>();
				kinds.put(p.kind, list);
			}
			list.add(Json.obj("pname", p.pname, "price", p.price, "orig_price", p.orig_price, "img_url",
					productImage(p), "stock", String.valueOf(p.stock), "id", String.valueOf(p.id)));
		}
		List<Object> single = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : kinds.entrySet()) {
			single.add(Json.obj("kind_name", e.getKey(), "products", e.getValue()));
		}
		List<Object> combo = new ArrayList<Object>();
		for (Product p : store.productsOf(shop.id, "combo")) {
			combo.add(Json.obj("pname", p.pname, "price", p.price, "orig_price", p.orig_price, "img_url",
					productImage(p), "stock", String.valueOf(p.stock), "summary", p.summary, "zonename", zone,
					"suit", p.suit, "id", String.valueOf(p.id)));
		}
		List<Shop> near = new ArrayList<Shop>();
		for (Shop s : store.shops) {
			if (s.id != shop.id && s.city.equals(shop.city)) {
				near.add(s);
			}
		}
		Collections.sort(near, new Comparator<Shop>() {
			@Override
			public int compare(Shop a, Shop b) {
				return Integer.compare(Store.distance(shop.lat, shop.lng, a.lat, a.lng),
						Store.distance(shop.lat, shop.lng, b.lat, b.lng));
			}
		});
		List<Object> around = new ArrayList<Object>();
		for (Shop s : near.subList(0, Math.min(4, near.size()))) {
			around.add(Json.obj("shop_name", s.name, "shop_branch", s.branch, "img_url", shopImage(s), "shop_id", s.id));
		}
		List<Object> branch = new ArrayList<Object>();
		for (Shop s : store.shops) {
			if (s.id != shop.id && s.name.equals(shop.name)) {
				branch.add(Json.obj("shop_id", String.valueOf(s.id), "shop_name", s.name, "shop_branch", s.branch,
						"address", s.address, "distance", distance(r, s.lat, s.lng), "tel", s.tel));
			}
		}
		List<Object> images = new ArrayList<Object>();
		for (int i = 1; i <= shop.pictures; i++) {
			images.add(Json.obj("img_url", image("shop/" + shop.id + "_" + i + ".jpg"), "alt", shop.name + "图片" + i));
		}
		Map<String, Object> data = Json.obj("address", shop.address, "appraise", store.shopAppraise(shop),
				"capita_price", shop.avg_price, "comment_cnt", String.valueOf(store.commentsOf("shop", shop.id).size()),
				"content", shop.content, "distance", distance(r, shop.lat, shop.lng), "img_url", shopImage(shop),
				"lat", String.valueOf(shop.lat), "lng", String.valueOf(shop.lng), "reserve", shop.reserve,
				"shop_branch", shop.branch, "shop_href", WWW + "shop/mshop?id=" + shop.id, "shop_name", shop.name,
				"tel", shop.tel, "tuan", tuan, "single", single, "combo", combo, "around", around, "branch", branch,
				"catecode", Store.topCategory(shop.cate), "zonename", zone,
				"collected", store.collectedId(r.get("uid"), 1, String.valueOf(shop.id)), "images", images);
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	// ---- sale (tuan) and feature (combo) lists ----

	private List<Product> listProducts(HttpRequest r, String type) {
		City city = store.city(r.get("cityname"));
		long now = Store.now();
		List<Product> found = new ArrayList<Product>();
		for (Product p : store.products) {
			if (!type.equals(p.type)) {
				continue;
			}
			Shop s = store.shop(p.shop);
			if (city == null || s == null || !s.city.equals(city.name)) {
				continue;
			}
			if (p.isTuan() && (now < p.start || now > p.end)) {
				continue;
			}
			if (!inCategory(s, r.get("catecode")) || !inZone(s, r.get("zonecode"))) {
				continue;
			}
			found.add(p);
		}
		final int sort = r.getInt("sort", 1);
		final HttpRequest req = r;
		Collections.sort(found, new Comparator<Product>() {
			@Override
			public int compare(Product a, Product b) {
				Shop sa = store.shop(a.shop);
				Shop sb = store.shop(b.shop);
				int c = 0;
				if (sort == 2) {
					c = Integer.compare(distance(req, sa.lat, sa.lng), distance(req, sb.lat, sb.lng));
				} else if (sort == 3) {
					c = Integer.compare(b.order_cnt, a.order_cnt);
				} else if (sort == 4) {
					c = Float.compare(store.productAppraise(b), store.productAppraise(a));
				} else if (sort == 5) {
					c = Long.compare(b.start, a.start);
					if (c == 0) {
						c = Integer.compare(b.id, a.id);
					}
				}
				return c != 0 ? c : Integer.compare(a.id, b.id);
			}
		});
		return found;
	}

	HttpResponse saleList(HttpRequest r) {
		List<Product> found = listProducts(r, "tuan");
		List<Object> data = new ArrayList<Object>();
		for (Product p : Json.page(found, r.getInt("page", 1), pageSize(r))) {
			Shop s = store.shop(p.shop);
			data.add(Json.obj("distance", distance(r, s.lat, s.lng), "img_url", productImage(p), "need_order",
					p.need_order, "orig_price", p.orig_price, "pname", p.pname, "price", p.price, "reserve", p.reserve,
					"suit", p.suit, "summary", p.summary, "tuan_id", p.id, "zonename", store.zoneName(s)));
		}
		return HttpResponse.json(Json.ok("获取成功", "total", found.size(), "data", data));
	}

	HttpResponse featureList(HttpRequest r) {
		List<Product> found = listProducts(r, "combo");
		List<Object> data = new ArrayList<Object>();
		for (Product p : Json.page(found, r.getInt("page", 1), pageSize(r))) {
			Shop s = store.shop(p.shop);
			data.add(Json.obj("id", p.id, "pname", p.pname, "img_url", productImage(p), "price", p.price,
					"orig_price", p.orig_price, "distance", distance(r, s.lat, s.lng), "summary", p.summary,
					"zonename", store.zoneName(s), "suit", p.suit, "reserve", p.reserve));
		}
		return HttpResponse.json(Json.ok("获取成功", "total", found.size(), "data", data));
	}

	// ---- sale and feature details ----

	List<Object> contains(Product p) {
		List<Object> list = new ArrayList<Object>();
		for (Part part : p.contains) {
			List<Object> items = new ArrayList<Object>();
			for (int[] item : part.items) {
				Product d = store.product(item[0]);
				if (d == null) {
					continue;
				}
				double price = Store.parseMoney(d.price);
				items.add(Json.obj("pname", d.pname, "num", String.valueOf(item[1]), "price", d.price, "total_price",
						Store.money(price * item[1])));
			}
			list.add(Json.obj("name", part.name, "data", items));
		}
		return list;
	}

	private static List<Object> productImages(Product p) {
		List<Object> images = new ArrayList<Object>();
		for (int i = 1; i <= (p.pictures > 0 ? p.pictures : 2); i++) {
			images.add(Json.obj("img_url", image("product/" + p.id + "_" + i + ".jpg"), "alt", p.pname + "图片" + i));
		}
		return images;
	}

	/** the shop of a product and its branches, where the product can be used */
	private List<Object> productShops(HttpRequest r, Product p) {
		Shop own = store.shop(p.shop);
		List<Object> list = new ArrayList<Object>();
		for (Shop s : store.shops) {
			if (s.id == own.id || s.name.equals(own.name)) {
				list.add(Json.obj("shop_id", String.valueOf(s.id), "shop_name", s.name, "shop_branch", s.branch,
						"adderss", s.address, "distance", distance(r, s.lat, s.lng), "tel", s.tel));
			}
		}
		return list;
	}

	HttpResponse saleDetail(HttpRequest r) {
		Product p = store.product(r.getInt("id", -1));
		if (p == null || !p.isTuan()) {
			return HttpResponse.json(Json.fail("特卖不存在"));
		}
		p.view_cnt++;
		Shop s = store.shop(p.shop);
		Map<String, Object> data = Json.obj("appraise", store.productAppraise(p), "catecode", Store.topCategory(s.cate),
				"contains", contains(p), "img_url", productImage(p), "limit_num", p.limit_num, "images",
				productImages(p), "need_order", p.need_order, "not_use_rules", p.not_use_rules, "order_cnt",
				String.valueOf(p.order_cnt), "orig_price", p.orig_price, "pname", p.pname, "price", p.price,
				"product_contrast_id", String.valueOf(p.id), "provide_time", p.provide_time,
				"collected", store.collectedId(r.get("uid"), 3, String.valueOf(p.id)),
				"stock", String.valueOf(p.stock), "shop_id", String.valueOf(s.id), "shop", productShops(r, p),
				"summary", p.summary, "suit", p.suit, "tuan_end_time", String.valueOf(p.end),
				"tuan_start_time", String.valueOf(p.start), "use_rules", p.use_rules,
				"valid_date", Store.formatTime(p.valid).substring(0, 10), "reserve", p.reserve);
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	HttpResponse featureDetail(HttpRequest r) {
		Product p = store.product(r.getInt("id", -1));
		if (p == null || !p.isCombo()) {
			return HttpResponse.json(Json.fail("特色套餐不存在"));
		}
		p.view_cnt++;
		Shop s = store.shop(p.shop);
		Map<String, Object> data = Json.obj("id", p.id, "pname", p.pname, "summary", p.summary, "price", p.price,
				"orig_price", p.orig_price, "suit", p.suit, "appraise", store.productAppraise(p), "order_cnt",
				String.valueOf(p.order_cnt), "stock", String.valueOf(p.stock), "reserve", p.reserve, "catecode",
				Store.topCategory(s.cate), "collected", store.collectedId(r.get("uid"), 4, String.valueOf(p.id)),
				"shop_id", String.valueOf(s.id), "shop_name", s.name, "shop_branch", s.branch, "address", s.address,
				"distance", distance(r, s.lat, s.lng), "tel", s.tel, "lat", String.valueOf(s.lat), "lng",
				String.valueOf(s.lng), "detail", p.detail, "images", productImages(p), "contains", contains(p));
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	/** getcontainproduct: the dishes a combo or sale item holds */
	HttpResponse containProducts(HttpRequest r) {
		Product p = store.product(r.getInt("id", -1));
		if (p == null || p.isSingle()) {
			return HttpResponse.json(Json.fail("商品不存在"));
		}
		return HttpResponse.json(Json.ok("获取成功", "data", contains(p)));
	}

	// ---- home: ads, hot keywords, daily recommendation ----

	HttpResponse ads(HttpRequest r) {
		String city = r.get("city", "");
		List<Object> data = new ArrayList<Object>();
		for (String id : r.get("ids", "").split(",")) {
			for (Ad ad : store.ads) {
				if (String.valueOf(ad.id).equals(id.trim())
						&& (ad.city == null || ad.city.isEmpty() || ad.city.equals(city))) {
					data.add(Json.obj("target_type", ad.target_type, "target", ad.target, "img_url",
							image("ad/" + ad.id + ".jpg")));
				}
			}
		}
		return HttpResponse.json(Json.ok("获取成功", "data", data));
	}

	HttpResponse hotKeywords(HttpRequest r) {
		City city = store.city(r.get("city_name"));
		List<String> words = new ArrayList<String>();
		if (city != null) {
			List<String> seed = store.keywords.get(city.name);
			if (seed != null) {
				words.addAll(seed);
			}
			final Map<String, Integer> counts = store.keywordCounts.containsKey(city.name)
					? store.keywordCounts.get(city.name) : new HashMap<String, Integer>();
			for (String k : counts.keySet()) {
				if (!words.contains(k)) {
					words.add(k);
				}
			}
			final List<String> order = new ArrayList<String>(words);
			Collections.sort(words, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					int ca = counts.containsKey(a) ? counts.get(a) : 0;
					int cb = counts.containsKey(b) ? counts.get(b) : 0;
					return ca != cb ? cb - ca : order.indexOf(a) - order.indexOf(b);
				}
			});
		}
		int num = r.getInt("num", words.size());
		return HttpResponse.json(Json.ok("获取成功", "data", words.subList(0, Math.max(0, Math.min(num, words.size())))));
	}

	/** recommend/getDaily: up to three of the city's sale and feature items, turning over each day; promo 4 marks a sale item */
	HttpResponse daily(HttpRequest r) {
		City city = store.city(r.get("cityname"));
		long now = Store.now();
		List<Product> items = new ArrayList<Product>();
		for (Product p : store.products) {
			Shop s = store.shop(p.shop);
			if (city != null && s.city.equals(city.name)
					&& (p.isCombo() || (p.isTuan() && p.start <= now && now <= p.end))) {
				items.add(p);
			}
		}
		List<Object> data = new ArrayList<Object>();
		if (!items.isEmpty()) {
			int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			String date = String.valueOf(Store.startOfDay(now));
			for (int i = 0; i < Math.min(3, items.size()); i++) {
				Product p = items.get((day + i) % items.size());
				Shop s = store.shop(p.shop);
				data.add(Json.obj("pid", p.id, "pname", p.pname, "img_url", productImage(p), "price", p.price,
						"orig_price", p.orig_price, "summary", p.summary, "reserve", p.reserve, "promo",
						p.isTuan() ? 4 : 0, "enough_num", String.valueOf(p.order_cnt), "shop_name", s.name,
						"zonename", store.zoneName(s), "distance", distance(r, s.lat, s.lng), "recomdate", date));
			}
		}
		return HttpResponse.json(Json.ok(data.isEmpty() ? "今日暂无推荐" : "获取成功", "data", data));
	}

	/** releasenote: the newest version (UpdateVersionResponse) */
	HttpResponse version(HttpRequest r) {
		return HttpResponse.json(Json.ok("获取成功", "data",
				Json.obj("versions", store.version.versions, "url", store.version.url, "remark", store.version.remark)));
	}

	// ---- web pages ----

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** shop/mshop: the shop's introduction */
	HttpResponse shopPage(HttpRequest r) {
		Shop s = store.shop(r.getInt("id", -1));
		if (s == null) {
			return HttpResponse.html(page("商家不存在", "<p>商家不存在</p>"));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<h1>").append(esc(s.name)).append("（").append(esc(s.branch)).append("）</h1>");
		sb.append("<p>").append(esc(s.content)).append("</p>");
		sb.append("<p>地址：").append(esc(s.address)).append("</p>");
		sb.append("<p>电话：").append(esc(String.join(" ", s.tel))).append("</p>");
		sb.append("<p>人均：").append(esc(s.avg_price)).append("元</p>");
		sb.append("<img src=\"").append(shopImage(s)).append("\"/>");
		return HttpResponse.html(page(s.name, sb.toString()));
	}

	/** the shared web page of a sale or feature item */
	HttpResponse productPage(int id) {
		Product p = store.product(id);
		if (p == null) {
			return HttpResponse.html(page("商品不存在", "<p>商品不存在</p>"));
		}
		Shop s = store.shop(p.shop);
		StringBuilder sb = new StringBuilder();
		sb.append("<h1>").append(esc(p.pname)).append("</h1>");
		sb.append("<p>").append(esc(p.summary)).append("</p>");
		sb.append("<p>价格：").append(esc(p.price)).append("元（原价").append(esc(p.orig_price)).append("元）</p>");
		sb.append("<p>商家：").append(esc(s.name)).append(" ").append(esc(s.branch)).append("</p>");
		sb.append("<img src=\"").append(productImage(p)).append("\"/>");
		return HttpResponse.html(page(p.pname, sb.toString()));
	}

	/** download/ycyl.apk: the newest release's package, a zip that names its version */
	HttpResponse apk(HttpRequest r) throws IOException {
		// The package built here is a zip that holds only assets/version.txt with the version
		// text, so Android cannot install it, since it has no AndroidManifest.xml or compiled
		// code.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("assets/version.txt"));
		zip.write(store.version.versions.getBytes(StandardCharsets.UTF_8));
		zip.close();
		return HttpResponse.image(bytes.toByteArray(), "application/vnd.android.package-archive");
	}

	/** the app's download page */
	HttpResponse downloadPage(HttpRequest r) {
		StringBuilder notes = new StringBuilder();
		for (String line : store.version.remark) {
			notes.append("<li>").append(esc(line)).append("</li>");
		}
		return HttpResponse.html(page("客户端下载", "<h1>客户端下载</h1><p>最新版本：" + esc(store.version.versions)
				+ "</p><ul>" + notes + "</ul><p><a href=\"" + esc(store.version.url) + "\">下载</a></p>"));
	}
}
