/*
 * Checks the three agreement rows of the about page. Clicking each row must start a screen whose
 * "url" extra is the matching host constant. Fetching that url must return a page whose h1 is the
 * matching title. The three arrays are parallel: index i of each describes one row.
 */
package com.rallero.bss.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvevex.rallero.R;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.content.activity.UserCenter;
import com.rallero.business.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class SettingAboutActTest {
    /** The page at url, as a browser gets it. */
    public static String pageText(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theThreeAgreementsOpenTheirPages() throws Exception {
        LoginSteps.freshStart();
        Activity about = UserCenter.openRow("关于我们");
        String[] rows = {"用户协议", "隐私协议", "儿童信息保护协议"};
        String[] urls = {ApiUrls.GAME_HOST, ApiUrls.STAT_HOST, ApiUrls.ASSET_HOST};
        // The second title differs from its row label, so the h1 is matched against titles and not
        // against rows.
        String[] titles = {"用户协议", "隐私政策", "儿童信息保护协议"};
        for (int i = 0; i < rows.length; i++) {
            UserCenter.click(about.findViewById(R.id.mi), rows[i]);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only the start caused by its own click.
            assertEquals(urls[i], shadowOf(about).getNextStartedActivity().getStringExtra("url"));
            assertTrue(pageText(urls[i]).contains("<h1>" + titles[i] + "</h1>"));
        }
    }
}
