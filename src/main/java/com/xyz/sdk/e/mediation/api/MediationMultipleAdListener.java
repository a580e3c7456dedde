package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

/**
 * One winner of a multiple-type load; only the slot of its type is non-null.
 */
public interface MediationMultipleAdListener<A, B, C, D, E> {

    void onLoad(A a, B b, C c, D d, E e);

    void onError(LoadMaterialError error);
}
