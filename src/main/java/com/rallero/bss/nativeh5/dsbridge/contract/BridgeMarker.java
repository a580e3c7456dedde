package com.rallero.bss.nativeh5.dsbridge.contract;

/**
 * 空的标记接口
 */
public interface BridgeMarker {
}
