package com.ralsadex.ubox.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Scales to a fixed width while keeping the aspect ratio, or to a fixed height when the width is
 * 0.
 */
public class ImageTransformationGlide extends BitmapTransformation {

    private int desiredWidth;
    private int desiredHeight;

    public ImageTransformationGlide(int width, int height) {
        this.desiredWidth = width;
        this.desiredHeight = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap bitmap = source;
        if(desiredWidth != 0) {
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            // e.g. a 400x300 source with width 200 gives height 150; the int cast drops the
            // fraction.
            int targetHeight = (int) (desiredWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, targetHeight, false);
            // The source is left to Glide, which may still hold it in its cache or pool.
            bitmap = result;
        } else{

            double aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            // e.g. a 300x400 source with height 200 gives width 150.
            int targetWidth = (int) (desiredHeight * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, desiredHeight, false);
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * Adds the class and the desired size to the cache key, so different sizes keep separate entries.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("ImageTransformationGlide" + desiredWidth + "x" + desiredHeight)
                .getBytes(Key.CHARSET));
    }

}
