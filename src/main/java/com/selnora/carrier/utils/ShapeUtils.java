/*
 * Builds a solid-colour rectangle drawable with rounded corners.
 */
package com.selnora.carrier.utils;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    public static GradientDrawable createRoundedDrawable(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // cornerRadius is in pixels, applied equally to all four corners.
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

}
