// Stand-in for Tencent COS's result: the address the stored object is read from.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
