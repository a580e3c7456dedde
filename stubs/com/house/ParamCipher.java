// Stand-in for the closed parameter cipher library (com.house.ParamCipher): passes data through.
package com.house;

import org.json.JSONObject;

import java.util.Map;

public class ParamCipher {

    public static void setEnabled(boolean enabled) {
    }

    public static String encode(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    public static String encode(String data) {
        return data;
    }

    public static String encodeParams(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    public static String encrypt(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    public static String decrypt(String data) {
        return data;
    }

    public static String decodeResponse(String data) {
        return data;
    }
}
