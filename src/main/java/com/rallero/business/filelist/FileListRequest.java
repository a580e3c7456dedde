/*
 * Requests temporary upload credentials and file names for a file list from the server through
 * NetworkModel, deserializing the reply into FileListResponse. A requesting flag blocks
 * overlapping calls on one instance, and a call made while one is pending is dropped without
 * invoking its callback. The flag is cleared on every answer, including a null payload, which
 * reaches the caller as no callback at all.
 */
package com.rallero.business.filelist;

import com.rallero.business.ApiUrls;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.common.model.NetworkModel;
import com.rallero.business.common.model.ResponseCallback;
import com.rallero.business.cos.model.FileListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取文件上传的临时秘钥等信息
 */
public class FileListRequest {

    private boolean requesting = false;

    public interface FileListCallback {
        void onResult(FileListResponse response);

        void onFailure(String errorMessage);
    }

    public void request(String fileList, FileListCallback callback) {
        if (requesting) {
            return;
        }
        requesting = true;

        doRequest(fileList, callback);
    }

    private void doRequest(String fileList, FileListCallback callback) {
        Map<String, String> params = new HashMap<>();

        params.put("fileList", fileList);

        String token = ExtendedDeviceInfo.getAccountKey();
        params.put("", token);

        // A fresh NetworkModel per call means its own guard never blocks here; only this class's
        // flag does.
        NetworkModel model = new NetworkModel();
        model.request(ApiUrls.COS_TEMP_KEY_URL, params,
                new ResponseCallback<FileListResponse>() {

                    @Override
                    public void onSuccess(FileListResponse response) {
                        if (response == null) {
                            // 数据错误，不管
                            requesting = false;
                            return;
                        }

                        if (callback != null) {
                            callback.onResult(response);
                        }

                        // Cleared only after the callback returns, so a new request started from
                        // inside onResult is dropped; the same holds for onFailure below.
                        requesting = false;
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                        requesting = false;
                    }
                });
    }
}
