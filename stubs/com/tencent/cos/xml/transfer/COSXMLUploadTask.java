// Stand-in for Tencent COS's upload task: posts the file, with the session token of the
// credential, to the server stand-in's /cos/put on a worker thread; the listener hears the
// outcome on the main thread.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class COSXMLUploadTask {
    private final CosXmlService service;
    private final PutObjectRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CosXmlResultListener listener;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        this.service = service;
        this.request = request;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
    }

    void start() {
        new Thread(() -> {
            try {
                // The provider must hand back SessionQCloudCredentials; any other type fails the
                // cast and reaches onFail as a client exception.
                SessionQCloudCredentials c = (SessionQCloudCredentials) service.getCredentialProvider().getCredentials();
                byte[] data = Files.readAllBytes(Paths.get(request.srcPath));
                String body = "bucket=" + enc(request.bucket) + "&region=" + enc(service.getRegion())
                        + "&key=" + enc(request.cosPath) + "&secretId=" + enc(c.getSecretId())
                        + "&token=" + enc(c.getToken()) + "&data=" + enc(Base64.encodeToString(data, Base64.NO_WRAP));
                HttpURLConnection conn = (HttpURLConnection) new URL(service.getHost() + "/cos/put").openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
                int status = conn.getResponseCode();
                // Any non-200 status becomes a service exception, while every thrown error becomes
                // a client exception.
                if (status != 200) {
                    String msg = read(conn.getErrorStream());
                    main.post(() -> listener.onFail(request, null, new CosXmlServiceException(status + " " + msg)));
                    return;
                }
                read(conn.getInputStream());
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = service.getHost() + "/cos/object?key=" + enc(request.cosPath);
                main.post(() -> listener.onSuccess(request, result));
            } catch (Exception e) {
                main.post(() -> listener.onFail(request, new CosXmlClientException(String.valueOf(e)), null));
            }
        }).start();
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        in.close();
        return bo.toString("UTF-8");
    }
}
