// Stand-in for the app's backend (the hosts its URLs name): the HTTP server, its routes and the tests' helpers.
package com.lanbeto.ycyl.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's backend: a small HTTP/1.1 server on 127.0.0.1 port 80 that answers the
 * URLs the app builds (the test JVM maps the app's host names to 127.0.0.1 through stubs/hosts),
 * dispatching on Host header and path. Its data is seeded from the JSON files in stubs/server/data
 * (or the directory named by the system property ycyl.server.data) and lives in memory.
 * <p>
 * Run alone with {@link #main} until killed; tests call {@link #ensureStarted()}.
 */
public final class StandInServer {

	public static final int PORT = 80;

	static final String WWW = "www.diner.example";
	static final String USER = "user.diner.example";
	static final String COMMENT = "comment.diner.example";
	static final String IMAGE = "e-img.cdn.example";
	static final String SHARE_IMAGE = "img.snackcdn.example";
	static final String HOT_KEYWORD = "www.shop-guide.example";

	interface Handler {
		HttpResponse handle(HttpRequest r) throws Exception;
	}

	private static boolean started;

	private final Store store;
	private final CatalogApi catalog;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final ExecutorService pool = Executors.newFixedThreadPool(16, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "stand-in-server-worker");
			t.setDaemon(true);
			return t;
		}
	});

	StandInServer(Store store) {
		this.store = store;
		catalog = new CatalogApi(store);
		AccountApi account = new AccountApi(store);
		OrderApi order = new OrderApi(store, catalog);
		routes(catalog, account, order);
	}

	private void route(String host, String path, Handler handler) {
		routes.put(host + path.toLowerCase(Locale.ROOT), handler);
	}

	private void routes(final CatalogApi catalog, final AccountApi account, final OrderApi order) {
		String mobile = "/ver3.1/mobile/";
		route(WWW, mobile + "getac", catalog::categories);
		route(WWW, mobile + "getaz", catalog::areas);
		route(WWW, mobile + "getallcity", catalog::cities);
		route(WWW, mobile + "shoplist", catalog::shopList);
		route(WWW, mobile + "shop", catalog::shopDetail);
		route(WWW, mobile + "tuanlist", catalog::saleList);
		route(WWW, mobile + "combolist", catalog::featureList);
		route(WWW, mobile + "tuan", catalog::saleDetail);
		route(WWW, mobile + "combo", catalog::featureDetail);
		route(WWW, mobile + "getcontainproduct", catalog::containProducts);
		route(WWW, mobile + "favorite", order::addCollect);
		route(WWW, mobile + "delfavorite", order::removeCollect);
		route(WWW, mobile + "favroiteshop", order::collectedShops);
		route(WWW, mobile + "favroiteproduct", order::collectedProducts);
		route(WWW, mobile + "feedback", account::feedback);
		route(WWW, mobile + "getfeedback", account::feedbackList);
		route(WWW, mobile + "isread", account::unreadReplies);
		route(WWW, "/ver2.4/mobile/releasenote", catalog::version);
		route(WWW, "/ver3.1/know/getapp", catalog::ads);
		route(WWW, "/ver3.1/recommend/getdaily", catalog::daily);
		route(WWW, "/shop/mshop", catalog::shopPage);
		route(WWW, "/download/ycyl.apk", catalog::apk);

		String orderapp = "/ver3.1/orderapp/";
		route(WWW, orderapp + "suborder", order::submit);
		route(WWW, orderapp + "getorderinfo", order::orderInfo);
		route(WWW, orderapp + "getorderbyuser", order::orderList);
		route(WWW, orderapp + "getordercnt", order::orderCount);
		route(WWW, orderapp + "operateorder", order::operate);
		route(WWW, orderapp + "ispayorder", order::paid);
		route(WWW, orderapp + "subtopay", order::pay);
		route(WWW, orderapp + "getenablemoney", order::balance);
		route(WWW, orderapp + "getprdouct", order::orderProducts);
		route(WWW, orderapp + "yeepayreturn", order::orderReturn);
		route(WWW, orderapp + "alipayreturn", order::orderReturn);
		route(WWW, "/ver2.4/orderapp/ispayable", order::payable);
		route(WWW, "/ver2.4/orderapp/yeepay", order::orderYeepay);
		route(WWW, "/ver2.4/orderapp/toalipay", order::orderAlipay);
		route(WWW, "/ver3.1/recharge/yeepay", order::rechargeYeepay);
		route(WWW, "/ver3.1/recharge/toalipay", order::rechargeAlipay);
		route(WWW, "/ver3.1/recharge/yeepayreturn", order::rechargeReturn);
		route(WWW, "/ver3.1/recharge/alipayreturn", order::rechargeReturn);

		String userinfo = "/ver3.1/userinfo/";
		route(USER, userinfo + "send_sms", account::sendSms);
		route(USER, userinfo + "register", account::register);
		route(USER, userinfo + "login", account::login);
		route(USER, userinfo + "openlogin", account::openLogin);
		route(USER, userinfo + "backpass", account::resetPassword);
		route(USER, userinfo + "setpwd", account::setPassword);
		route(USER, userinfo + "info", account::info);
		route(USER, userinfo + "setpaypwd", account::setPayPassword);
		route(USER, userinfo + "editpaypwd", account::editPayPassword);
		route(USER, userinfo + "findpaypwd", account::findPayPassword);
		route(USER, userinfo + "bandinfo", account::bindMobile);
		route(USER, userinfo + "safeavatar", account::saveAvatar);
		route(USER, userinfo + "rechargelist", account::records);
		route(USER, userinfo + "recharge", account::recharge);
		route(USER, userinfo + "rechargestatus", account::rechargeStatus);
		route(USER, userinfo + "manualbind", account::pushBind);

		String comment = "/ver3.1/comment/";
		route(COMMENT, comment + "shopcomment", order::shopComments);
		route(COMMENT, comment + "productcomment", order::productComments);
		route(COMMENT, comment + "addshopcomment", order::addShopComment);
		route(COMMENT, comment + "addproductcomment", order::addProductComment);
		route(COMMENT, comment + "plprdouct", order::addOrderComments);

		route(HOT_KEYWORD, "/mobile/gethotkeyword", catalog::hotKeywords);
		route(IMAGE, "/useravatar.php", account::uploadAvatar);

		// pages the app shares or links to
		route("www.snackapp.example", "/m", catalog::downloadPage);
		route("www.snackapp.example", "/m/phone.php", catalog::downloadPage);
		route("www.snackapp.example", "/html/download.html", catalog::downloadPage);
		route("www.meishi.example", "/m", catalog::downloadPage);
		route("www.shop.example", "/tuan/product/index", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				return catalog.productPage(r.getInt("id", -1));
			}
		});

		// for the tests, which play the phone that gets the SMS and the payment gateways' notices
		route("localhost", "/sms", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				String code = store.smsCodes.get(r.get("phone", ""));
				return HttpResponse.json(code == null ? Json.fail("没有发给该手机号的短信")
						: Json.ok("获取成功", "phone", r.get("phone"), "code", code));
			}
		});
		route("localhost", "/notify/recharge", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				return HttpResponse.json(store.completeRecharge(r.get("cid", "")) ? Json.ok("充值成功")
						: Json.fail("充值订单不存在或已支付"));
			}
		});
		route("localhost", "/reply", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				store.replyFeedback(r.get("uid", ""), r.get("content", ""));
				return HttpResponse.json(Json.ok("已回复"));
			}
		});
		route("localhost", "/push", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				String uid = store.pushBoundUid(r.get("channel_id", ""));
				return HttpResponse.json(uid == null ? Json.fail("该推送通道未绑定") : Json.ok("已绑定", "uid", uid));
			}
		});
		route("localhost", "/notify/order", new Handler() {
			@Override
			public HttpResponse handle(HttpRequest r) {
				return HttpResponse.json(store.completeOrderPayment(r.get("order_id", "")) ? Json.ok("支付成功")
						: Json.fail("订单不存在或不能支付"));
			}
		});
	}

	HttpResponse dispatch(HttpRequest r) throws Exception {
		String host = "127.0.0.1".equals(r.host) ? "localhost" : r.host;
		String path = r.path.toLowerCase(Locale.ROOT);
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		Handler h = routes.get(host + path);
		synchronized (store) {
			if (h != null) {
				return h.handle(r);
			}
			if (host.equals(IMAGE) || host.equals(SHARE_IMAGE)) {
				if (!"GET".equals(r.method) && !"HEAD".equals(r.method)) {
					return HttpResponse.notFound(r.path);
				}
				byte[] uploaded = store.uploads.get(r.path);
				return uploaded != null ? HttpResponse.image(uploaded, "image/jpeg")
						: HttpResponse.image(Png.forPath(r.path), "image/png");
			}
			if (host.equals("www.dining.example") && path.startsWith("/product/index-id-")) {
				try {
					return catalog.productPage(Integer.parseInt(path.substring("/product/index-id-".length())));
				} catch (NumberFormatException e) {
					return HttpResponse.notFound(r.path);
				}
			}
		}
		return HttpResponse.notFound(r.path);
	}

	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			HttpRequest request = HttpRequest.read(in);
			if (request == null) {
				return;
			}
			HttpResponse response;
			try {
				response = dispatch(request);
			} catch (Exception e) {
				e.printStackTrace();
				response = HttpResponse.error(String.valueOf(e));
			}
			response.write(out, "HEAD".equals(request.method));
		} catch (IOException e) {
			// the client went away or sent something that isn't HTTP
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
				// closing anyway
			}
		}
	}

	private void acceptLoop(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						serve(socket);
					}
				});
			} catch (IOException e) {
				if (server.isClosed()) {
					return;
				}
			}
		}
	}

	static File dataDirectory() {
		String property = System.getProperty("ycyl.server.data");
		if (property != null && !property.isEmpty()) {
			return new File(property);
		}
		File relative = new File("stubs/server/data");
		if (relative.isDirectory()) {
			return relative;
		}
		return new File("data");
	}

	private static ServerSocket bind() throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 64);
		return server;
	}

	/**
	 * Starts the server once per JVM on a daemon thread. When the port is taken, a server is taken
	 * to be running there already and is used as it is.
	 */
	public static synchronized void ensureStarted() {
		if (started) {
			return;
		}
		started = true;
		final ServerSocket socket;
		try {
			socket = bind();
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot bind 127.0.0.1:" + PORT, e);
		}
		final StandInServer server;
		try {
			server = new StandInServer(new Store(dataDirectory()));
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
				// failing anyway
			}
			throw new IllegalStateException("stand-in server: cannot read data from " + dataDirectory(), e);
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				server.acceptLoop(socket);
			}
		}, "stand-in-server");
		t.setDaemon(true);
		t.start();
	}

	// The helpers below ask the running server over HTTP, so that they reach the same server from
	// every Robolectric sandbox (each loads these classes anew) and from a server started alone.

	/** the last SMS code the server sent to a phone, or null */
	public static String smsCode(String phone) {
		return askLocal("/sms?phone=" + phone, "code");
	}

	/** what a payment gateway's notice does: marks a recharge paid and credits the balance */
	public static boolean notifyRechargePaid(String cid) {
		return askLocal("/notify/recharge?cid=" + cid, "info") != null;
	}

	/** what the service staff do: reply to a user's feedback (unread until the user loads the dialogue) */
	public static boolean replyFeedback(String uid, String content) {
		try {
			return askLocal("/reply?uid=" + uid + "&content=" + java.net.URLEncoder.encode(content, "UTF-8"), "info") != null;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the uid a push channel was bound to through manualbind ("" when bound without a user), or null */
	public static String pushBoundUid(String channelId) {
		return askLocal("/push?channel_id=" + channelId, "uid");
	}

	/** what a payment gateway's notice does: marks an order paid in full */
	public static boolean notifyOrderPaid(String orderId) {
		return askLocal("/notify/order?order_id=" + orderId, "info") != null;
	}

	/** a field of a successful answer of the running server's localhost paths, or null */
	private static String askLocal(String target, String field) {
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + PORT
					+ target).openConnection();
			try {
				if (c.getResponseCode() != 200) {
					return null;
				}
				InputStream in = c.getInputStream();
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(out.toString("UTF-8"))
						.getAsJsonObject();
				if (json.get("status") == null || json.get("status").getAsInt() != 1 || json.get(field) == null) {
					return null;
				}
				return json.get(field).getAsString();
			} finally {
				c.disconnect();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		ServerSocket socket = bind();
		StandInServer server = new StandInServer(new Store(dataDirectory()));
		System.out.println("stand-in server listening on 127.0.0.1:" + PORT + ", data " + dataDirectory().getAbsolutePath());
		server.acceptLoop(socket);
	}
}
