/*
 * Loads a resource as an RGB_565 bitmap. It decodes the raw stream first and draws the drawable
 * onto a new bitmap only when decoding returns null.
 */
package com.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    /**
     * 以省内存的方式读取一张资源图片；资源不是位图（如 XML 形状）时画到一张位图上
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel and has no alpha, so transparent areas come out
        // opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        // Drawables without an intrinsic size report -1. The floor of 1 keeps createBitmap away
        // from a zero or negative size, so such a shape becomes a 1 by 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
