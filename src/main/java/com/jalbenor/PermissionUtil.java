/*
 * Requests runtime permissions from an activity, asking only for those not yet granted; when all
 * are granted, or the array is empty, no request is made.
 */
package com.jalbenor;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil
{
    static final int REQUEST_CODE = 1;

    /** Asks the user for those of the permissions that are not granted yet. */
    public static void RequestPermission(Activity activity, String[] permissions)
    {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The user's answer reaches the activity's onRequestPermissionsResult under
            // REQUEST_CODE.
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
