/*
 * Receives the result of an H5 bridge request as a single JSON string.
 */
package com.rallero.bss.nativeh5.jsbridge;

public interface ResponseCallback {

    void response(String response);
}
