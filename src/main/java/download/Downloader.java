/*
 * Fetches a URL into a file on a new background thread and streams it in 1024-byte reads. It
 * reports back only by posting ProgressRunnable, CompleteRunnable or ErrorRunnable to the given
 * Handler, so listener callbacks run on that handler's thread, and with no handler no callback is
 * ever delivered. The listener falls back to a no-op implementation, so those runnables can call
 * it without a null check. The context argument is not kept.
 */
package download;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader implements DownloadContract {

    public Handler handler;
    /**
     * This is replaced by the constructor argument unless that is null.
     */
    public DownloadListener listener = new NoOpListener();

    public Downloader(Context context, Handler handler, DownloadListener listener)
    {
        this.handler = handler;
        // Passing a null listener keeps the NoOpListener.
        if (listener != null) this.listener = listener;
    }

    /**
     * Returns at once. Each call starts its own thread, and all calls share this downloader's
     * handler and listener.
     */
    public void download(final String url, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream input = null;
                OutputStream output = null;
                HttpURLConnection connection = null;
                int progress = 0;
                int totalDownloaded = 0;
                int totalSize = 0;
                try {
                    // FileOutputStream creates or empties the target file before any connection is
                    // made, so the file exists even when the download then fails.
                    output = new FileOutputStream(new File(path));

                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength returns -1 when the server sends no length, and that -1 is
                    // what onProgress receives as the total.
                    totalSize = connection.getContentLength();

                    byte data[] = new byte[1024];
                    int count = 0;
                    input = new BufferedInputStream(connection.getInputStream());
                    // read returns -1 at end of stream, which ends the loop. totalDownloaded
                    // counts every byte, while progress counts only the bytes since the last
                    // report.
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                        totalDownloaded += count;
                        progress += count;

                        // Report progress about every 150 KB
                        if (listener != null && progress > 150 * 1024) {
                            if (handler != null) {
                                handler.post(new ProgressRunnable(Downloader.this, totalDownloaded, totalSize));
                            }
                            progress = 0;
                        }
                    }
                    connection.disconnect();
                    output.close();

                    if (handler != null) {
                        // Completion is posted only after the output stream is closed, so the
                        // listener sees a complete file.
                        handler.post(new CompleteRunnable(Downloader.this, url, path));
                    }

                } catch (MalformedURLException exception) {
                    // MalformedURLException is a subclass of IOException and is caught first, but
                    // both branches post the same ErrorRunnable.
                    if (handler != null) {
                        handler.post(new ErrorRunnable(Downloader.this, exception));
                    }
                } catch (IOException exception) {
                    if (handler != null) {
                        handler.post(new ErrorRunnable(Downloader.this, exception));
                    }
                } finally {
                    // Whatever failed, the file, the stream and the connection are let go.
                    try {
                        // These streams may already be closed by the try block, and closing them
                        // again has no effect.
                        if (output != null) output.close();
                        if (input != null) input.close();
                    } catch (IOException ignored) {
                    }
                    if (connection != null) connection.disconnect();
                }



            }
        }).start();

    }

    /**
     * An inner class whose callbacks do nothing. It is the default listener, so runnables can
     * always call listener methods.
     */
    public class NoOpListener implements DownloadListener {

        @Override
        public void onProgress(int progress, int total) {

        }

        @Override
        public void onComplete(String url, String path) {

        }

        @Override
        public void onError(Exception exception) {

        }
    }
}
