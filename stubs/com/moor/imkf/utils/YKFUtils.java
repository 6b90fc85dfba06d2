// Stand-in for the 7moor customer-service SDK (not reachable here): init has no chat service to
// set up.
package com.moor.imkf.utils;

import android.app.Application;

public class YKFUtils {

    public static void init(Application application) {
    }
}
