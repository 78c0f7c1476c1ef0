package com.samsung.android.mdx.telvitra.smartswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.res.StringRes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

/** Smart Switch (an allowed, platform-signed caller) reaches the phone app's account state provider. */
@RunWith(RobolectricTestRunner.class)
public class SmartSwitchTest {
    private static final String EASY_MOVER = "com.sec.android.easyMover";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone app's account state provider, as far as these calls go. */
    public static class AccountStateProvider extends ContentProvider {
        static final List<String> calls = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method);
            Bundle result = new Bundle();
            result.putString("hash", "h-" + calls.size());
            result.putInt("resultCode", 0);
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    private Bundle callFrom(String caller, String subMethod) {
        ContentProvider provider = Robolectric.setupContentProvider(MSAStateContentProvider.class,
                "com.samsung.android.mdx.telvitra.MSAState.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(caller);
        return provider.call("msastate@" + subMethod, null, null);
    }

    @Test
    public void stateHashIsForwardedToSmartSwitchAndTransferDoneAsksForRestore() {
        AccountStateProvider.calls.clear();
        Robolectric.setupContentProvider(AccountStateProvider.class, "com.microsoft.appmanager.accountstateprovider");
        PackageInfo info = new PackageInfo();
        info.packageName = EASY_MOVER;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(app.getString(StringRes.platform_eng_signature))});
        info.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals("h-1", callFrom(EASY_MOVER, "getAnonymizedStateHash").getString("hash"));
        assertNull(callFrom("com.example.other", "getAnonymizedStateHash"));

        app.sendBroadcast(new Intent("com.samsung.android.intent.action.NOTIFY_SMARTSWITCH_TRANSFER_DONE")
                .setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("getAnonymizedStateHash", "restore"), AccountStateProvider.calls);
    }
}
