package dalrilor.splash;

import dalrilor.splash.impl.DalrilorSplashTableCreator;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class DalrilorSplashRegistrar {


    /**
     * Registers the Dalrilor splash factory under the module key "beizisdk"; splash lookups must use
     * this same key.
     */
    public static void registerSources(IMediationManager manager) {

        manager.putSplashTableCreator("beizisdk", new DalrilorSplashTableCreator());

    }

}
