package app.sdk.core.info;

/**
 * Used as a CM key; ComponentSetup registers ClientVatInfoProviderImpl when none exists.
 */
public interface SdkInfo {

    String getUserId();

    String getToken();

    long srcTime();

    void putValue(String k, String v);
}
