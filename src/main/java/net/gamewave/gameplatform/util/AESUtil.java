/*
 * Decrypts Base64-wrapped AES text and falls back to the input on any failure, so a caller cannot
 * tell text that failed to decrypt from text that was never encrypted.
 */
package net.gamewave.gameplatform.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	/**
	 * Decrypts the first len chars of src: Base64 of AES/ECB/PKCS5Padding under the key's UTF-8
	 * bytes, cut or zero-padded to 16. Text that is not such ciphertext, e.g. a plain JSON reply,
	 * comes back unchanged.
	 */
	public static String s_Decryption(String src, int len, String key) {
		try {
			byte[] keyBytes = new byte[16];
			byte[] given = key.getBytes("UTF-8");
			System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, keyBytes.length));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			// len must not exceed src's length. Otherwise substring throws, and the catch returns
			// src whole.
			byte[] plain = cipher.doFinal(Base64.decode(src.substring(0, len), Base64.DEFAULT));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			// Any failure lands here: a bad key, bad Base64, wrong padding, or a null src or key.
			// A null src is then returned as null.
			return src;
		}
	}
}
