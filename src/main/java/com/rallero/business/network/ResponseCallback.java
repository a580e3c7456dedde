/*
 * Receives the outcome of one HTTP request, either a result string or a failure message.
 */
package com.rallero.business.network;

public interface ResponseCallback
{
    void onSuccess(String result);

    void onFailure(String msg);
}
