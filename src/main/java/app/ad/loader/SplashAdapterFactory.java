package app.ad.loader;

import app.ad.api.SplashLoader;

/**
 * Registered per network; makes a new splash loader for each request.
 */
public interface SplashAdapterFactory {

    SplashLoader createLoader();
}
