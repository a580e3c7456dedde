package com.rallero.business.cos.model;

import java.util.List;

/**
 * The data of the upload key reply: a temporary COS credential, its validity (seconds) and the
 * object names the server reserved for the files asked for.
 */
public class FileListResponse {
    private Credentials credentials;
    private long startTime;
    private long expiredTime;
    private List<String> files;

    public Credentials getCredentials() {
        return credentials;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public List<String> getFiles() {
        return files;
    }

    public static class Credentials {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String sessionToken;

        public String getSecretId() {
            return tmpSecretId;
        }

        public String getSecretKey() {
            return tmpSecretKey;
        }

        public String getToken() {
            return sessionToken;
        }
    }
}
