package com.sellatec.app.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Ad sizes from the screen: image sizes in pixels, express (template) sizes in dp.
 */
public class AdSizeUtil {

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so these sizes can exceed the app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * Banner width: the screen width in dp.
     */
    public static float getBannerWidth(Activity activity) {
        // This is the same value as getExpressWidth.
        return getExpressWidth(activity);
    }

    /**
     * Splash image width: the screen width in pixels.
     */
    public static int getImageWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    /**
     * Splash image height: the screen height in pixels.
     */
    public static int getImageHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * Splash express width: the screen width in dp.
     */
    public static float getExpressWidth(Activity activity) {
        DisplayMetrics dm = getMetrics(activity);
        // Example: 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    /**
     * Splash express height: the given image height (pixels) in dp.
     */
    public static float getExpressHeight(Activity activity, int imageHeight) {
        // Example: an imageHeight of 1920 px at density 2.75 gives about 698.2 dp.
        return imageHeight / getMetrics(activity).density;
    }
}
