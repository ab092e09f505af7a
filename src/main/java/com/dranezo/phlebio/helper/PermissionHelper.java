/*
 * request drops permissions that are already granted, then either reports success at once or
 * starts the system request. onRequestPermissionsResult sorts the answer into full grant, partial
 * grant, refusal for good or plain refusal. Each request replaces the earlier callback, and
 * results under another request code are ignored, so several helpers can share one activity.
 */
package com.dranezo.phlebio.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for a set of runtime permissions under one request code and reports the outcome to a
 * PermissionCallback. The activity must hand its onRequestPermissionsResult on to this helper.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onIndividualPermissionGranted(String[] grantedPermission, int requestCode);

        void onPermissionDenied(int requestCode);

        void onPermissionDeniedBySystem(int requestCode);
    }

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        // A helper that was never asked to request (NewMainActivity swaps in new ones while a
        // request is open) reports to its activity.
        if (activity instanceof PermissionCallback) callback = (PermissionCallback) activity;
    }

    public void request(PermissionCallback callback) {
        // Must not be null: the all-granted branch below calls it directly.
        this.callback = callback;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // The manifest declares storage writing up to API 29; later systems never grant it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) continue;
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // No system dialog opens here, so the callback fires synchronously inside request and
            // onRequestPermissionsResult is not involved.
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || callback == null) return;
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        // Empty grantResults, as after an interrupted request, leave granted empty and the flag
        // false, so plain denial is reported.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                // A denial with no rationale to show is taken as a refusal for good; one such
                // permission sets the flag for the whole result.
                neverAskAgain = true;
            }
        }
        // Example: if camera and location are asked for and only camera is granted, granted holds
        // 1 of 2, so onIndividualPermissionGranted gets the camera permission alone.
        if (!granted.isEmpty() && granted.size() == grantResults.length) {
            callback.onPermissionGranted(requestCode);
        } else if (!granted.isEmpty()) {
            callback.onIndividualPermissionGranted(granted.toArray(new String[0]), requestCode);
        } else if (neverAskAgain) {
            // Reached only when nothing was granted, so a partial grant never reports the lasting
            // refusal of the rest.
            callback.onPermissionDeniedBySystem(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }
}
