/*
 * Shows url in a WebView with JavaScript turned on. Urls matching one of two markers are wrapped
 * in an iframe and loaded through loadData. PDFs, and one named site's "/file.html" pages, go
 * through the Google Docs viewer, and anything else loads directly. A loading toast lasts until
 * the first page finishes, and an optional browse button opens url in another app. url and
 * browsable must be set before the view is created.
 */
package app.catalog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

@SuppressLint("SetJavaScriptEnabled")
public class WebPageFragment extends Fragment {

    public String url;
    public boolean browsable;

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_pager_web_view, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        webView = view.findViewById(R.id.web_view);

        final ImageButton browseButton = view.findViewById(R.id.browsable_button);

        browseButton.setVisibility(browsable ? View.VISIBLE : View.GONE);
        if (browsable) {
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebPageFragment.this.url)), null);
                }
            });
        }

        final Toast loadingToast = Toast.makeText(getContext(), this.getString(R.string.Loading), Toast.LENGTH_SHORT);
        loadingToast.show();

        // Each finished page cancels the toast, so it goes away at the first finished load or when
        // its short duration ends.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingToast.cancel();
            }
        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Loading is queued on the WebView's message queue, so it runs after onViewCreated has
        // returned.
        webView.post(new Runnable() {
            @Override
            public void run() {

                // booking pages are embedded in an iframe, PDFs go through the Google viewer
                if (WebPageFragment.this.url != null && WebPageFragment.this.url.contains("acuity")) {

                    // The url is HTML-escaped before it goes into the src attribute, so a '"' in
                    // it becomes "&quot;" and cannot end the attribute. This form has a fixed
                    // height of 800 and loads an extra script after the iframe.
                    webView.loadData("<iframe src=\"" + TextUtils.htmlEncode(WebPageFragment.this.url) + "\" width=\"100%\" height=\"800\" frameBorder=\"0\"></iframe>\n<script src=\"https://d3gxy7nm8y4yjr.cloudfront.net/js/embed.js\" type=\"text/javascript\"></script>" , "text/html", "utf-8");

                } else if(WebPageFragment.this.url != null && WebPageFragment.this.url.contains("shedul")) {

                    // This form fills the full height and adds no script.
                    webView.loadData("<iframe src=\"" + TextUtils.htmlEncode(WebPageFragment.this.url) + "\" width=\"100%\" height=\"100%\" frameBorder=\"0\"></iframe>\n" , "text/html", "utf-8");

                } else {

                    String address = WebPageFragment.this.url;
                    if (WebPageFragment.this.url != null && (WebPageFragment.this.url.contains(".pdf") || ( WebPageFragment.this.url.endsWith("/file.html") && NavigationState.current.siteName.equals("democlient")))) {
                        // Only the loaded address goes through the viewer: the field keeps the
                        // original url for the browse button and for a view made again.
                        address = "http://docs.google.com/gview?embedded=true&url=" + WebPageFragment.this.url;
                    }

                    webView.loadUrl(address);

                }

            }
        });

    }

    /**
     * Destroys the WebView when the view goes away, then lets the base class finish.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The field still refers to the destroyed WebView until the next onViewCreated
            // replaces it.
            webView.destroy();
        }
        super.onDestroyView();
    }

}
