package com.xyz.sdk.e.source.gdt;

import com.xyz.sdk.e.mediation.source.LoadMaterialError;

/**
 * A GDT load that gave no material.
 */
public class GDTLoadMaterialError extends LoadMaterialError {

    public GDTLoadMaterialError(int code, String message) {
        super(code, message);
    }
}
