/*
 * Loads an image URL as a bitmap into an ImageView through Glide, behind a lazily created
 * singleton.
 */
package com.lanridex.eduapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapLoader {

    private BitmapLoader() {
    }

    private static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (instance == null) instance = new BitmapLoader();
        return instance;
    }

    public void loadBitmap(Context context, String url, ImageView imageView) {
        // Glide.with ties the request to the given context's lifecycle.
        Glide.with(context).asBitmap().load(url).into(imageView);

    }
}
