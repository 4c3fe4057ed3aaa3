/*
 * Process-wide, synchronized cache from asset path to Typeface, so each font file is read from the
 * assets at most once.
 */
package com.cyredex.smart.view.widget.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the assets once and hands out the same Typeface afterwards. A font that
 * isn't in the assets gives null, i.e. the default typeface.
 */
public class FontCache {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface getTypeface(String fontName, Context context) {
        if (!CACHE.containsKey(fontName)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (RuntimeException e) {
                // 字体文件不存在时用默认字体
            }
            // A failed load is stored as null too, and containsKey rather than get is tested, so
            // the failure is not retried on later calls.
            CACHE.put(fontName, typeface);
        }
        return CACHE.get(fontName);
    }
}
