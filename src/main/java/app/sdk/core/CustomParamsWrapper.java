package app.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

/**
 * Adapts an ICustomParams to IFullCustomParams. Every method forwards to params unchanged, except
 * oaid, which adds a fallback.
 */
public class CustomParamsWrapper implements IFullCustomParams {

    public ICustomParams params;
    public Context context;

    /**
     * params is not null-checked here, and every forwarding method dereferences it.
     */
    public CustomParamsWrapper(Context context, ICustomParams params) {
        this.params = params;
        this.context = context;
    }

    @Override
    public boolean useClientLocation() {
        return params.useClientLocation();
    }

    @Override
    public float lat() {
        return params.lat();
    }

    @Override
    public float lng() {
        return params.lng();
    }

    @Override
    public long lbsTime() {
        return params.lbsTime();
    }

    @Override
    public boolean lowGps() {
        return params.lowGps();
    }

    @Override
    public boolean canUseMacAddress() {
        return params.canUseMacAddress();
    }

    @Override
    public String isTourist() {
        return params.isTourist();
    }

    @Override
    public String muid() {
        return params.muid();
    }

    @Override
    public String oaid() {
        // TextUtils.isEmpty treats null and "" alike, so both trigger the device lookup. Any
        // non-empty caller value wins, even whitespace.
        String o = params.oaid();
        if (TextUtils.isEmpty(o)) {
            // Looked up in CM on every empty call rather than cached, so IDeviceUtils must be
            // registered by then.
            IDeviceUtils deviceUtils = CM.use(IDeviceUtils.class);
            o = deviceUtils.oaid(context);
        }
        return o;
    }

    @Override
    public String aaid() {
        return params.aaid();
    }

    @Override
    public String accId() {
        return params.accId();
    }

    @Override
    public String userinfo() {
        return params.userinfo();
    }

    @Override
    public String cleanAppQid() {
        return params.cleanAppQid();
    }

    @Override
    public String appQid() {
        return params.appQid();
    }

    @Override
    public String appSmallVer() {
        return params.appSmallVer();
    }

    @Override
    public String appSmallVerInt() {
        return params.appSmallVerInt();
    }

    @Override
    public String appTypeId() {
        return params.appTypeId();
    }

    @Override
    public String userflag() {
        return params.userflag();
    }

    @Override
    public boolean isUseCacheFirst(String cKey, String dKey) {
        return params.isUseCacheFirst(cKey, dKey);
    }

    @Override
    public long cacheTimeForSafeExposure(String cKey) {
        return params.cacheTimeForSafeExposure(cKey);
    }

    @Override
    public String getSMBAppKey() {
        return params.getSMBAppKey();
    }

    @Override
    public String getMTGAppKey() {
        return params.getMTGAppKey();
    }

    @Override
    public String getPDDSecretKey() {
        return params.getPDDSecretKey();
    }

    @Override
    public String getTanXAppKey() {
        return params.getTanXAppKey();
    }

    @Override
    public String getTanXAppSecret() {
        return params.getTanXAppSecret();
    }

    @Override
    public String getTuiaAppKey() {
        return params.getTuiaAppKey();
    }

    @Override
    public String getTuiaAppSecret() {
        return params.getTuiaAppSecret();
    }
}
