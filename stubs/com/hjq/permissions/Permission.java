// Part of the XXPermissions replacement (com.hjq.permissions, not on Maven Central), written for
// this app: permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
