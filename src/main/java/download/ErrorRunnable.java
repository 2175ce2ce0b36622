/*
 * Carries the exception that ended a download. When posted, it hands that exception to the
 * Downloader's current listener through onError.
 */
package download;

public class ErrorRunnable implements Runnable {

    public final Exception error;
    public final Downloader downloader;

    public ErrorRunnable(Downloader downloader, Exception exception) {

        this.downloader = downloader;
        this.error = exception;
    }

    @Override
    public void run() {

        downloader.listener.onError(error);
    }
}
