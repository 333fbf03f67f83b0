/*
 * Gives Matisse's picker a way to draw thumbnails. Each Uri is loaded through Glide as a still
 * bitmap, with the given placeholder shown until it is ready.
 */
package com.selnora.carrier.utils.http;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse's image engine on Glide: draws square, centre-cropped thumbnails.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Both sides are set to resize, and centerCrop fills that square by trimming the longer
        // side rather than stretching.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }
}
