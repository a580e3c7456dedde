// Stand-in for Tencent Cloud's credential base.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
}
