package com.mivorio.dev160278.app188767;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ads.AdBanner;

/** The ad banner and its size: sizes are in dp, width by height. */
final class AdLayoutHelper {

    private AdLayoutHelper() {
    }

    static View createAdView(LayoutInflater inflater) {
        return new AdBanner(inflater.getContext());
    }

    static Point getAdSize() {
        return new Point(320, 50);
    }

    /** The size applies only where the screen is as wide as the banner. */
    static boolean shouldApplyAdSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels >= toPixels(context, getAdSize().x);
    }

    static void applyAdSize(View adView, Point size) {
        Context context = adView.getContext();
        adView.setLayoutParams(new LinearLayout.LayoutParams(toPixels(context, size.x), toPixels(context, size.y)));
    }

    /** Three quarters of the size, for short screens. */
    static void applyCompactSize(View adView, Point size) {
        applyAdSize(adView, new Point(size.x * 3 / 4, size.y * 3 / 4));
    }

    private static int toPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
