/*
 * Builds the request URLs the app sends to its order, user, comment, mobile and payment endpoints.
 * Host and version strings are joined into base URLs once, when the class is initialized, in
 * declaration order; each static getter then appends a query string of the given values, adding
 * optional parameters only when TextUtils.isEmpty reports them as set. Most getters pass the
 * result to logDebug, which writes it only when loggingEnabled is true. The login URL also
 * encrypts and Base64-encodes the credentials, and the two alipay getters pass the finished URL
 * through CryptoUtils.encodeUrl.
 */
package com.lanbeto.ycyl.config;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lanbeto.ycyl.util.CryptoUtils;

public class UrlBuilder {
	/**
	 * Static fields are initialized in text order, so every base URL built from apiVersion or a
	 * host must stay below it. Reassigning apiVersion later leaves those prebuilt bases unchanged;
	 * only getters that read apiVersion at call time, such as getRechargeYeeUrl, pick up the new
	 * value.
	 */
	public static String apiVersion = "ver3.1";

	public static String imageHost = "http://e-img.cdn.example/";
	public static String userHost = "http://user.diner.example/";
	public static String userApiUrl = userHost + apiVersion;

	public static String mainHost = "http://www.diner.example/";
	public static String wwwHost = "http://www.diner.example/";
	public static String mainApiUrl = mainHost + apiVersion;

	public static String commentHost = "http://comment.diner.example/";

	public static String mobileBaseUrl = mainHost + apiVersion + "/mobile/";

	public static String yeepayReturnUrl = "http://www.diner.example/ver3.1/orderapp/yeepayreturn?";
	public static String alipayReturnUrl = "http://www.diner.example/ver3.1/orderapp/alipayreturn?";
	public static String yeepayVerifyUrl = "https://ok.yeepay.com/payapi/web/pay/verifycode";
	public static String alipayResultUrl = "wapcashier.alipay.com/cashier/asyn_payment_result.htm?";

	public static String rechargeYeepayReturnUrl = "http://www.diner.example/ver3.1/recharge/yeepayreturn?";
	public static String rechargeAlipayReturnUrl = "http://www.diner.example/ver3.1/recharge/alipayreturn?";
	public static String rechargeYeepayVerifyUrl = "https://ok.yeepay.com/payapi/web/pay/verifycode";
	public static String rechargeAlipayResultUrl = "wapcashier.alipay.com/cashier/asyn_payment_result.htm?";

	public static String apiRootUrl = mainApiUrl + "/";
	public static String mobileApiUrl = mainApiUrl + "/mobile/";
	/**
	 * Private base for the comment endpoints; getCommentAddShopUrl2 and getCommentAddProductUrl2
	 * rebuild the same prefix from commentHost and apiVersion instead of using it.
	 */
	private static String commentApiUrl = commentHost + apiVersion + "/comment/";

	public static String acListUrl = wwwHost + apiVersion + "/mobile/getac";
	public static String cityAreaUrl = wwwHost + apiVersion
			+ "/mobile/getaz?cityname=";

	private static String comboListUrl = mobileApiUrl + "combolist?";
	private static String tuanListUrl = mobileApiUrl + "tuanlist?";
	private static String tuanUrl = mobileApiUrl + "tuan?";
	private static String comboUrl = mobileApiUrl + "combo?";
	private static String containProductUrl = mobileApiUrl
			+ "getcontainproduct?";
	private static String mshopUrl = wwwHost + "shop/mshop?";
	private static String shopUrl = mobileBaseUrl + "shop?";
	private static String shopCommentUrl = commentApiUrl + "shopcomment?";
	private static String productCommentUrl = commentApiUrl
			+ "productcomment?";
	private static String addShopCommentUrl = commentApiUrl
			+ "addshopcomment?";
	private static String addProductCommentUrl = commentApiUrl
			+ "addproductcomment?";
	private static String orderApiUrl = wwwHost + apiVersion + "/orderapp/";
	/**
	 * Fixed to ver2.4 rather than apiVersion, so the yeepay, alipay and ispayable URLs built from
	 * it do not follow apiVersion.
	 */
	private static String orderApiUrlVer24 = wwwHost + "ver2.4" + "/orderapp/";
	private static String subOrderUrl = orderApiUrl + "suborder?";
	private static String orderInfoUrl = orderApiUrl + "getorderinfo?";

