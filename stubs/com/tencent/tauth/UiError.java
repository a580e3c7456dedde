// Stand-in for the QQ Connect SDK (com.tencent.tauth.UiError): why a QQ request failed.
package com.tencent.tauth;

public class UiError {
    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
