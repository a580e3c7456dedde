package com.xyz.sdk.e.common;

import java.lang.ref.WeakReference;

/**
 * Weak reference that equals another one holding the same referent, so it can key sets and maps.
 */
public class HashWeakReference<T> extends WeakReference<T> {

    public final int hash;

    public HashWeakReference(T referent) {
        super(referent);
        hash = referent != null ? referent.hashCode() : 0;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HashWeakReference)) {
            return false;
        }
        Object t = get();
        return t != null && t == ((HashWeakReference) obj).get();
    }
}
