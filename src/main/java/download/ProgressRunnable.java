/*
 * Carries a snapshot of downloaded bytes and total size. When posted, it passes them to the
 * Downloader's current listener through onProgress, so later reads do not change the reported
 * numbers.
 */
package download;

public class ProgressRunnable implements Runnable {

    public final int downloaded;
    public final int total;
    public final Downloader downloader;

    public ProgressRunnable(Downloader downloader, int downloaded, int total) {

        this.downloader = downloader;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {

        this.downloader.listener.onProgress(downloaded, total);
    }
}
