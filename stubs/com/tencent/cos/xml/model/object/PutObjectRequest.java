// Stand-in for Tencent COS's PutObjectRequest: put the local file srcPath as object cosPath.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.common.COSStorageClass;
import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    public final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setStroageClass(COSStorageClass storageClass) {
    }
}
