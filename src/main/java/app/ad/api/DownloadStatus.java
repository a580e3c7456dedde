package app.ad.api;

/**
 * Download state of an app ad: 1 idle, 2 downloading, 3 finished, 4 installed, 5 failed, 6 paused.
 */
public class DownloadStatus {

    public int status;
    public int progress;

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
