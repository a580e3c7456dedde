package com.sh.sdk.shareinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Wait;
import com.sh.sdk.shareinstall.core.prefs.ShareUtils;
import com.sh.sdk.shareinstall.core.prefs.SpConstants;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class ShareInstallTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static long requests(String path) {
        return StandInServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** A share link opened in a browser, then the app asking for its install params as AppInitializer.initShareInstall does. */
    private void installFromLink(String inviteCode) throws Exception {
        // The click is sent and its stream closed before the params are asked for, so the server
        // already has it when the SDK's request arrives.
        new URL(StandInServer.BASE + "/shareinstall/click?invite_code=" + inviteCode + "&from=wechat").openStream().close();
        // Clearing the stored value first lets the wait below see only this call's answer;
        // otherwise the second install would find the first value and return at once.
        SpUtils.putString("key_shareinstall_values", "");
        ShareInstall.getInstance().getInstallParams(value -> {
            SpUtils.putString("key_shareinstall_values", value);
            XMCommonManager.getInstance().handleShareInstallData(app, value);
        });
        Wait.until(() -> !SpUtils.getString("key_shareinstall_values", "").isEmpty());
    }

    @Test
    public void anInstallFromAShareLinkIsRegisteredAttributedAndReported() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(app);
        ShareInstall.getInstance().init(app, null);
        // Installs must wait until registration is done, which the SDK marks with the "register"
        // flag in its prefs.
        Wait.until(() -> ShareUtils.getBoolean(app, "register", false));

        installFromLink("K7P2");
        assertEquals("K7P2", XMParam.getShareInstallInviteCode());
        assertEquals("wechat", XMParam.getShareInstallFrom());
        // the first channel report is only kept
        assertEquals(0, requests("/shareinstall/report"));

        // two minutes later the kept reports go up together
        ShareUtils.putLong(app, "last_report_time", ShareUtils.getLong(app, "last_report_time", 0L) - 3 * 60 * 1000);
        // Because last_report_time was moved back 3 minutes, this install finds more than two
        // minutes gone, so it sends the report it keeps together with the earlier one.
        installFromLink("K7P3");
        // The report store empties only after the batch has been sent, so waiting on it means the
        // report request is already recorded below.
        Wait.until(() -> ShareUtils.getString(app, SpConstants.REPORT_SP_NAME, "sp_report_string", "").isEmpty());
        String content = StandInServer.requests().stream().filter(r -> r.path.equals("/shareinstall/report"))
                .findFirst().get().params.get("content");
        // Passing the content as the message shows the sent report if either invite code is
        // missing.
        assertTrue(content, content.contains("K7P2") && content.contains("K7P3"));
    }
}
