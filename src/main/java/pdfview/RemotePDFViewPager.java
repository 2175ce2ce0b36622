package pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import download.DownloadContract;
import download.Downloader;

import java.io.File;

/**
 * Pager of a remote PDF: on creation it downloads url into the cache dir, under the part of the URL
 * after its last '/' (the name PdfFragment opens), and reports progress, completion and errors to
 * listener on the main thread.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadContract.DownloadListener listener) {
        super(context);
        // The name is the text after the last '/', so .../docs/menu.pdf gives menu.pdf. Without a
        // '/' the whole url is used, and URLs that end alike share one file.
        File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        new Downloader(context, new Handler(Looper.getMainLooper()), listener).download(url, file.getAbsolutePath());
    }
}
