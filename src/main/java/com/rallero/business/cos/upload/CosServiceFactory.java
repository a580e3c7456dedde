/*
 * Builds a COS XML service client whose credentials come from a FileListResponse, using HTTPS with
 * debug output enabled. The two-argument form delegates to the three-argument one. Credentials are
 * supplied lazily through a lifecycle provider, which builds session credentials from the captured
 * response whenever the SDK asks for them.
 */
package com.rallero.business.cos.upload;

import android.content.Context;

import com.rallero.business.cos.model.FileListResponse;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

public class CosServiceFactory {

    public static CosXmlService createService(
            Context context, FileListResponse response) {
        return createService(context, "ap-beijing", response);
    }

    public static CosXmlService createService(
            Context context, String region, FileListResponse response) {
        CosXmlServiceConfig serviceConfig = buildConfig("ap-beijing");
        QCloudCredentialProvider credentialProvider = buildCredentials(response);
        return new CosXmlService(context, serviceConfig, credentialProvider);
    }

    private static CosXmlServiceConfig buildConfig(String region) {
        return new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .setDebuggable(true)
                .isHttps(true)
                .builder();
    }

    private static QCloudCredentialProvider buildCredentials(
            final FileListResponse response) {
        // A null response or one without credentials yields a null provider, which is passed
        // straight into the CosXmlService constructor.
        if (null == response || null == response.getCredentials()) {
            return null;
        }

        final FileListResponse.Credentials credentials = response.getCredentials();

        // Every fetch reads the same captured response, so each set of credentials carries that
        // response's keys, token and validity window.
        return new BasicLifecycleCredentialProvider() {

            @Override
            protected QCloudLifecycleCredentials fetchNewCredentials() {
                String secretId = credentials.getSecretId();
                String secretKey = credentials.getSecretKey();
                String token = credentials.getToken();
                // The validity window is read from the response itself, not from its credentials
                // object.
                long startTime = response.getStartTime();
                long expiredTime = response.getExpiredTime();

                return new SessionQCloudCredentials(
                        secretId,
                        secretKey,
                        token,
                        startTime,
                        expiredTime);
            }
        };
    }
}
