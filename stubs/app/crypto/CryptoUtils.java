// Stand-in for the ad SDK's wire cipher (app.crypto.CryptoUtils), absent from the first commit: passes data through.
package app.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter maps go as they are, a body string goes as the "data" parameter.
 */
public class CryptoUtils {

    public static String decrypt(String s) {
        return s;
    }

    public static Map<String, String> encryptParams(Map<String, String> params) {
        return params;
    }

    public static Map<String, String> encryptParams(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("data", s);
        return params;
    }
}
