/* Stand-in for ML Kit's Barcode (its decoder is native, can't run here): the decoded text. */
package com.google.mlkit.vision.barcode;

public final class Barcode {

    private final String mRawValue;

    Barcode(String rawValue) {
        mRawValue = rawValue;
    }

    public String getRawValue() {
        return mRawValue;
    }
}
