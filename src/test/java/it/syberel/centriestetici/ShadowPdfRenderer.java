/*
 * Replaces PdfRenderer in Robolectric tests with a text scan: the constructor reads the whole
 * descriptor and counts page objects, which sets getPageCount. openPage builds a Page
 * reflectively, and the nested Page shadow has an empty constructor, a fixed size and a white
 * render. close may run once; a second call throws.
 */
package it.syberel.centriestetici;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test-only PdfRenderer (the real one throws under Robolectric): counts the file's pages, 200 x 100, rendered white. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject PdfRenderer real;
    int pages;
    boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // ISO-8859-1 maps each byte to one char, so binary PDF streams decode without error and
        // the regex sees the raw markers.
        String text = new String(new ParcelFileDescriptor.AutoCloseInputStream(input).readAllBytes(), StandardCharsets.ISO_8859_1);
        // The \b keeps the page-tree node out: in "/Type /Pages ... /Type/Page" only the second
        // matches, so pages is 1.
        for (Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(text); m.find(); ) pages++;
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The Page shadow's empty constructor runs here, so the index is kept nowhere and every
        // page looks the same.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        if (closed) throw new IllegalStateException("Already closed"); // as the real one
        closed = true;
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 100;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            // Clip, transform and mode are ignored; the whole bitmap is filled.
            bitmap.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
