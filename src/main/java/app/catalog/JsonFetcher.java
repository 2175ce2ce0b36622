/*
 * Downloads the site's data file from dataUrl as text on whatever thread runs it. It posts the
 * text through the handler so the listener receives it on the constructing thread's looper. When
 * the download fails or the body is empty, nothing is posted and onDataLoaded is not called.
 */
package app.catalog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonFetcher implements Runnable {

    public JsonListener listener;

    public JsonFetcher(JsonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        StringBuilder sb = null;
        BufferedReader in = null;

        // The address is read at run time, so it follows whatever NavigationState.current holds
        // when the download starts.
        String url = NavigationState.current.dataUrl;

        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestProperty("charset", "utf-8");
            http.setUseCaches(false);
            in = new BufferedReader(new InputStreamReader(http.getInputStream()));
            String line;
            sb = new StringBuilder();
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();
        } catch (Exception e) {
            // a failed download delivers nothing, not a partial text
            sb = null;
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }

        // A failure (sb null) and an empty body both become "", so neither case reaches the
        // listener.
        String result = sb == null ? "" : sb.toString();

        if (result != null && !result.equals("")) {

            Message message = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("message", result);
            message.setData(data);
            handler.sendMessage(message);

        }

    }

    /**
     * The Handler binds to the looper of the creating thread, which is where onDataLoaded will run.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            listener.onDataLoaded(msg.getData().getString("message"));

        }

    };

    public interface JsonListener {

        public void onDataLoaded(String content);

    }

}
