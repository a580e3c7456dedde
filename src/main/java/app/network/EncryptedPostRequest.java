/*
 * Sends a request whose parameter map is given up front, and gzips the body built from it, falling
 * back to the uncompressed body if compression throws.
 */
package app.network;

import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * POST of already encrypted parameters; the form body is gzip-compressed (callers send the
 * Content-Encoding header).
 */
public class EncryptedPostRequest extends StringRequest {

    public Map<String, String> params;

    public EncryptedPostRequest(int method, String url, Map<String, String> params, Response.Callback<String> callback) {
        super(method, url, callback);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public byte[] getBody() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // The gzip stream must be closed before toByteArray so the trailer is flushed into
            // bos; reading bos earlier would give a truncated stream.
            gzip.write(super.getBody());
            gzip.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return super.getBody();
        }
    }
}
