// Stand-in for the closed signing cipher library (com.beinasong.SignCipher): passes data through.
package com.beinasong;

import java.util.HashMap;
import java.util.Map;

public class SignCipher {

    public static Map<String, String> encodeParams(Map<String, String> params) {
        return new HashMap<>(params);
    }

    public static String encrypt(String data) {
        return data;
    }

    public static String decrypt(String data) {
        return data;
    }

    public static String decodeResponse(String data) {
        return data;
    }
}
