// Stand-in for Tencent COS's CosXmlService: holds the config and credentials; the bucket is the
// server stand-in at the app's api_host setting.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {
    final String host;
    final CosXmlServiceConfig config;
    final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.host = context.getString(context.getResources().getIdentifier("api_host", "string", context.getPackageName()));
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public String getHost() {
        return host;
    }

    public String getRegion() {
        return config.region;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
