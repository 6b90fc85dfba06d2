// Part of the XXPermissions replacement (com.hjq.permissions, not on Maven Central), written for
// this app: the steps of a permission request, which the app's interceptor implements.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {

    /** Starts the request of the permissions that are not yet granted. */
    void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback);

    /** Some or all permissions are granted. */
    void grantedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> grantedPermissions, boolean all, OnPermissionCallback callback);

    /** Some permissions are denied; never: one of them for good. */
    void deniedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> deniedPermissions, boolean never, OnPermissionCallback callback);

    /** The request is over; skipRequest: everything was already granted, nothing was asked. */
    void finishPermissionRequest(Activity activity, List<String> allPermissions,
            boolean skipRequest, OnPermissionCallback callback);
}
