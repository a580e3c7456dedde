package adapter.gdt;

import app.ad.loader.SplashAdapterFactory;

/**
 * Makes a GDT splash loader for each splash request.
 */
public class SplashTableCreator implements SplashAdapterFactory {

    @Override
    public app.ad.api.SplashLoader createLoader() {
        return new SplashLoader();
    }
}
