package com.samsung.android.mdx.telvitra.tileservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.res.StringRes;

/** What the tile tests share: the target app as the package manager sees it, and the Tile provider. */
final class TileTest {
    static final String TARGET = "com.microsoft.appmanager";
    static final String TILE_AUTHORITY = "com.samsung.android.mdx.telvitra.Tile.Provider";
    static final Uri TILE_URI = Uri.parse("content://" + TILE_AUTHORITY);
    static final String LANDING = "com.microsoft.appmanager.LandingActivity";
    static final long FULL_VERSION = 200000;
    static final long STUB_VERSION = 100;

    private TileTest() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the target app signed with the official signature the policy list accepts. */
    static void installTarget(long versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = TARGET;
        info.versionName = "1.24.0.0";
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = TARGET;
        info.applicationInfo.enabled = enabled;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("TelviTraBridgeActivity", LANDING);
        Signature[] signers = {new Signature(app().getString(StringRes.ms_official_signature))};
        info.signatures = signers;
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(signers);
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The Tile provider from the manifest, answering calls made as the given package. */
    static StateContentProvider tileProvider(String callingPackage) {
        StateContentProvider provider = Robolectric.setupContentProvider(StateContentProvider.class, TILE_AUTHORITY);
        callAs(provider, callingPackage);
        return provider;
    }

    static void callAs(ContentProvider provider, String callingPackage) {
        shadowOf(provider).setCallingPackage(callingPackage);
    }

    static Bundle call(String method, Bundle extras) {
        return app().getContentResolver().call(TILE_URI, method, null, extras);
    }

    static Bundle label(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
