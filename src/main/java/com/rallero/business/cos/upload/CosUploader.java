/*
 * Uploads one local file to object storage in two steps. First it asks the server, through
 * FileListRequest, for temporary credentials and a remote name for the file's name. Then it hands
 * the file to a COS transfer manager built from that reply. The caller's UploadListener receives
 * the access URL or a failure message. The singleton reuses one FileListRequest, so an upload
 * started before the previous credential reply arrives gets no callback at all.
 */
package com.rallero.business.cos.upload;

import android.content.Context;

import com.rallero.business.filelist.FileListRequest;
import com.rallero.business.cos.model.FileListResponse;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.common.COSStorageClass;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.File;

/**
 * 基于 FileListRequest 的 cos 上传
 */
public class CosUploader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile CosUploader instance;

    private CosUploader() {
    }

    public static CosUploader getInstance() {
        if (instance == null) {
            synchronized (CosUploader.class) {
                if (instance == null) {
                    instance = new CosUploader();
                }
            }
        }
        return instance;
    }

    private FileListRequest fileListRequest;

    public interface UploadListener {
        void onUploadSuccess(String url);

        void onUploadFail(String msg);
    }

    public void uploadByPath(Context context, String path, UploadListener listener) {
        File file = new File(path);
        upload(context, file, listener);
    }

    public void upload(Context context, File file, UploadListener listener) {
        // A missing path or a directory fails at once, with no network call.
        if (!file.exists() || !file.isFile()) {
            if (listener != null) {
                listener.onUploadFail("file not exit");
            }
            return;
        }

        requestFileList(file.getName(), new FileListRequest.FileListCallback() {
            @Override
            public void onResult(FileListResponse fileListResponse) {
                // An empty file list counts as failure; when there are several names, only the
                // first is used.
                if (fileListResponse == null || fileListResponse.getFiles() == null
                        || fileListResponse.getFiles().size() == 0) {
                    if (listener != null) {
                        listener.onUploadFail("request failed:");
                    }
                    return;
                }

                // The server-supplied name becomes the object key, not the local file's name.
                String remoteFileName = fileListResponse.getFiles().get(0);

                uploadFile(context, file, fileListResponse, remoteFileName, listener);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (listener != null) {
                    listener.onUploadFail("request failed:" + errorMessage);
                }
            }
        });
    }

    /**
     * Created lazily and kept for later uploads, so all uploads share its in-flight guard.
     */
    private void requestFileList(String fileName, FileListRequest.FileListCallback callback) {
        if (null == fileListRequest) {
            fileListRequest = new FileListRequest();
        }
        fileListRequest.request(fileName, callback);
    }

    private void uploadFile(Context context, File file, FileListResponse response,
                              String fileName, UploadListener listener) {

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        // A new service and transfer manager are built for every upload from that upload's
        // credentials.
        CosXmlService cosXmlService = CosServiceFactory.createService(
                context, response);

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);


        String bucket = "";
        String path = file.toString();
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, fileName, path);
        putObjectRequest.setStroageClass(
                COSStorageClass.STANDARD); // 设置存储类型：标准（Standard）

        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(putObjectRequest, null);

        // Both outcomes reach the listener only if one was given.
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (listener != null) {
                    String url = result.accessUrl;
                    listener.onUploadSuccess(url);
                }
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException exception,
                               CosXmlServiceException serviceException) {
                if (listener != null) {
                    // 客户端异常时 serviceException 为 null
                    String message = serviceException != null ? serviceException.getMessage()
                            : exception != null ? exception.getMessage() : null;
                    listener.onUploadFail(message);
                }
            }
        });
    }
}
