package com.samsung.android.mdx.telvitra.interactor.multidisplay.appsonwindows.appexecutioncontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import app.res.StringRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/** The recent tasks as the PC companion app asks the provider for them. */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoManagerContentProviderTest {
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.TaskInfoManager";
    private static final String YPC = "com.microsoft.appmanager";

    private final Context context = RuntimeEnvironment.getApplication();

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(context.getString(StringRes.ms_official_signature))});
        info.signingInfo = signingInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Bundle callFrom(String callingPackage, String method) {
        TaskInfoManagerContentProvider provider =
                Robolectric.setupContentProvider(TaskInfoManagerContentProvider.class, AUTHORITY);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(callingPackage);
        return provider.call(method, null, null);
    }

    private static ActivityManager.RecentTaskInfo task(int id, String packageName) {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.taskId = id;
        task.baseIntent = new Intent().setComponent(new ComponentName(packageName, packageName + ".Main"));
        return task;
    }

    @Test
    public void theRecentTasksComeBackUnderRecentAppTask() {
        install(YPC);
        shadowOf(context.getSystemService(ActivityManager.class))
                .setRecentTasks(Arrays.asList(task(11, "com.example.notes"), task(12, "com.example.mail")));

        ArrayList<ActivityManager.RecentTaskInfo> tasks =
                callFrom(YPC, "TaskInfoManager@getRecentTasks").getParcelableArrayList("RecentAppTask");
        assertEquals(2, tasks.size());
        assertEquals(12, tasks.get(1).taskId);

        Bundle other = callFrom(YPC, "TaskInfoManager@getRunningTasks");
        assertFalse(other.containsKey("RecentAppTask"));
    }

    @Test
    public void aCallerOutsideThePolicyListGetsNothing() {
        install("com.example.other");
        assertNull(callFrom("com.example.other", "TaskInfoManager@getRecentTasks"));
    }
}
