package com.zendarel.media.picker.b;

import android.app.Application;

/**
 * The picker library's Application base; the app's Application (App) extends it.
 */
public class a extends Application {
}
