// Stand-in for the CSJ SDK privacy controller (com.bykv.vk.openvk.TTCustomController).
package com.bykv.vk.openvk;

public interface TTCustomController {
    boolean isCanUseLocation();

    boolean isCanUseWifiState();
}