	private static String yeepayUrl = orderApiUrlVer24 + "yeepay?";
	private static String alipayUrl = orderApiUrlVer24 + "toalipay?";
	/**
	 * Off by default; while false, logDebug drops every message.
	 */
	private static boolean loggingEnabled = false;
	private static String logTag = "ConstansUrl";

	public static String getShopIntroduceUrl(String shopId) {
		String url = mshopUrl + "id=" + shopId;
		logDebug("getShopIntroduceUrl: " + url);
		return url;
	}

	public static String getReOrderUrl(String userId, String orderId) {
		String url = orderApiUrlVer24 + "ispayable" + "?uid="
				+ userId + "&oid=" + orderId;
		logDebug("getReOrderUrl: " + url);
		return url;
	}

	public static String getPayYeeUrl(String userId, String orderId) {
		String url = yeepayUrl + "uid=" + userId + "&order_id=" + orderId;
		logDebug("getPayYeeUrl: " + url);
		return url;
	}
	
	public static String getAliPayUrl(String userId, String orderId) {
		// The complete URL, query included, goes through CryptoUtils.encodeUrl, and that return
		// value is what gets logged and returned.
		String url = CryptoUtils.encodeUrl(alipayUrl + "order_id=" + orderId + "&uid=" + userId);
		logDebug("getaliPayUrl: " + url);
		return url;
	}
	
	public static String getCheckStandUrl(String userId, String orderId) {
		String url = orderInfoUrl + "uid=" + userId + "&order_id=" + orderId;
		logDebug("getCheckStandUrl: " + url);
		return url;
	}

	public static String getCommentAddProductUrl(String productId,
			String shopId, String userId, String userName, String content,
			int appraise, int taste) {
		// The int ratings are appended as decimal text and content always comes last; for example,
		// appraise 5 and taste 4 give "...&appraise=5&taste=4&content=" followed by the text.
		String url = addProductCommentUrl + "id=" + productId + "&shop_id="
				+ shopId + "&user_id=" + userId + "&user_name=" + userName
				+ "&appraise=" + appraise + "&taste=" + taste + "&content="
				+ content;
		logDebug("getCommentAddProductUrl: " + url);
		return url;
	}

	public static String getCommentAddShopUrl(String shopId, String userId,
			String userName, String content, int appraise, int taste,
			int environment, int service) {
		// Same layout as the product form, with environment and service ratings added before
		// content.
		String url = addShopCommentUrl + "id=" + shopId + "&user_id="
				+ userId + "&user_name=" + userName + "&appraise=" + appraise
				+ "&taste=" + taste + "&environment=" + environment
				+ "&service=" + service + "&content=" + content;
		logDebug("getCommentAddShopUrl: " + url);
		return url;
	}

	/**
	 * page is appended as given; no range is checked here.
	 */
	public static String getCommentListProductUrl(String productId, int page) {
		String url = productCommentUrl + "id=" + productId + "&page=" + page;
		logDebug("getCommentListProductUrl: " + url);
		return url;
	}

	public static String getCommentListShopUrl(String shopId, int page) {
		String url = shopCommentUrl + "id=" + shopId + "&page=" + page;
		logDebug("getCommentListShopUrl: " + url);
		return url;
	}

	public static String getShopAutoOrderUrl(String shopId, String uniqid,
			String lat, String lng, String userId) {
		String url = shopUrl + "id=" + shopId + "&uniqid=" + uniqid + "&tn="
				+ 1 + "&lat=" + lat + "&lng=" + lng;
		// TextUtils.isEmpty is true for both null and "", so a missing userId leaves the URL
		// ending at lng; for example, id 12, uniqid u, lat 30.1, lng 120.2 give
		// "shop?id=12&uniqid=u&tn=1&lat=30.1&lng=120.2".
		if (!TextUtils.isEmpty(userId)) {
			url += "&uid=" + userId;
		}
		logDebug("getShopAutoOrderUrl: " + url);
		return url;
	}

