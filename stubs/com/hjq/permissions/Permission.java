package com.hjq.permissions;

/**
 * Part of the XXPermissions replacement (com.hjq.permissions), written for this app: permission
 * names.
 */
public final class Permission {
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
