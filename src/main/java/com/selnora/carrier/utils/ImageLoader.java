/*
 * Loads an image from a URL into an ImageView through Glide, using the view's context.
 */
package com.selnora.carrier.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(final String imageUrl, ImageView imageView) {
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

}
