package com.lanridex.eduapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers: save to the gallery, encode for WeChat thumbnails and for upload.
 */
public class BitmapUtils {
    private Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /**
     * @return true when the picture was added to the system gallery
     */
    public boolean saveBitmapToMedia(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "eduapp_" + System.currentTimeMillis();
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        return url != null;
    }

    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Reads the picture file, scaled down to at most about 1280 px a side, as JPEG in Base64
     * (no line breaks). Returns "" when the file cannot be decoded.
     */
    public String bitmapToBase64_2(String path) {
        if (path == null) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        bitmap.recycle();
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }
}
