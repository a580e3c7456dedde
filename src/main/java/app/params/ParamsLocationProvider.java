/*
 * Adapts IFullCustomParams to ILocationProvider, answering both location and fix time directly
 * from the wrapped params.
 */
package app.params;

import android.content.Context;

import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.Location;

public class ParamsLocationProvider implements ILocationProvider {

    public IFullCustomParams params;

    public ParamsLocationProvider(IFullCustomParams params) {
        this.params = params;
    }

    @Override
    public long lbsTime() {
        return params.lbsTime();
    }

    @Override
    public Location location(Context context, boolean force) {
        return new Location(params.lat(), params.lng());
    }
}