	/**
	 * 微店提交订单接口
	 * 
	 * @param userId
	 * @param shopId
	 * @param type
	 * @param persons
	 * @param desdate
	 * @param destime
	 * @param tel
	 * @param foods
	 * @param linker
	 * @param remark
	 * @return 提交订单地址
	 */
	public static String getCommitOrderUrl(String userId, String shopId,
			String type, String persons, String desdate, String destime,
			String tel, String foods, String linker, String remark) {
		// source=2 is fixed and persons through foods are always written, so a null value appears
		// as the text "null"; only linker and remark are left out when empty.
		String url = subOrderUrl + "source=2" + "&userid=" + userId
				+ "&shopid=" + shopId + "&persons=" + persons + "&desdate="
				+ desdate + "&destime=" + destime + "&tel=" + tel + "&type="
				+ type + "&foods=" + foods;
		if (!TextUtils.isEmpty(linker)) {
			url += "&linker=" + linker;
		}
		if (!TextUtils.isEmpty(remark)) {
			url += "&remark=" + remark;
		}
		logDebug("getCommitOrderUrl: " + url);
		return url;
	}

	public static String getFeatureDetailUrl(String id, String lat,
			String lng, String uniqid, String userId, String cityName) {
		// tn=1 is fixed, while uniqid and uid are each added only when non-empty; cityName does
		// not take part in the URL.
		String url = comboUrl + "id=" + id + "&lng=" + lng + "&lat="
				+ lat + "&tn=1";
		if (!TextUtils.isEmpty(uniqid)) {
			url += "&uniqid=" + uniqid;
		}
		if (!TextUtils.isEmpty(userId)) {
			url += "&uid=" + userId;
		}
		logDebug("getFeatureDetailUrl: " + url);
		return url;
	}

	public static String getSaleDetailUrl(String id, String lat, String lng,
			String uniqid, String userId, String cityName) {
		// Same rules as getFeatureDetailUrl, against the tuan endpoint.
		String url = tuanUrl + "id=" + id + "&lng=" + lng + "&lat=" + lat
				+ "&tn=1";
		if (!TextUtils.isEmpty(uniqid)) {
			url += "&uniqid=" + uniqid;
		}
		if (!TextUtils.isEmpty(userId)) {
			url += "&uid=" + userId;
		}
		logDebug("getSaleDetailUrl: " + url);
		return url;
	}

	public static String getFeatureListUrl(String cityname, String lng,
			String lat, String catecode, String zonecode, String sort, int page) {
		// page is always present and each filter is added only when non-empty; for example,
		// catecode "10", zonecode null, sort "" and page 3 end the URL with "&page=3&catecode=10".
		String url = comboListUrl + "cityname=" + cityname + "&lng=" + lng
				+ "&lat=" + lat + "&page=" + page;
		if (!TextUtils.isEmpty(catecode)) {
			url += "&catecode=" + catecode;
		}
		if (!TextUtils.isEmpty(zonecode)) {
			url += "&zonecode=" + zonecode;
		}
		if (!TextUtils.isEmpty(sort)) {
			url += "&sort=" + sort;
		}
		logDebug("getFeatureListUrl: " + url);
		return url;
	}

	public static String getSaleListUrl(String cityname, String lng,
			String lat, String catecode, String zonecode, String sort, int page) {
		// Same query rules as getFeatureListUrl, against the tuan list endpoint.
		String url = tuanListUrl + "cityname=" + cityname + "&lng=" + lng
				+ "&lat=" + lat + "&page=" + page;
		if (!TextUtils.isEmpty(catecode)) {
			url += "&catecode=" + catecode;
		}
		if (!TextUtils.isEmpty(zonecode)) {
			url += "&zonecode=" + zonecode;
		}
		if (!TextUtils.isEmpty(sort)) {
			url += "&sort=" + sort;
		}
		logDebug("getSaleListUrl: " + url);
		return url;
	}

	public static void logDebug(String info) {
		if (loggingEnabled) {
			// Writes at error level, so enabled output appears even where log filters hide debug
			// messages.
			Log.e(logTag, info);
		}
	}

	public static String getGainLoginUrl(String userName, String password) {
		// Name and password are joined with a tab, so the encrypted payload carries both fields in
		// one string.
		String auth = "user=" + userName + "\tpwd=" + password;
		auth = CryptoUtils.encrypt(auth, "", "");
		// The encrypted text is turned into bytes with the platform default charset; NO_WRAP keeps
		// the Base64 output free of line breaks so it fits on one query line.
		auth = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);

