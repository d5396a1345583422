/*
 * Shrinks the text so it fits one line of the view's width. Every text change and every size
 * change runs resizeText, which measures the whole text as one line and lowers the size one pixel
 * at a time. Each run starts again from the size captured in the constructor, so text that gets
 * shorter grows back.
 */
package org.lanvanor.streamcatcher.ui.helpers;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to a minimum size, until a line of it fits its width.
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 10;

    /**
     * Size in pixels, read once at construction; resizeText never writes it, so it stays the
     * ceiling for every fit.
     */
    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth() is 0 before the first layout, so this returns early then and onSizeChanged
        // does the first fit.
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        resizeText(width);
    }

    private void resizeText(int width) {
        final int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (availableWidth <= 0 || mMaxTextSize == 0) {
            return;
        }
        final float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        final TextPaint paint = new TextPaint(getPaint());
        float textSize = mMaxTextSize;
        paint.setTextSize(textSize);
        while (textSize > minTextSize && paint.measureText(getText().toString()) > availableWidth) {
            // Example: with a 48px start and a 20px floor (10sp at 2x density), the loop tries 47,
            // 46 and so on until the text fits or the size reaches 20.
            textSize = Math.max(minTextSize, textSize - 1);
            paint.setTextSize(textSize);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
