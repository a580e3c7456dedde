/*
 * Wraps another ResponseCallback so that a successful body goes through StringCipher.decrypt
 * before it is forwarded. A decryption exception or an upstream failure is logged and becomes
 * onFailure on the wrapped callback, which may be null.
 */
package com.rallero.business.network;

import com.rallero.business.crypto.StringCipher;
import com.rallero.business.util.LogUtil2;

class DecryptingCallback implements ResponseCallback
{
    private String url;
    private ResponseCallback callback;

    public DecryptingCallback(String url, ResponseCallback callback)
    {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            // The field named url is the cipher's first argument, and HttpHelper puts the
            // encryption type in that slot.
            String result = StringCipher.decrypt(url, response);
            if (callback != null)
            {
                callback.onSuccess(result);
            }
        }
        catch (Exception e)
        {
            handleError(e.getMessage());
        }
    }

    @Override
    public void onFailure(String msg)
    {
        handleError(msg);
    }

    private void handleError(String msg)
    {
        LogUtil2.error(msg);
        if (callback != null)
        {
            callback.onFailure(msg);
        }
    }
}
