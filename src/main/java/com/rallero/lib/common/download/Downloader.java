/*
 * Downloads one URL to a file, on a new named thread for each call, reporting to a
 * DownloadListener. Every call shares one static OkHttp client. The worker calls onStart, then
 * streams the body to disk in 8 KiB chunks, sending progress only when the length is known, and
 * ends with a final 100 followed by onComplete. Any exception, including a non-2xx status turned
 * into an IOException, deletes the file and calls onFail.
 */
package com.rallero.lib.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp，后台线程）
 */
public class Downloader {

    /**
     * One client shared by every download, so its connection pool and dispatcher serve all calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Fetches url into file on a new thread: onStart, onProgress as bytes arrive, then onComplete,
     * or onFail (after removing the partial file) on an HTTP error or IO failure.
     */
    public static void download(final String url, final File file, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    // OkHttp reports -1 when the length is unknown; then no per-chunk progress is
                    // sent, only the final 100.
                    long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // The multiply happens in long before dividing, for example 4096
                                // of 16384 bytes gives 409600 / 16384 = 25.
                                listener.onProgress((int) (done * 100 / total), total);
                            }
                        }
                    }
                    // This is sent even when the loop already reported 100 or the length was
                    // unknown, so listeners may see 100 twice.
                    listener.onProgress(100, total);
                    listener.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This runs whether the failure came before or after the file was opened, so
                    // no partial file is left behind.
                    file.delete();
                    listener.onFail();
                }
            }
        }, "lib-common-download").start();
    }
}
