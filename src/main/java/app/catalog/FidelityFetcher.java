/*
 * Downloads baseUrl + "fidelity.json" as text on whatever thread runs it. It passes the text to
 * the listener through a Handler, so onLoaded runs on the looper of the thread that constructed
 * the fetcher, not on the download thread. A failed or empty download calls nothing, so the
 * listener is never told about a failure.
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

public class FidelityFetcher implements Runnable {

    public FidelityListener listener;

    public FidelityFetcher(FidelityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        StringBuilder sb = null;
        BufferedReader in = null;

        String url = NavigationState.current.baseUrl + "fidelity.json";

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

        // A failure (sb null) and an empty body both become "", and the check below then sends no
        // message.
        String result = sb == null ? "" : sb.toString();

        if (result != null && !result.equals("")) {

            Message message = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("message", result);
            message.setData(data);
            handler.sendMessage(message);

        }

    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            listener.onLoaded(msg.getData().getString("message"));

        }

    };

    public interface FidelityListener {

        public void onLoaded(String content);

    }

}
