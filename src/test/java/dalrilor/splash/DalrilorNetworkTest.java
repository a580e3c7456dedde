/*
 * Runs the shared ad-type walk for the beizisdk network config with only the splash type, then
 * checks that the network's init flag was set along the way.
 */
package dalrilor.splash;

import static org.junit.Assert.assertTrue;

import com.xyz.sdk.e.source.dalrilor.DLInitUtils;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DalrilorNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("beizisdk", "splash");
        assertTrue(DLInitUtils.DLInit);
    }
}
