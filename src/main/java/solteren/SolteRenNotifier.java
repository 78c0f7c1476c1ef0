/*
 * Announces Bluetooth socket events to other apps by broadcast. Connect and disconnect events
 * carry the peer address and go only to receivers whose package has a signature checker that
 * accepts the context. Server open and close events go to two fixed packages by name. Each notify
 * method builds a new intent and passes it either to broadcastToAllowed or to a loop that sends it
 * once per package.
 */
package solteren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

import app.signature.SignatureCheckerFactoryImpl;
import app.policy.SignatureChecker;

public final class SolteRenNotifier {
    /**
     * Gives a signature checker for a package name; when it gives null, that package receives
     * nothing.
     */
    public final SignatureCheckerFactoryImpl signatureRegistry;

    public SolteRenNotifier(SignatureCheckerFactoryImpl factory) {
        this.signatureRegistry = factory;
    }

    public final void broadcastToAllowed(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // Lists every receiver registered for the intent's action; flags of 0 add no extra match
        // options.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo receiver : receivers) {
            String packageName = receiver.activityInfo.packageName;
            SignatureChecker checker = this.signatureRegistry.getSignatureChecker(packageName);

            // A receiver is skipped when no checker exists or when its checker rejects it.
            if (checker != null && checker.isSignatureAllowed(context)) {
                // Setting the component makes each send go to this one receiver; the same intent
                // object is reused, so its component is overwritten on each pass.
                intent.setComponent(new ComponentName(
                    receiver.activityInfo.packageName,
                    receiver.activityInfo.name
                ));
                context.sendBroadcast(intent);
            }
        }
    }

    public void notifyConnected(Context context, String peerAddress) {
        Log.i("SolteRenSettingFetcher", "notifyConnected : " + peerAddress);
        Intent intent = new Intent("com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SOCKET_CONNECTED");
        // The address rides in the extra, which tells receivers which peer connected.
        intent.putExtra("com.samsung.android.mdx.bluetoothtransport.extra.MACADDRESS", peerAddress);
        this.broadcastToAllowed(context, intent);
    }

    public void notifyDisconnected(Context context, String peerAddress) {
        Log.i("SolteRenSettingFetcher", "notifyDisconnected : " + peerAddress);
        Intent intent = new Intent("com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SOCKET_DISCONNECTED");
        intent.putExtra("com.samsung.android.mdx.bluetoothtransport.extra.MACADDRESS", peerAddress);
        this.broadcastToAllowed(context, intent);
    }

    public void notifyOpened(Context context) {
        Log.i("SolteRenSettingFetcher", "notifyOpened");
        Intent intent = new Intent("com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SERVER_SOCKET_OPENED");

        // Sent directly to each of these packages, without a signature check.
        String[] packages = {"com.microsoft.appmanager", "com.samsung.android.mdx.sample"};
        for (String pkg: packages) {
            // setPackage limits delivery to that package's receivers and is overwritten on the
            // next pass.
            intent.setPackage(pkg);
            context.sendBroadcast(intent);
        }
    }

    public void notifyClosed(Context context) {
        Log.i("SolteRenSettingFetcher", "notifyClosed");
        Intent intent = new Intent("com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SERVER_SOCKET_CLOSED");

        // Sent directly to each of these packages, without a signature check.
        String[] packages = {"com.microsoft.appmanager", "com.samsung.android.mdx.sample"};
        for (String pkg: packages) {
            // Same per-package loop as notifyOpened, with the closed action.
            intent.setPackage(pkg);
            context.sendBroadcast(intent);
        }
    }
}
