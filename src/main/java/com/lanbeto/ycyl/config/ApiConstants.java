/*
 * Holds shared settings for the app: base URLs and path fragments for user, favorite and order
 * requests, image cache sizes, a retry count, one image loader with its display options, and a
 * table of order status labels. The base URLs are copied from UrlBuilder when this class is first
 * loaded, which makes UrlBuilder's own static fields get set first. Callers join the path
 * fragments to those bases, as UrlBuilder.getGainLoginUrl does with userUrl and userInfoPath.
 */
package com.lanbeto.ycyl.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbeto.ycyl.R;

import java.util.Map;

public class ApiConstants {
	/**
	 * Copied once at class load, so a later change to UrlBuilder.imageHost does not reach this
	 * field or avatarUrl.
	 */
	public static final String imageBaseUrl = UrlBuilder.imageHost;

	/**
	 * Ends with "?", so callers append the query parameters directly.
	 */
	public static String avatarUrl = imageBaseUrl + "useravatar.php?";
	public static String safeAvatarUrl = UrlBuilder.userApiUrl
			+ "/userinfo/safeavatar?uid=";
	public static String networkErrorMessage = "网络传输错误请重试";
	public static String mobileUrl = UrlBuilder.mobileBaseUrl;
	public static String deleteFavoritePath = "delfavorite?";
	public static String favoritePath = "favorite?";
	public static String favoriteShopPath = "favroiteshop?";
	public static String favoriteProductPath = "favroiteproduct?";
	public static String userUrl = UrlBuilder.userApiUrl;
	public static String userInfoPath = "/userinfo";
	public static String userBasePath = "/userbase";
	public static String setPasswordPath = "/setpwd";
	public static String openLoginPath = "/openLogin?";
	public static String orderUrl = UrlBuilder.apiRootUrl + "orderapp";
	public static String ordersByUserPath = "/getorderbyuser?";
	public static String orderInfoPath = "/getorderinfo?";
	/**
	 * Ends with "uid=", so the user id is appended as the last value.
	 */
	public static String orderCountUrl = UrlBuilder.wwwHost
			+ UrlBuilder.apiVersion + "/orderapp/getordercnt?uid=";
	/** 图片内存的缓存容量 */
	public static int maxCacheSize = 500;
	/** 图片内存的最小缓存容量 */
	public static int minCacheSize = 150;
	/** 网络访问重试次数 */
	public static int retryCount = 5;
	/** 更新日志的地址 */
	public static String releaseNoteUrl = "http://www.diner.example/ver2.4/mobile/releasenote";
	/** 店面页上下布局时分享地址，需填写id参数 */
	public static String shopShareUrl = UrlBuilder.mobileApiUrl
			+ "shop?uniqid=view527ddc0fe3f3b0.46066715&tn=1&id=";
	/**
	 * The shared loader must be set up with a configuration through init before any image is
	 * displayed, or the library throws.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * While loading, the stub drawable is shown; an empty URI shows the empty drawable and a
	 * failed load shows the error drawable; results are cached in memory and on disk, and EXIF
	 * orientation is applied.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer()).build();

	/**
	 * Only the reference is final; the map itself can still be changed by callers.
	 */
	public static final Map<String, String> orderStatusLabels = new OrderStatusMap();

	/** 产品列表显示的属性名 */
	private static String[] productFields = { "price", "item_name", "shop_id",
			"big_name", "orig_price", "desc", "id", "view_cnt", "parent_id",
			"vip_level" };
	/** 店面列表显示的属性名 */
	private static String[] shopFields = { "logo", "distance", "title", "desc",
			"shop_id", "view_cnt" };

	private static String dataKey = "data";
	/** 120x120大小的缩略图后缀 */
	public static String thumbnailSuffix120 = "_120x120";
	/** 360x360大小的缩略图后缀 */
	public static String thumbnailSuffix360 = "_360x360";
}
