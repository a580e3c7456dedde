/*
 * Starts Bugly crash reporting with a UserStrategy holding the channel, a fixed version label, the
 * device id and model, and ANR trace capture. init is synchronized on the class, so concurrent
 * callers run one at a time.
 */
package com.rallero.common.util;

import android.content.Context;

import com.dorvevex.rallero.R;
import com.rallero.business.app.params.ChannelHelper;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashReporter {
    public synchronized static void init(final Context context) {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        //设置App渠道号
        strategy.setAppChannel(ChannelHelper.getChannel(context));
        //设置App版本号
        strategy.setAppVersion("1.0.5_DebugOrTest");
        //设置设备ID值
        String deviceID = ExtendedDeviceInfo.getDeviceId();
        strategy.setDeviceID(deviceID);
        //设置机型
        String model = ExtendedDeviceInfo.getModel();
        strategy.setDeviceModel(model);
        //是否捕获ANR
        strategy.setEnableCatchAnrTrace(true);

        // The strategy must be complete before this call, because Bugly takes it at init. The true
        // argument turns on Bugly's debug mode.
        CrashReport.initCrashReport(context, context.getResources().getString(R.string.aj), true, strategy);
    }
}
