/*
 * Each getter loads its typeface from the app's assets on the first call and keeps it in a static
 * field. Later calls from any Context return that same Typeface.
 */
package com.albelio.of.bts.FontUtil;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces from assets/fonts, each loaded once and then reused.
 */
public class Font {

    /**
     * These are shared by the whole process, so the Context passed in is used only for the first
     * load of each font.
     */
    private static Typeface ubuntuRegular, ubuntuMedium, neuro;

    public static Typeface ubuntu_regular_font(Context context) {
        if (ubuntuRegular == null)
            ubuntuRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
        return ubuntuRegular;
    }

    public static Typeface ubuntu_medium_font(Context context) {
        if (ubuntuMedium == null)
            ubuntuMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Medium.ttf");
        return ubuntuMedium;
    }

    public static Typeface neuro_font(Context context) {
        if (neuro == null)
            neuro = Typeface.createFromAsset(context.getAssets(), "fonts/Neuropol.ttf");
        return neuro;
    }
}
