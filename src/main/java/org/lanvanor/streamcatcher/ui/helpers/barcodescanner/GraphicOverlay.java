package org.lanvanor.streamcatcher.ui.helpers.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view over the camera preview; it keeps the size and mirroring of the analysed frames. */
public class GraphicOverlay extends View {

    private int mImageWidth;
    private int mImageHeight;
    private boolean mIsImageFlipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of the analysed image, not of this view. The values are kept until the next call.
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mIsImageFlipped = isFlipped;
    }
}
