package com.app.xml;

import java.math.BigInteger;

public class HashUtil {
	// MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits
	public static String hash(String text) {
		return String.format("%032x", new BigInteger(1, AesCrypto.digest("MD5", text)));
	}
}
