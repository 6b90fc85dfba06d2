// Part of the XXPermissions replacement (com.hjq.permissions, not on Maven Central), written for
// this app: the result of a visit to the settings page (XXPermissions.startPermissionActivity).
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    /** Every permission is granted on return. */
    void onGranted();

    /** Some permission is still denied on return. */
    void onDenied();
}
