// Stand-in for Tencent COS's storage classes.
package com.tencent.cos.xml.common;

public enum COSStorageClass {
    STANDARD
}
