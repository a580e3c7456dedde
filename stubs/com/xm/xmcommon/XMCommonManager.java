// Stand-in for the XM SDK's entry point (com.xm.xmcommon.XMCommonManager).
package com.xm.xmcommon;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.util.XMThreadManager;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

public class XMCommonManager {
    private static final XMCommonManager instance = new XMCommonManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private XMCommonConfig config;
    private boolean initialized;
    private String inviteCode = "";
    private String shareFrom = "";
    private String province = "";
    private String city = "";
    private String district = "";

    public static XMCommonManager getInstance() {
        return instance;
    }

    public void preInit(Application app, XMCommonConfig config) {
        this.context = app.getApplicationContext();
        this.config = config;
    }

    public void init() {
        initialized = true;
    }

    /**
     * No attribution server here: after init the install is attributed to the app's own qid, with
     * no token; before init it fails. Answers on the main thread.
     */
    public void fetchAttributionInfo(final IAttributionInfoCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (initialized && config != null) {
                    callback.onSuccess(XMParam.getAppQid(), "");
                } else {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Keeps invite_code and from of the install/wake-up JSON for XMParam.
     */
    public void handleShareInstallData(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            inviteCode = json.optString("invite_code", inviteCode);
            shareFrom = json.optString("from", shareFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearInviteInfoAfterLogin() {
        inviteCode = "";
        shareFrom = "";
    }

    /**
     * Reverse-geocodes the last known location into province, city and district, off the main thread.
     */
    public void startLoadLocation(final Context context) {
        XMThreadManager.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    Location location = null;
                    for (String provider : lm.getProviders(true)) {
                        location = lm.getLastKnownLocation(provider);
                        if (location != null) {
                            break;
                        }
                    }
                    if (location == null || !Geocoder.isPresent()) {
                        return;
                    }
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        province = nonNull(address.getAdminArea());
                        city = nonNull(address.getLocality());
                        district = nonNull(address.getSubLocality());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    Context getContext() {
        return context;
    }

    XMCommonConfig getConfig() {
        return config;
    }

    String getInviteCode() {
        return inviteCode;
    }

    String getShareFrom() {
        return shareFrom;
    }

    String getProvince() {
        return province;
    }

    String getCity() {
        return city;
    }

    String getDistrict() {
        return district;
    }
}
