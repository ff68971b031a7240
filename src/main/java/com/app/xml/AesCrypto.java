/*
 * Decrypts AES/CBC data with a key derived from a text secret. The secret's UTF-8 bytes are hashed
 * with MD5, and the 16-byte digest becomes an AES-128 key, used with a constant IV shared by every
 * call.
 */
package com.app.xml;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	private static final IvParameterSpec zeroIv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
	private final static char[] hexDigits = "0123456789abcdef".toCharArray();
	
	public static String decrypt(byte[] src, String secret) {
		String dec;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest("MD5", secret), "AES"), zeroIv);
			byte[] decrypted = cipher.doFinal(src);
			dec = new String(decrypted, "UTF-8");
		} catch (Exception e) {
			// Any failure prints a stack trace and turns the result into an empty string. Failures
			// include a wrong key, bad padding or an input length that is not a multiple of 16.
			e.printStackTrace();
			dec = "";
		}
		
		return dec;
	}
	
	static byte[] digest(String algorithm, String plainText) {
		try {
			return digest(algorithm, plainText.getBytes("UTF-8"));
		}
		catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	private static byte[] digest(String algorithm, byte[] plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(plainText);
			return md.digest();
		}
		catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
