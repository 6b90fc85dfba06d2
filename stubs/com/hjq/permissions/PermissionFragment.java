// Part of the XXPermissions replacement (com.hjq.permissions, not on Maven Central), written for
// this app.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A headless fragment that the request adds to the activity. It opens the settings page for a
 * denied special permission, asks the system for the other denied ones, then reports to the
 * interceptor (granted, denied, finish) and removes itself.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private List<String> permissions;
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private OnPermissionPageCallback pageCallback;

    public static void launch(Activity activity, ArrayList<String> permissions, OnPermissionInterceptor interceptor,
            OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static void openSettings(Activity activity, List<String> permissions, OnPermissionPageCallback pageCallback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.pageCallback = pageCallback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> special = specialDenied();
        if (pageCallback != null || !special.isEmpty()) {
            startActivityForResult(XXPermissions.settingsIntent(getActivity(), pageCallback != null ? permissions : special), 1);
        } else {
            askSystem();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pageCallback == null) {
            askSystem();
            return;
        }
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (XXPermissions.getDenied(activity, permissions).isEmpty()) pageCallback.onGranted();
        else pageCallback.onDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        report();
    }

    private List<String> specialDenied() {
        List<String> special = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(getActivity(), permissions)) {
            if (XXPermissions.isSpecial(permission)) special.add(permission);
        }
        return special;
    }

    private void askSystem() {
        List<String> ask = new ArrayList<>();
        for (String permission : XXPermissions.getDenied(getActivity(), permissions)) {
            if (!XXPermissions.isSpecial(permission)) ask.add(permission);
        }
        if (ask.isEmpty()) report();
        else requestPermissions(ask.toArray(new String[0]), 1);
    }

    private void report() {
        Activity activity = getActivity();
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        boolean never = false;
        for (String permission : denied) {
            never |= !XXPermissions.isSpecial(permission) && !activity.shouldShowRequestPermissionRationale(permission);
        }
        if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
    }
}
