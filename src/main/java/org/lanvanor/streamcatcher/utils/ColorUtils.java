package org.lanvanor.streamcatcher.utils;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour that a "#RRGGBB" or "#AARRGGBB" text names, or the fallback when it names none.
     */
    public static int getColorFromHexString(int fallbackColor, String hexColor) {
        // Empty text would make parseColor throw an exception that the catch below does not take,
        // so it is checked first.
        if (hexColor == null || hexColor.isEmpty()) {
            return fallbackColor;
        }
        try {
            // parseColor also takes names such as "red", which then do not give the fallback.
            return Color.parseColor(hexColor);
        } catch (IllegalArgumentException e) {
            return fallbackColor;
        }
    }
}
