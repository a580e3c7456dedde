package com.xyz.sdk.e.biz.common;

/**
 * Fans the SDK's business events out to the listeners added here.
 */
public interface IBizEventBus extends BizEventListener {

    void addBizEventListener(BizEventListener listener);

    void removeBizEventListener(BizEventListener listener);
}
