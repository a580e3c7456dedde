package app.sdk.core.lifecycle;

import app.adv.config.PollingManager;

import android.app.Activity;
import android.content.Context;

import com.xyz.sdk.e.biz.common.BizEventListener;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IDeviceUtils;

public class AppLifecycleListener implements BizEventListener{

    public AppStateCallback appStateCallback = new AppStateCallback() {
        // Starts at 0, so a foreground event before any background event gives a gap of the whole
        // epoch time and triggers the lookup.
        public long backgroundTime;

        @Override
        public void onAppBackground(Activity activity) {
            backgroundTime = System.currentTimeMillis();
        }

        @Override
        public void onAppForeground(Activity activity) {
            long d = System.currentTimeMillis() - backgroundTime;
            // 30 * 60_000L is 1,800,000 ms, i.e. 30 minutes. Only gaps strictly longer refresh the
            // base station.
            if (d > 30 * 60_000L) {
                IDeviceUtils deviceUtils = CM.use(IDeviceUtils.class);
                // 获取基站
                deviceUtils.baseStation(activity.getApplicationContext());
            }
        }
    };

    private void registerAppStateCallback(Context context){
        IActivityLifecycleObservable lifecycleObservable = CM.use(IActivityLifecycleObservable.class);
        lifecycleObservable.addAppStateCallback(appStateCallback);
    }

    @Override
    public void onVTAInfoAvailable(Context context) {
        PollingManager.getInstance().scheduleImmediatePoll();
    }
    @Override
    public void onInit(Context context) {
        // The callback is attached only when the bus reports init, so nothing is observed before
        // then.
        registerAppStateCallback(context);
    }

    @Override
    public void onLocationInfoAvailable(Context context) {

    }
}
