/*
 * Parses the semicolon-separated result string returned after an Alipay payment into its status,
 * memo and order fields. parseResult must be called before the getters or isSignValid, which
 * otherwise see null.
 */
package com.lanbeto.ycyl.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果
 * <p>
 * 解析支付宝返回的结果串：resultStatus={状态码};memo={提示};result={订单信息}
 * </p>
 */
public class PayResult {

	private String rawResult;

	/** 结果状态码，"9000" 为支付成功 */
	private String resultStatus;

	/** 结果提示 */
	private String memo;

	/** 订单信息 */
	private String result;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 按 ";" 分隔解析各项，每项的值在 "{" 与 "}" 之间
	 */
	public void parseResult() {
		String[] items = rawResult.split(";");
		for (String item : items) {
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			}
			if (item.startsWith("memo")) {
				memo = getValue(item, "memo");
			}
			// Both keys start with result, so resultStatus items are excluded here to keep them
			// from overwriting result.
			if (item.startsWith("result")
					&& !item.startsWith("resultStatus")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For memo={abc}, the value starts after the six-character prefix and ends at the last
		// brace, giving abc.
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	/**
	 * 订单信息中含成功标志和签名时为有效
	 */
	public boolean isSignValid() {
		return !TextUtils.isEmpty(result) && result.contains("success=\"true\"")
				&& result.contains("&sign=\"");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
