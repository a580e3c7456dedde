// Stand-in for the CSJ SDK ad image (com.bykv.vk.openvk.TTImage); the stand-in ads have no images.
package com.bykv.vk.openvk;

public interface TTImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
