/*
 * At init it posts the encrypted common parameters to the configured location URL and decrypts the
 * reply. It writes the eight fields of its data object under prefixed preference keys, then raises
 * the location event on the business event bus. Each getter reads one of those keys back.
 */
package app.params;

import android.content.Context;

import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the location service once per process for the device's area and keeps the answer in
 * preferences; the last answer serves until a new one arrives.
 */
public class LocationInfoProviderImpl implements ILocationInfoProvider {

    /**
     * The response fields copied into preferences, under SP_PREFIX plus the name; each getter
     * below reads one of these names, so the two lists must match.
     */
    public static final String[] KEYS = {"country", "countryname", "province", "provincename", "city", "cityname",
            "position", "positionname"};
    public static final String SP_PREFIX = "xyz_location_";

    public Context context;
    public ISPUtils spUtils = CM.use(ISPUtils.class);

    @Override
    public void onInit(Context context) {
        // The application context is kept rather than the caller's, since the response callback
        // and later getter calls use it long after onInit returns.
        this.context = context.getApplicationContext();
        String url = CM.use(ILinksProvider.class).locationInfoUrl(this.context);
        // With no http URL configured, no request is sent, and values stored by earlier runs stay
        // readable.
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            return;
        }
        StringRequest request = new StringRequest(1, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(CM.use(IEncryptFunction.class).decrypt(response.body));
                    JSONObject data = json.optJSONObject("data");
                    // A reply without a data object overwrites nothing and raises no event.
                    if (data == null) {
                        return;
                    }
                    for (String key : KEYS) {
                        // optString gives an empty string for a missing field, so a reply lacking
                        // a field clears the value stored for it.
                        spUtils.putString(LocationInfoProviderImpl.this.context, SP_PREFIX + key, data.optString(key));
                    }
                    // Raised only after every key is written, so listeners read a complete set.
                    CM.use(IBizEventBus.class).onLocationInfoAvailable(LocationInfoProviderImpl.this.context);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onErrorResponse(Response<String> response) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // The body parameters are the common parameter map passed through the encrypt
                // function; response bodies are decrypted with the same component.
                return CM.use(IEncryptFunction.class).encryptParams(CM.use(ICommonParams.class).commonParamMap());
            }
        };
        RequestQueue.getInstance(this.context).enqueue(request);
    }

    private String value(String key) {
        // Before onInit the context is null, so every getter returns an empty string.
        return context == null ? "" : spUtils.getString(context, SP_PREFIX + key, "");
    }

    @Override
    public String country() {
        return value("country");
    }

    @Override
    public String countryName() {
        return value("countryname");
    }

    @Override
    public String province() {
        return value("province");
    }

    @Override
    public String provinceName() {
        return value("provincename");
    }

    @Override
    public String city() {
        return value("city");
    }

    @Override
    public String cityName() {
        return value("cityname");
    }

    @Override
    public String position() {
        return value("position");
    }

    @Override
    public String positionName() {
        return value("positionname");
    }
}
