/*
 * Wraps the two ParamCipher.encode overloads so that any Throwable, errors included, is printed
 * and becomes an empty string instead of propagating; NetworkModel then fails to parse that empty
 * result and reports onError.
 */
package com.rallero.business.crypto;

import com.house.ParamCipher;

import java.util.Map;

public class Encoder {

	public static String encodeMap(final Map<String, String> requestMap) {
		try {
			return ParamCipher.encode(requestMap);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return "";
	}

	public static String encodeString(final String data) {
		try {
			return ParamCipher.encode(data);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return "";
	}
	
}
