// Stand-in for the Kuaishou SDK ad image (com.kwad.sdk.api.KsImage); the stand-in ads have no images.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
