/*
 * Stand-in for the barteksc Android PDF viewer's PDFView: a view usable in layouts that takes
 * the document and its settings but renders nothing (no PDF renderer here).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {
    private Uri document;
    private int currentPage;
    private int spacing;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The settings of one document; load() hands them to the view. */
    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private int pageSpacing;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator spacing(int spacing) {
            pageSpacing = spacing;
            return this;
        }

        public void load() {
            document = uri;
            currentPage = defaultPage;
            spacing = pageSpacing;
        }
    }
}
