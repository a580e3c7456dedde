// Stand-in for the XM SDK's anti-addiction service (com.xm.xmantiaddiction.XMAntiAddictionManager).
package com.xm.xmantiaddiction;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IAntiAddictionCallback;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Status messages come from the vendor's server; here a test hands them in through deliver.
 */
public class XMAntiAddictionManager {
    private static final XMAntiAddictionManager instance = new XMAntiAddictionManager();
    private final List<IAntiAddictionCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XMAntiAddictionManager getInstance() {
        return instance;
    }

    public void onLogin(IAntiAddictionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void onLogout() {
        callbacks.clear();
    }

    /**
     * Hands a server message to every callback registered by onLogin, on the caller's thread.
     */
    public void deliver(AntiAddictionMsg msg) {
        for (IAntiAddictionCallback callback : callbacks) {
            callback.onMessage(msg);
        }
    }

    /**
     * Checks the 18-digit ID number's birth date: an adult gets status "4", a minor "3", a malformed
     * number "1". Answers on the main thread.
     */
    public void realNameAuthentication(String name, String idCard, final IRealNameAuthenticationCallback callback) {
        final String status = TextUtils.isEmpty(name) ? "1" : statusFor(idCard);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new AntiAddictionMsg(status, "0"));
            }
        });
    }

    private static String statusFor(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return "1";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setLenient(false);
            Date birth = format.parse(idCard.substring(6, 14));
            Calendar adult = Calendar.getInstance();
            adult.setTime(birth);
            adult.add(Calendar.YEAR, 18);
            return adult.getTimeInMillis() <= System.currentTimeMillis() ? "4" : "3";
        } catch (Exception e) {
            return "1";
        }
    }
}
