/*
 * A full-screen activity that requests the permissions named in its launch intent and reports each
 * outcome through broadcasts. If every listed permission is already granted, or no list was
 * passed, it finishes without prompting. Otherwise it asks for the whole list at once. After the
 * result arrives, it broadcasts each permission's grant state, sends an extra permission-specific
 * broadcast for record audio and Bluetooth connect, and sends the rationale state as a local
 * broadcast before finishing.
 */
package com.samsung.android.mdx.telvitra.deviceinfo.permissions.view;

import androidx.core.content.ContextCompat;

import app.broadcast.LocalBroadcastSender;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import app.base.BaseActivity;

import logging.Logger2;

import androidx.core.app.ActivityCompat;

public class GrantPermissionActivity extends BaseActivity {
    public final String TAG = "GrantPermissionActivity";
    /**
     * Holds the list from the launch intent. The result callback uses its own parameter of the
     * same name, not this field.
     */
    public String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        permissions = getIntent().getStringArrayExtra("keyPermissionsList");
        if (permissions != null) {
            for (String permission: permissions) {
                // Finding the first missing permission is enough to request the entire array,
                // including entries already granted, with request code 101, which the result
                // callback matches.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 101);
                    return;
                } else {
                    Logger2.i(TAG, "Already permission was granted : " + permission);
                }
            }
            finish();
        } else {
            Logger2.i(TAG, "requestedPermission is null");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result returns before any broadcast and before finish is called.
        if (permissions.length == 0) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                for (int i = 0; i < permissions.length; i++) {
                    Logger2.d("onRequestPermissionsResult(permission grant) : "+permissions[i]+" / "+(grantResults[i]==PackageManager.PERMISSION_GRANTED ?"True":"False"));
                    String permission = permissions[i];
                    boolean result = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    Logger2.d("send permission(" + permission + ") grant result : " + result);

                    Intent intent = new Intent("com.samsung.android.mdx.telvitra.deviceinfo.permission.ACTION_GRANT");
                    intent.putExtra("keyPermissionName", permission);
                    intent.putExtra("keyPermissionGrant", result);
                    // This grant broadcast goes through the application context to the system,
                    // unlike the rationale broadcast below, which stays local to the app.
                    getApplicationContext().sendBroadcast(intent);

                    // Listeners for a single permission also get a dedicated action that carries
                    // only the grant flag.
                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                        intent = new Intent("com.samsung.android.mdx.telvitra.deviceinfo.ACTION_GRANT.android.permission.RECORD_AUDIO");
                        intent.putExtra("keyPermissionGrant", result);
                        getApplicationContext().sendBroadcast(intent);
                    }

                    if (permission.equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                        intent = new Intent("com.samsung.android.mdx.telvitra.deviceinfo.ACTION_GRANT.android.permission.BLUETOOTH_CONNECT");
                        intent.putExtra("keyPermissionGrant", result);
                        getApplicationContext().sendBroadcast(intent);
                    }

                    permission = permissions[i];
                    // The rationale flag is read after the user has answered, so it reflects the
                    // response just given.
                    result = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    Logger2.d("send permission(" + permission + ") rationale result : " + result);
                    intent = new Intent("com.samsung.android.mdx.telvitra.deviceinfo.permission.ACTION_RATIONALE");
                    intent.putExtra("keyPermissionName", permission);
                    intent.putExtra("keyPermissionRationale", result);
                    LocalBroadcastSender.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
                break;

            default:
                break;
        }
        // The activity finishes for every request code once the results have been handled.
        finish();
    }
}
