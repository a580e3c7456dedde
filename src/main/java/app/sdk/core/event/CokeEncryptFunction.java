package app.sdk.core.event;

import app.crypto.CryptoUtils;

import com.coke.Coke;
import com.xyz.sdk.e.biz.common.IEncryptFunction;

import java.util.Map;

/**
 * Splits work between two backends: decrypt and both encryptParams overloads use CryptoUtils,
 * while dr and ep use Coke.
 */
public class CokeEncryptFunction implements IEncryptFunction {

    @Override
    public String decrypt(String s) {
        return CryptoUtils.decrypt(s);
    }

    @Override
    public String dr(String s) {
        return Coke.dr(s);
    }

    @Override
    public Map<String, String> encryptParams(Map<String, String> map) {
        return CryptoUtils.encryptParams(map);
    }

    @Override
    public String ep(String s) {
        return Coke.ep(s);
    }

    @Override
    public Map<String, String> encryptParams(String s) {
        return CryptoUtils.encryptParams(s);
    }
}
