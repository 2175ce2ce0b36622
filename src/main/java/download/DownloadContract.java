/*
 * Declares the callbacks a download reports through: byte progress against the total size,
 * completion with the URL and file path, or the exception that stopped it.
 */
package download;

public interface DownloadContract {

    interface DownloadListener {

        void onProgress(int progress, int total);

        void onComplete(String url, String path);

        void onError(Exception exception);
    }
}
