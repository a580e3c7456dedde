/*
 * Receives a source load's outcome: the loaded materials, or an error.
 */
package app.sdk.core.loader;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

import java.util.List;

public interface LoadCallback<T> {

    void onSuccess(List<T> materials);

    void onError(LoadMaterialError error);
}
