// Stand-in for the Klevin SDK init listener (com.tencent.klevin.listener.InitializationListener); its caller overrides nothing.
package com.tencent.klevin.listener;

public interface InitializationListener {
}
