package com.hjq.permissions;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the XXPermissions replacement (com.hjq.permissions), written for this app: the steps of
 * a permission request, each open to override. By default the request goes to the system through
 * PermissionFragment and its outcome to the callback.
 */
public interface OnPermissionInterceptor {

    /** Starts the request of the permissions that are not yet granted. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, new ArrayList<>(allPermissions), this, callback);
    }

    /** Some or all permissions are granted. */
    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedPermissions, all);
    }

    /** Some permissions are denied; never: one of them for good. */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
            List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedPermissions, never);
    }

    /** The request is over; skipRequest: everything was already granted, nothing was asked. */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions,
            boolean skipRequest, OnPermissionCallback callback) {
    }
}
