/*
 * Makes a new BaiduSplashLoader for each splash request of this network.
 */
package adapter.baidu;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

public class SplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new BaiduSplashLoader();
    }
}
