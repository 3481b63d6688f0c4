/*
 * Checks AESUtil.s_Decryption against ciphertext built here with AES/ECB/PKCS5Padding and then
 * Base64. Text encrypted under the same key must decrypt to the reply. Plain text, or ciphertext
 * made under another key, must come back unchanged.
 */
package net.gamewave.gameplatform.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {
	private static final String REPLY = "{\"state\":0,\"data\":{\"sn\":\"SN1\"}}";

	private static String encrypt(String text, String key) throws Exception {
		byte[] keyBytes = new byte[16];
		// The key's UTF-8 bytes are copied into 16 bytes. A 12-character key leaves four zero
		// bytes, and a 17-character key loses its last character. The count is key.length(), which
		// matches the byte count only for single-byte characters.
		System.arraycopy(key.getBytes("UTF-8"), 0, keyBytes, 0, Math.min(16, key.length()));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
	}

	@Test
	public void ciphertextIsDecryptedUnderItsKey() throws Exception {
		// Keys of 12, 17 and 16 characters cover padding, cutting and an exact fit.
		for (String key : new String[] { "YOUR_AES_KEY", "YOUR_AES_KEY_HERE", "YOUR_AES_KEY_16B" }) {
			String cipherText = encrypt(REPLY, key);
			assertEquals(REPLY, AESUtil.s_Decryption(cipherText, cipherText.length(), key));
		}
	}

	@Test
	public void plainTextAndOtherKeysCiphertextComeBackUnchanged() throws Exception {
		// The second argument is always the length of the text passed in.
		assertEquals(REPLY, AESUtil.s_Decryption(REPLY, REPLY.length(), "YOUR_AES_KEY"));
		String cipherText = encrypt(REPLY, "another key");
		assertEquals(cipherText, AESUtil.s_Decryption(cipherText, cipherText.length(), "YOUR_AES_KEY"));
	}
}
