/*
 * Draw video ad, used through the embedded material API with no additions.
 */
package com.xyz.sdk.e.mediation.source;

public interface IDrawVideoMaterial extends IEmbeddedMaterial {
}
