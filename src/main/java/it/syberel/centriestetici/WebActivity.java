/*
 * Shows the URL from the "newUrl" extra in a fullscreen WebView and picks how to load it by
 * substrings of that URL. Two markers wrap it in a generated iframe page, document links go
 * through an embedded viewer, and the rest load directly. For pages whose URL holds a third
 * marker, a script is downloaded once on a worker thread, kept in pageScript and evaluated after
 * each such page finishes. The WebView history is saved and restored with the instance state, and
 * Back walks that history before leaving.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import app.catalog.BoolRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;
import app.catalog.StringRes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends AppCompatActivity {
    /**
     * Shown in onCreate and cancelled when any page finishes loading or when any key is pressed.
     */
    public Toast loadingToast;
    /**
     * Null until the first script download starts, then one builder reused by later page loads; it
     * is written only on the UI thread.
     */
    public StringBuilder pageScript = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws, so
        // these lines come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.web_activity);


        final String url=getIntent().getStringExtra("newUrl");
        boolean browsable=getIntent().getBooleanExtra("browsable",false);
        WebView webview=findViewById(IdRes.webview);

        ImageButton btnBrowser = findViewById(IdRes.browsable_button);
        // The extra defaults to false, so the button stays hidden when it is absent.
        btnBrowser.setVisibility(browsable?View.VISIBLE:View.GONE);
        if(browsable) {
            btnBrowser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }

        loadingToast = Toast.makeText(this,  getString(StringRes.Loading), Toast.LENGTH_SHORT);
        loadingToast.show();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (loadingToast != null) {
                    loadingToast.cancel();
                }

                // Injection needs the marker and the absence of the checked referrer parameter, so
                // a URL with both is left untouched.
                if(url.contains("gazzettaufficiale")
                        && !url.contains("referrer=Safari")
                ) {
                    // The script is fetched at most once per activity instance, on a worker thread
                    // because the main thread may not use the network, and injected when it has
                    // arrived. If the read fails partway, whatever was read, possibly nothing, stays
                    // cached and is never fetched again.
                    final Runnable inject = new Runnable() {
                        @Override
                        public void run() {
                            // evaluateJavascript è disponibile da android 19
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                webview.evaluateJavascript(pageScript.toString(), new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }
                        }
                    };
                    if (pageScript == null) { // recupero il contenuto del file JS
                        String filename = getResources().getBoolean(BoolRes.isTablet) ? "gazzetta03" : "gazzetta04";
                        Random rand = new Random();
                        // nextInt(10000) yields 0 to 9999, so the version parameter runs from 1 to
                        // 10000 and the request URL usually differs from one fetch to the next.
                        final String scriptUrl = "https://content.example/gazzettaufficiale/gazzettaufficiale/js/" + filename + ".js?version=" + (rand.nextInt(10000) + 1);
                        // Assigned before the thread starts so that a page finishing during the
                        // download sees a non-null builder and starts no second fetch.
                        pageScript = new StringBuilder();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final StringBuilder script = new StringBuilder();
                                BufferedReader reader = null;
                                try {
                                    reader = new BufferedReader(new InputStreamReader(new URL(scriptUrl).openStream()));

                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        // Lines are trimmed and joined with no separator, so the
                                        // script reaches evaluateJavascript with its line breaks
                                        // removed.
                                        script.append(line.trim());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (reader != null) reader.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Appending and evaluation are posted to the WebView's thread,
                                // because WebView methods must run on the UI thread; this also
                                // keeps every write to pageScript on that thread.
                                webview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageScript.append(script);
                                        inject.run();
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // The builder already exists here, so the script is evaluated at once;
                        // while a download is still running it is still empty.
                        inject.run();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }
        });

        webview.getSettings().setLoadsImagesAutomatically(true);
        // Needed for the script tag in the first iframe page and for the injected script.
        webview.getSettings().setJavaScriptEnabled(true);

        if(url.contains("gazzettaufficiale")) {
            // Marker URLs are laid out at their wide viewport width, zoomed out to fit the screen,
            // with pinch zoom on.
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setBuiltInZoomControls(true);
        }

        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // On recreation nothing is loaded here; onRestoreInstanceState brings back the saved
        // history instead.
        if (savedInstanceState == null) {
            String data="";

            if(url.contains("acuity")) {
                // The URL is HTML-escaped before it goes into the src attribute, so a quote or
                // ampersand cannot end the attribute early.
                data = "<iframe src=\"" + TextUtils.htmlEncode(url) + "\" width=\"100%\" height=\"800\" frameBorder=\"0\"></iframe>\n" +
                        "<script src=\"https://d3gxy7nm8y4yjr.cloudfront.net/js/embed.js\" type=\"text/javascript\"></script>";
                webview.loadData(data, "text/html", "utf-8");
            }
            else if(url.contains("shedul")) {
                data = "<iframe src=\"" + TextUtils.htmlEncode(url) + "\" width=\"100%\" height=\"100%\" frameBorder=\"0\"></iframe>\n";
                webview.loadData(data, "text/html", "utf-8");
            }
            else if(url.contains(".pdf") || (url.endsWith("/file.html") && NavigationState.current.siteName.equals("piscinadellerose"))) {
                webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
            }
            else {
                webview.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loadingToast != null) {
            loadingToast.cancel();
        }

        // Back moves to the previous WebView page while one exists and is consumed by returning
        // true; otherwise default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            WebView webview = findViewById(IdRes.webview);
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WebView webview=findViewById(IdRes.webview);
        webview.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WebView webview=findViewById(IdRes.webview);
        webview.saveState(outState);
    }
}
