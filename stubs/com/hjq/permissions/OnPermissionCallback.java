// Part of the XXPermissions replacement (com.hjq.permissions, not on Maven Central), written for
// this app: the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Some permissions were granted; all tells whether every requested one was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions were denied; never tells whether one was denied for good (the system will
     * not ask again).
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
