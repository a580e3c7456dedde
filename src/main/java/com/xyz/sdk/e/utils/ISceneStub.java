package com.xyz.sdk.e.utils;

/**
 * Tells whether a game scene is running; registered by the host when it has scenes.
 */
public interface ISceneStub {

    boolean anySceneActive();
}
