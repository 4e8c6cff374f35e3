/*
 * Asks for runtime permissions and calls back once: requestPermissions asks only for those not yet
 * granted and parks the listener under the request code, and onRequestPermissionsResult takes it
 * out and reports success or the denied list.
 */
package com.lannovia.milai.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions and tells the listener the outcome; the activity hands its
 * onRequestPermissionsResult here (BaseActivity does).
 */
public class XPermissionUtils {

    /**
     * Static and keyed by request code: a listener waits here until its result arrives, and a
     * second request with the same code replaces it.
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Everything already granted: the callback runs at once, with no system dialog.
            listener.onPermissionGranted();
        } else {
            listeners.put(requestCode, listener);
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        // Results for codes not registered here are ignored.
        if (listener == null) {
            return;
        }
        listeners.remove(requestCode);
        List<String> denied = new ArrayList<>();
        boolean alwaysDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denied permission with no rationale to show counts as denied for good, so the
                // system dialog will not appear for it again.
                alwaysDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied.toArray(new String[0]), alwaysDenied);
        }
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied);
    }
}
