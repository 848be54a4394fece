/*
 * Stateless helpers for request URLs and login parameters. encodeUrl escapes query values, and
 * signUrl appends an MD5 sign computed from the decoded-then-re-encoded values plus the static
 * key. encrypt returns Base64 AES ciphertext. Checked encoding and algorithm exceptions are
 * rethrown as IllegalStateException.
 */
package com.lanbeto.ycyl.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口地址的编码、签名与登录参数加密
 * <p>
 * 签名: 查询串里每个参数的值依次做URL编码后拼接, 末尾加上key, 把*换成%2A、%7E换成~、+换成%20,
 * 取32位小写MD5, 以sign参数附在地址最后(与bean.Request相同)。
 * <p>
 * 加密: AES/CBC/PKCS5Padding, 密钥和向量取UTF-8字节, 不足16字节补0, 超出截断; 结果为密文的Base64。
 */
public class CryptoUtils {

	/** 签名密钥 */
	public static String key = "";

	private static final String CHARSET = "UTF-8";

	/**
	 * 32位小写MD5
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(CHARSET));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps the byte unsigned, and %02x keeps leading zeros: -1
				// gives ff and 10 gives 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 对查询串中每个参数的值做URL编码(UTF-8), 参数名和顺序不变
	 */
	public static String encodeUrl(String url) {
		int index = url.indexOf('?');
		if (index < 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url.substring(0, index + 1));
		// Limit -1 keeps trailing empty pairs, so x?a=1& is rebuilt with its final &.
		String[] pairs = url.substring(index + 1).split("&", -1);
		for (int i = 0; i < pairs.length; i++) {
			if (i > 0) {
				sb.append('&');
			}
			String pair = pairs[i];
			int eq = pair.indexOf('=');
			if (eq < 0) {
				sb.append(pair);
			} else {
				// Only the value after the first = is encoded and names stay raw, so q=a b becomes
				// q=a+b.
				sb.append(pair.substring(0, eq + 1)).append(encode(pair.substring(eq + 1)));
			}
		}
		return sb.toString();
	}

	/**
	 * 给地址加上sign参数; 参数值已编码或未编码都按编码后的值计算
	 */
	public static String signUrl(String url) {
		int index = url.indexOf('?');
		StringBuilder values = new StringBuilder();
		if (index >= 0) {
			// Parameter names are ignored and pairs without = add nothing; only the values, in URL
			// order, feed the signature.
			for (String pair : url.substring(index + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq >= 0) {
					// Decoding first makes a%20b and a b both count as a+b.
					values.append(encode(decode(pair.substring(eq + 1))));
				}
			}
		}
		values.append(key);
		// URLEncoder leaves * as is, writes ~ as %7E and writes space as +. These swaps change
		// that before hashing, and they apply to the key text as well.
		String temp = values.toString().replace("*", "%2A").replace("%7E", "~")
				.replace("+", "%20");
		String separator;
		// x becomes x?sign=..., x? and x?a=1& take sign directly, and x?a=1 gets &sign=....
		if (index < 0) {
			separator = "?";
		} else if (url.endsWith("?") || url.endsWith("&")) {
			separator = "";
		} else {
			separator = "&";
		}
		return url + separator + "sign=" + md5(temp);
	}

	/**
	 * AES加密, 返回密文的Base64(不换行)
	 */
	public static String encrypt(String content, String iv, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Both key and iv go through toBlock, giving 16 bytes each, so the cipher is AES-128.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(toBlock(key), "AES"),
					new IvParameterSpec(toBlock(iv)));
			byte[] encrypted = cipher.doFinal(content.getBytes(CHARSET));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] toBlock(String text) throws UnsupportedEncodingException {
		byte[] block = new byte[16];
		byte[] bytes = text.getBytes(CHARSET);
		// A 4-byte string gives those 4 bytes plus 12 zeros. A 20-byte string keeps its first 16,
		// even if that cuts a multi-byte character.
		System.arraycopy(bytes, 0, block, 0, Math.min(bytes.length, block.length));
		return block;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, CHARSET);
		} catch (IllegalArgumentException e) {
			// 未编码的值里含有%时按原文处理
			return value;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
