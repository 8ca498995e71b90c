package com.c.a.b;

import android.graphics.Bitmap;

/**
 * Stand-in for the outside image loader's options builder under its shrunk name: hands each
 * setting on to Universal Image Loader's DisplayImageOptions.Builder.
 */
public class f_2 {

    private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

    /** image shown while loading */
    public f_2 a(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    /** image shown for an empty uri */
    public f_2 b(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    /** image shown when loading fails */
    public f_2 c(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    /** cache in memory */
    public f_2 a(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    /** cache on disk */
    public f_2 b(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    /** consider EXIF orientation */
    public f_2 d(boolean consider) {
        builder.considerExifParams(consider);
        return this;
    }

    public f_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** build */
    public DisplayImageOptions a() {
        return new DisplayImageOptions(builder.build());
    }
}
