/*
 * Carries a finished download's URL and file path. When posted to a handler, it calls the
 * Downloader's current listener with onComplete on that handler's thread.
 */
package download;

public class CompleteRunnable implements Runnable {

    public final String url;
    public final String path;
    public final Downloader downloader;

    public CompleteRunnable(Downloader downloader, String url, String path) {

        this.downloader = downloader;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        downloader.listener.onComplete(url, path);
    }
}