		// ApiConstants is read only here, at call time, so its static fields, which depend on this
		// class, never form an initialization cycle.
		String url = ApiConstants.userUrl+ApiConstants.userInfoPath+"/login?auth="+auth;

		logDebug("gainLoginUrl: " + url);

		return url;
	}

	public static String getRecordsUrl(String userId, int num, int page) {
		String depose = "uid=" + userId + "&num=" + num + "&page=" + page;
		// num is the page size and page the page index; both are appended as given.
		String url = userApiUrl + "/userinfo" + "/rechargeList?" + depose;
		logDebug("getRecordsUrl: " + url);
		return url;
	}

	public static String getFeedBackUrl(String userId, int page) {
		// Page size is fixed at 20.
		String url = mainApiUrl + "/mobile/getfeedback?uid=" + userId + "&page="
				+ page + "&num=20";
		logDebug("getFeedBackUrl: " + url);
		return url;
	}

	public static String getRechargeYeeUrl(String userId, String orderId) {
		String url;
		// Reads mainHost and apiVersion at call time rather than using a prebuilt base.
		url = mainHost + apiVersion + "/recharge/yeepay?" + "uid=" + userId
				+ "&order_id=" + orderId;
		logDebug("getRechargeYeeUrl: " + url);
		return url;
	}

	public static String getAliRechargeUrl(String userId, String orderId) {
		String url;
		// Like getAliPayUrl, the complete recharge URL is passed through CryptoUtils.encodeUrl
		// before it is returned.
		url = CryptoUtils.encodeUrl(mainHost + apiVersion + "/recharge/toalipay?"
				+ "order_id=" + orderId + "&uid=" + userId);
		logDebug("getAliRechargeUrl: " + url);
		return url;
	}

	public static String getRechargeStatusUrl(String cid) {
		String url;
		// No logDebug call here, so this URL is never logged.
		url = userHost + apiVersion + "/userinfo/rechargeStatus?" + "cid="
				+ cid;
		return url;
	}

	public static String getPayOrderStatusUrl(String orderId) {
		String url;
		// Also built without logging.
		url = wwwHost + apiVersion + "/orderapp/ispayorder?" + "order_id="
				+ orderId;
		return url;
	}

	public static String getRechargeOrderUrl(double money, String userId) {
		String url;
		// money is appended through Java's double-to-string conversion, so 50 becomes "50.0" and
		// 10000000 becomes "1.0E7".
		url = userApiUrl + "/userinfo/recharge?money=" + money + "&uid="
				+ userId;
		logDebug("getRechargeOrderID: " + url);
		return url;
	}

	public static String getProductUrl(int id, String userId) {
		String url = orderApiUrl + "getPrdouct?id=" + id + "&uid=" + userId;
		logDebug("getProductUrl: " + url);
		return url;
	}

	public static String getCommentAddShopUrl2() {
		// Returns only the endpoint with no query string; any parameters must be supplied by the
		// caller.
		String url = commentHost + apiVersion + "/comment/addshopcomment";
		logDebug("getCommentAddShopUrl2: " + url);
		return url;

	}

	public static String getCommentAddProductUrl2() {
		String url;
		// Like getCommentAddShopUrl2, a bare endpoint with no parameters.
		url = commentHost + apiVersion + "/comment/plPrdouct";
		logDebug("getCommentAddProductUrl2: " + url);
		return url;

	}

	public static String getBalanceUrl(String userId) {
		String url = mainApiUrl + "/orderapp/getenablemoney?uid=" + userId;
		logDebug("getBalanceUrl: " + url);
		return url;
	}

	public static String getIsReadUrl(String userId) {
		String url = mainApiUrl + "/mobile/isRead?uid=" + userId;
		logDebug("getBalanceUrl: " + url);
		return url;
	}

	public static String getOperateOrderUrl(String userId, String orderId,
			int operate) {
		// The version is written as the literal "ver3.1", so this URL does not follow a change to
		// apiVersion; operate is appended as its decimal value.
		String url = wwwHost + "ver3.1" + "/orderapp/operateorder?uid="
				+ userId + "&order_id=" + orderId + "&operate=" + operate;
		return url;
	}
}
