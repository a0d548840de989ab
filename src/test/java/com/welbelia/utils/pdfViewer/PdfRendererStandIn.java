/*
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer), for the tests only:
 * Robolectric 4.18.1 has no renderer for SDK 35, whose PdfRenderer hands the file to native code.
 * This shadow reads the document with Apache PDFBox and draws a page into the Bitmap that the app
 * hands to Page.render. A test asks for it with @Config(shadows = {PdfRendererStandIn.class,
 * PdfRendererStandIn.PageStandIn.class}).
 */
package com.welbelia.utils.pdfViewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The real renderer is reached through mReal so openPage can pass it to the Page constructor. The
 * loaded document in mDocument is shared with every page that constructor makes.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {

    @RealObject
    private PdfRenderer mReal;

    private PDDocument mDocument;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The whole file is read into memory, because the document is loaded from a byte array.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at end of file.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // A file PDFBox cannot parse makes this constructor throw its IOException.
        mDocument = Loader.loadPDF(bytes.toByteArray());
    }

    @Implementation
    protected int getPageCount() {
        return mDocument.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds a real Page through its hidden (renderer, index) constructor, which Robolectric
        // routes to PageStandIn. The index is not checked here, so a bad one fails only when the
        // page's size or image is first asked for.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, mReal),
                ReflectionHelpers.ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            // Pages keep using this document, so it must not be closed while any page is still
            // drawing.
            mDocument.close();
        } catch (IOException ignored) {
            // nothing is left open
        }
    }

    /** A page of the stand-in's document: its size in points, drawn by PDFBox. */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        private PDDocument mDocument;
        private int mIndex;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract finds the renderer's shadow, so the page reads the very document the
            // renderer loaded.
            mDocument = ((PdfRendererStandIn) Shadow.extract(renderer)).mDocument;
            mIndex = index;
        }

        @Implementation
        protected int getWidth() {
            // The media box is in points and is cut to an int; a width of 595.28 gives 595.
            return (int) mDocument.getPage(mIndex).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) mDocument.getPage(mIndex).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            try {
                // Scale is the bitmap's width over the page's width in points, so a 612-point page
                // drawn into a 1224-pixel bitmap renders at 2.0. destClip, transform and
                // renderMode are not used.
                BufferedImage image = new PDFRenderer(mDocument).renderImage(mIndex,
                        (float) destination.getWidth() / getWidth());
                // Copies only the overlap of image and bitmap, so rounding in the scaled image
                // never writes past the bitmap's edges.
                int w = Math.min(image.getWidth(), destination.getWidth());
                int h = Math.min(image.getHeight(), destination.getHeight());
                // getRGB returns packed ARGB ints, the layout setPixels expects, row stride w.
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                destination.setPixels(pixels, 0, w, 0, 0, w, h);
            } catch (IOException e) {
                // render declares no checked exception, so a PDFBox failure surfaces unchecked.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Nothing to release here; the document belongs to the renderer, which closes it.
         */
        @Implementation
        protected void close() {
        }
    }
}
