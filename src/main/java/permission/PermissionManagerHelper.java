package permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.broadcast.LocalBroadcastSender;

import com.samsung.android.mdx.telvitra.deviceinfo.permissions.view.GrantPermissionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks and requests runtime permissions for PermissionManagerContentProvider: grant requests go through
 * GrantPermissionActivity, whose grant broadcasts (global) and rationale broadcasts (local) are stored per
 * permission while the receivers are registered.
 */
public class PermissionManagerHelper {
    public static final String ACTION_GRANT = "com.samsung.android.mdx.telvitra.deviceinfo.permission.ACTION_GRANT";
    public static final String ACTION_RATIONALE = "com.samsung.android.mdx.telvitra.deviceinfo.permission.ACTION_RATIONALE";
    private static final String PREFS = "PERMISSION_MANAGER";

    private final Context context;
    private final Map<String, Boolean> rationales = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver grantReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String name = intent.getStringExtra("keyPermissionName");
            if (name != null) {
                // A grant result arrived, so the user has been asked about this permission.
                prefs().edit().putBoolean(name, true).apply();
            }
        }
    };

    private final BroadcastReceiver rationaleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String name = intent.getStringExtra("keyPermissionName");
            if (name != null) {
                synchronized (rationales) {
                    rationales.put(name, intent.getBooleanExtra("keyPermissionRationale", false));
                }
            }
        }
    };

    public PermissionManagerHelper(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void registerBroadcastReceivers() {
        if (registered) {
            return;
        }
        ContextCompat.registerReceiver(context, grantReceiver, new IntentFilter(ACTION_GRANT), ContextCompat.RECEIVER_NOT_EXPORTED);
        LocalBroadcastSender.getInstance(context).registerReceiver(rationaleReceiver, new IntentFilter(ACTION_RATIONALE));
        registered = true;
    }

    public synchronized void unregisterBroadcastReceivers() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(grantReceiver);
        LocalBroadcastSender.getInstance(context).unregisterReceiver(rationaleReceiver);
        registered = false;
    }

    /** The asked permissions (extra keyPermissionsList) that are already granted, comma-separated. */
    public String getPregrantedPermissions(Bundle extras) {
        String[] asked = extras == null ? null : extras.getStringArray("keyPermissionsList");
        StringBuilder granted = new StringBuilder();
        if (asked != null) {
            for (String permission : asked) {
                if (isPermissionGranted(permission)) {
                    if (granted.length() > 0) {
                        granted.append(',');
                    }
                    granted.append(permission);
                }
            }
        }
        return granted.toString();
    }

    public void grantPermission(String permission) {
        Intent intent = new Intent(context, GrantPermissionActivity.class);
        intent.putExtra("keyPermissionsList", new String[]{permission});
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        synchronized (rationales) {
            return Boolean.TRUE.equals(rationales.get(permission));
        }
    }

    public boolean getHasPromptedUserBefore(String permission) {
        return prefs().getBoolean(permission, false);
    }
}
