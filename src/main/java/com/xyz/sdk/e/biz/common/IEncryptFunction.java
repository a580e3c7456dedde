/*
 * String and request-map transforms; encryptParams takes either a map or a single string and
 * returns a map.
 */
package com.xyz.sdk.e.biz.common;

import java.util.Map;

public interface IEncryptFunction {

    String decrypt(String s);

    String dr(String s);

    Map<String, String> encryptParams(Map<String, String> map);

    String ep(String s);

    Map<String, String> encryptParams(String s);
}
