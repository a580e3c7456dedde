/*
 * Returns the message unchanged when it is null or empty, when neither key comparison matches, or
 * when the chosen cipher throws; throwables are logged and not rethrown.
 */
package com.rallero.business.crypto;

import android.text.TextUtils;

import com.beinasong.SignCipher;
import com.rallero.business.util.LogUtil2;

public class StringCipher {

	public static String decrypt(final String key, final String message) {
		if (TextUtils.isEmpty(message)) {
			return message;
		}
		try {
			if ("".equals(key)) {
				return Encoder.encodeString(message);
			} else if ("".equals(key)) {
				return SignCipher.decrypt(message);
			}
		} catch (Throwable throwable) {
			LogUtil2.errorWithThrowable("", throwable);
		}
		return message;
	}

}
