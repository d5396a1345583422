/*
 * Builds an ACTION_VIEW intent that carries the url and the PDF MIME type, so any app that views
 * PDFs can handle it, and starts it from the stored context.
 */
package org.lanvanor.streamcatcher.ui.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens a PDF document in the PDF viewer that the device has.
 */
@Singleton
public class PdfLoaderHelper {

    public static final String PDF_MIME_TYPE = "application/pdf";

    private Context mContext;

    @Inject
    public PdfLoaderHelper() {
    }

    /**
     * Must be called before loadFile, which starts the activity from this context.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void loadFile(String url) {
        final Intent viewPdfIntent = new Intent(Intent.ACTION_VIEW);
        viewPdfIntent.setDataAndType(Uri.parse(url), PDF_MIME_TYPE);
        mContext.startActivity(viewPdfIntent);
    }
}
