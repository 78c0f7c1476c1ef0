package com.samsung.android.mdx.telvitra.interactor;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

/**
 * Answers two status queries with a Bundle. Any other sub-method returns null.
 */
public class ExportedInteractorContentProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Logger2.d("ExportedInteractorContentProvider",
                "call: package = " + getCallingPackageName()
                        + " / arg = " + arg + " / extras = " + extras
                        + " / method = " + method);

        // The calls below run under this app's identity instead of the caller's. The identity is
        // restored before returning.
        final long ident = Binder.clearCallingIdentity();
        Bundle returnBundle = null;

        switch (getSubMethod(method)) {
            case "isYourPhoneConnected": {
                Logger2.i("ExportedInteractorContentProvider",
                        "METHOD_YOURPHONE_CONNECTED in");

                Bundle tempBundle = null;
                final Bundle bundle = new Bundle();
                Context context = getContext().getApplicationContext();
                try {
                    Uri uri = Uri.parse(
                            "content://com.samsung.android.mdx.telvitra.Tile.Provider");
                    // Asks the tile provider for its state, passing this package name as the
                    // argument. A missing provider or bad URI is caught and leaves tempBundle
                    // null, which is reported as not connected.
                    tempBundle = context.getContentResolver().call(uri, "getState",
                            context.getPackageName(), null);
                } catch (NullPointerException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // True only when the reply holds a "state" entry equal to STATE_ON_CONNECTED. A
                // null reply or a missing key gives false.
                boolean yourPhoneConnected = tempBundle != null
                        && tempBundle.containsKey("state")
                        && ((Integer) tempBundle.get("state")) ==
                            TelviTraDataSource.State.STATE_ON_CONNECTED.toInt();
                bundle.putBoolean("keyYourPhoneConnectedState",
                        yourPhoneConnected);
                returnBundle = bundle;
                break;
            }

            case "interactor_enabled": {
                Logger2.i("ExportedInteractorContentProvider",
                        "METHOD_INTERACTOR_ENABLED in");
                final SystemPropertyWrapper propertyWrapper = SystemInjection
                        .provideSystemPropertyWrapper(getContext());
                final Bundle originalStatus = new Bundle();
                // Reports the current mirroring and drag-and-drop flags as two separate booleans.
                originalStatus.putBoolean("interactor_mirroring_enabled", propertyWrapper.isMirroringEnabled());
                originalStatus.putBoolean("interactor_drag_and_drop_enabled", propertyWrapper.isDragAndDropEnabled());
                returnBundle = originalStatus;
                break;
            }
        }
        Binder.restoreCallingIdentity(ident);
        return returnBundle;
    }
}
