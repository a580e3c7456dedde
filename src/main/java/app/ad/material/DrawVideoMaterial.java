/*
 * Draw-video material that takes all its behavior from EmbeddedMaterial, passing the wrapped
 * material through.
 */
package app.ad.material;

import app.ad.api.AdMaterial;

import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;

public abstract class DrawVideoMaterial extends EmbeddedMaterial implements IDrawVideoMaterial {

    public DrawVideoMaterial(AdMaterial material) {
        super(material);
    }

}
