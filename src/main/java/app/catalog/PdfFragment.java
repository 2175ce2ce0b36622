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

import androidx.fragment.app.Fragment;

import d.a.a.a.e_2;
import pdfview.c_2;
import pdfview.f_2;
import download.a_2;

/**
 * Downloads the PDF at pdfUrl, then shows its pages in a pager. An optional button opens the same
 * URL outside the app.
 */
public class PdfFragment extends Fragment implements a_2.a_3 {

    public boolean browsable;
    public String pdfUrl;

    public RelativeLayout container;
    public e_2 pagerView;
    public ImageButton browseButton;
    public Toast loadingToast;

    public c_2 pdfAdapter;

    @Override
    public View a(LayoutInflater mInflater, ViewGroup group, Bundle bundle) {
        return mInflater.inflate(R.layout.pdf_activity, group, false);
    }

    @Override
    public void a(View view, Bundle bundle) {

        container = (RelativeLayout) view.findViewById(R.id.remote_pdf_root);

        browseButton = (ImageButton) view.findViewById(R.id.browsable_button);
        browseButton.setVisibility(browsable ? View.VISIBLE : View.GONE);
        if (browsable) {
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(PdfFragment.this.pdfUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    a(intent, null);
                }
            });
        }

        // The pager is created here but only enters the layout once the download reports the local
        // file.
        pagerView = new e_2(n(), pdfUrl, PdfFragment.this);

        pagerView.setId(R.id.pdfViewPager);

        loadingToast = Toast.makeText(n(), this.a(R.string.Loading), Toast.LENGTH_SHORT);
        loadingToast.show();

    }

    /**
     * Download progress is not shown.
     */
    @Override
    public void a(int current, int max) {

    }

    /**
     * Errors are only printed; the container keeps its original content and no pager appears.
     */
    @Override
    public void a(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void a(String pdfPath, String fileName) {

        if (loadingToast != null) {
            loadingToast.cancel();
        }

        // Only the part after the last '/' is passed. For example, "/data/x/doc.pdf" gives
        // "doc.pdf"; a path with no '/' is passed whole.
        pdfAdapter = new c_2(n(), pdfPath.substring(pdfPath.lastIndexOf('/') + 1));
        pagerView.setAdapter(pdfAdapter);

        // This also removes the browse button, which is why it is re-added below.
        container.removeAllViews();

        browseButton.setVisibility(browsable ? View.VISIBLE : View.GONE);
        browseButton.setBackground(a.h.f.a_2.c(n(), R.drawable.circle_browsable_button));
        browseButton.setImageResource(R.drawable.browsable);
        browseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        browseButton.setAdjustViewBounds(true);

        pagerView.setVisibility(View.VISIBLE);

        container.addView(pagerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Added after the pager so it draws on top of the pages.
        container.addView(browseButton);

    }

    @Override
    public void Z() {

        this.F = true;

        // release the cached page bitmaps and the renderer
        if (pdfAdapter != null) {

            if (pdfAdapter.e != null) {

                f_2 cache = (f_2) pdfAdapter.e;

                for (int i = 0; i < cache.b; i++) {

                    if (cache.a[i] != null) {

                        // Clearing the slot after recycle keeps a recycled bitmap from being drawn
                        // or recycled again.
                        cache.a[i].recycle();

                        cache.a[i] = null;

                    }

                }

            }

            if (pdfAdapter.d_4 != null) {

                pdfAdapter.d_4.close();

            }

        }

    }

}
