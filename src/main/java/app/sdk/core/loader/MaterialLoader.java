package app.sdk.core.loader;

import android.content.Context;

import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * A network source: loads materials for one request and answers through the callback.
 */
public interface MaterialLoader<T> {

    void load(Context context, RequestContext requestContext, LoadCallback<T> callback);
}
