// Stand-in for the app's backend: reads the encrypted auth tokens of the account URLs.
package com.lanbeto.ycyl.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the auth tokens of the login, register and SMS URLs. The app encrypts "name=value" pairs
 * (joined by a tab or by &amp;) with util.CryptoUtils.encrypt(text, "", ""): AES/CBC/PKCS5Padding
 * whose key and IV are the UTF-8 bytes of the given texts padded with zeros to 16 bytes, giving
 * the Base64 of the cipher text; the URL then carries the Base64 of that Base64 text.
 */
final class Auth {

	private Auth() {
	}

	/** the pairs of a token, or null when it doesn't decrypt */
	static Map<String, String> read(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		try {
			String inner = new String(base64(token), StandardCharsets.US_ASCII);
			byte[] cipherText = base64(inner);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// the app's key and IV are empty texts: sixteen zero bytes each
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(new byte[16]));
			String plain = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
			Map<String, String> pairs = new LinkedHashMap<String, String>();
			for (String pair : plain.split("[\t&]")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			return pairs;
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] base64(String text) {
		// a + may have reached us as a space where a client decoded the query
		return Base64.getDecoder().decode(text.trim().replace(' ', '+'));
	}
}
