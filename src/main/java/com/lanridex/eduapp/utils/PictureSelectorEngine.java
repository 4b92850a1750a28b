/*
 * Implements PictureSelector's image engine by passing every load to Glide, and hands out one
 * shared instance that createGlideEngine creates on its first call. Full views load the url as it
 * is. Folder covers and grid cells are downscaled and center-cropped to fixed sizes, and GIFs load
 * as animated images.
 */
package com.lanridex.eduapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loading for PictureSelector, done with Glide.
 */
public class PictureSelectorEngine implements ImageEngine {
    private static PictureSelectorEngine instance;

    private PictureSelectorEngine() {
    }

    public static ImageEngine createGlideEngine() {
        if (instance == null) {
            instance = new PictureSelectorEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Long pictures are shown in the plain image view as well.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap gives folder covers a still image, the first frame for a GIF, cropped to 180 by
        // 180 px.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells request 200 by 200 px, center-cropped, so the list decodes small thumbnails
        // rather than full pictures.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
