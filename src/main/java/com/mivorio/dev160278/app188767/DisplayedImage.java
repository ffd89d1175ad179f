package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** The image an ImageViewTouchBase shows. */
final class DisplayedImage {

    private final Bitmap bitmap;

    DisplayedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Decodes an asset, halved in size while both sides stay at least size pixels; null when it
     * can't be read.
     */
    static Bitmap decodeAsset(Context context, String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            decode(context, path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            return decode(context, path, options);
        }
        catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        }
        finally {
            in.close();
        }
    }
}
