/*
 * Shows a remote PDF inside a view pager. onViewCreated builds a RemotePDFViewPager for pdfUrl
 * with this fragment as its download listener and shows a loading toast. onComplete then gives the
 * pager an adapter on the downloaded file and rebuilds the container with the pager and the browse
 * button. onDestroyView frees the cached page bitmaps and closes the renderer. pdfUrl and
 * browsable must be set before the view is created.
 */
package app.catalog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import pdfview.RemotePDFViewPager;
import pdfview.SubsamplingPdfAdapter;
import pdfview.BitmapCache;
import download.DownloadContract;

public class PdfFragment extends Fragment implements DownloadContract.DownloadListener {

    public boolean browsable;
    public String pdfUrl;

    public RelativeLayout container;
    public RemotePDFViewPager pagerView;
    public ImageButton browseButton;
    public Toast loadingToast;

    public SubsamplingPdfAdapter pdfAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.pdf_activity, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        container = view.findViewById(R.id.remote_pdf_root);

        browseButton = view.findViewById(R.id.browsable_button);
        // When browsable is set, the button opens pdfUrl in another app through ACTION_VIEW.
        browseButton.setVisibility(browsable ? View.VISIBLE : View.GONE);
        if (browsable) {
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PdfFragment.this.pdfUrl)), null);
                }
            });
        }

        // The pager is built in code but not attached yet. It joins the container only in
        // onComplete.
        pagerView = new RemotePDFViewPager(getContext(), pdfUrl, PdfFragment.this);

        pagerView.setId(R.id.pdfViewPager);

        loadingToast = Toast.makeText(getContext(), this.getString(R.string.Loading), Toast.LENGTH_SHORT);
        loadingToast.show();

    }

    /**
     * Progress is ignored, so the loading toast is the only sign of activity.
     */
    @Override
    public void onProgress(int current, int max) {

    }

    @Override
    public void onError(Exception e) {
        // Errors are only logged. The toast fades on its own and the container keeps its inflated
        // contents.
        e.printStackTrace();
    }

    @Override
    public void onComplete(String url, String path) {

        // the screen was left before the download ended
        if (getContext() == null) {
            return;
        }

        if (loadingToast != null) {
            loadingToast.cancel();
        }

        // Only the part after the last '/' is passed. For example, "https://x/doc.pdf" gives
        // "doc.pdf"; a url with no '/' is passed whole.
        pdfAdapter = new SubsamplingPdfAdapter(getContext(), url.substring(url.lastIndexOf('/') + 1));
        pagerView.setAdapter(pdfAdapter);

        // Removing every child also detaches the browse button, which is added back last so it
        // sits above the pager in the RelativeLayout.
        container.removeAllViews();

        browseButton.setVisibility(browsable ? View.VISIBLE : View.GONE);
        // The button is restyled as a round image button once the document is on screen.
        browseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_browsable_button));
        browseButton.setImageResource(R.drawable.browsable);
        browseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        browseButton.setAdjustViewBounds(true);

        pagerView.setVisibility(View.VISIBLE);

        // The pager fills the width and wraps its content in height.
        container.addView(pagerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(browseButton);

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // release the cached page bitmaps and the renderer
        if (pdfAdapter != null) {

            if (pdfAdapter.cache != null) {

                BitmapCache cache = (BitmapCache) pdfAdapter.cache;

                // Each bitmap is recycled to free its pixel memory, and its slot is set to null so
                // a recycled bitmap is never drawn again.
                for (int i = 0; i < cache.bufferLength; i++) {

                    if (cache.bitmaps[i] != null) {

                        cache.bitmaps[i].recycle();

                        cache.bitmaps[i] = null;

                    }

                }

            }

            if (pdfAdapter.renderer != null) {

                // Clearing it keeps a closed renderer from being closed again when a later view
                // of this fragment goes away before its own download has replaced the adapter.
                pdfAdapter.renderer.close();

                pdfAdapter.renderer = null;

            }

        }

    }

}
