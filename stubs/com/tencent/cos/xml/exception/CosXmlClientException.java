// Stand-in for Tencent COS's client-side failure (the request did not get an answer).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
