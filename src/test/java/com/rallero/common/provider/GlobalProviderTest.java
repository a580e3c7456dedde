/*
 * Round-trips one key through GlobalProvider with the application context: the first read must
 * return the given default "0", and once putValue has written "1" the same read must return the
 * stored value.
 */
package com.rallero.common.provider;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GlobalProviderTest {
    @Test
    public void putThenGetThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0", GlobalProvider.getValue(context, "key_agree_privacy_policy", "0"));
        GlobalProvider.putValue(context, "key_agree_privacy_policy", "1");
        assertEquals("1", GlobalProvider.getValue(context, "key_agree_privacy_policy", "0"));
    }
}
