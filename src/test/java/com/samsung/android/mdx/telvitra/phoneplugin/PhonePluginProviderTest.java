package com.samsung.android.mdx.telvitra.phoneplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.clockpackage.CapsuleProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowPackageManager;

import app.res.StringRes;

/**
 * The phone plugin provider as the manifest declares it, called by an allowed companion app, with
 * the clock app's provider (the stubs/ stand-in that keeps alarms and timers) registered.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePluginProviderTest {
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.PhonePlugin.Provider";
    private static final String CLOCK = "com.sec.android.app.clockpackage";
    private static final String YPC = "com.microsoft.appmanager";

    private final Application context = RuntimeEnvironment.getApplication();
    private ShadowPackageManager packageManager;

    @Before
    public void setUp() {
        packageManager = shadowOf(context.getPackageManager());
        PackageInfo caller = new PackageInfo();
        caller.packageName = YPC;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(context.getString(StringRes.ms_official_signature))});
        caller.signingInfo = signingInfo;
        packageManager.installPackage(caller);
    }

    /** A clock whose provider answers with nothing, as the platform does for a call it can't route. */
    public static class SilentClock extends CapsuleProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }
    }

    private void installClock(boolean withProvider) {
        PackageInfo clock = new PackageInfo();
        clock.packageName = CLOCK;
        clock.setLongVersionCode(1232100100L);
        packageManager.installPackage(clock);
        ComponentName main = new ComponentName(CLOCK, CLOCK + ".ClockActivity");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        if (withProvider) {
            Robolectric.setupContentProvider(CapsuleProvider.class, CLOCK + ".CapsuleProvider");
        }
    }

    private JSONObject call(String caller, String method, Bundle extras) throws Exception {
        ContentProvider provider = Robolectric.setupContentProvider(PhonePluginProvider.class, AUTHORITY);
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(caller);
        Bundle reply = provider.call(method, null, extras);
        if (reply == null) {
            return null;
        }
        return new JSONObject(reply.getString("result"));
    }

    private static Bundle alarm(String title, long time) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putLong("alarmTime", time);
        return extras;
    }

    private static Bundle timer(String title, int minutes) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putInt("minute", minutes);
        return extras;
    }

    @Test
    public void alarmAddedIsFoundAndTurnedOff() throws Exception {
        installClock(true);
        long tomorrow = System.currentTimeMillis() + 86_400_000L;

        assertEquals(1, call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Gym", tomorrow)).getInt("resultCode"));
        // The same alarm again is refused by the clock: SameAlarmExist is error 4.
        JSONObject again = call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Gym", tomorrow));
        assertEquals(2, again.getInt("resultCode"));
        assertEquals(4, again.getInt("errorCode"));

        // Turning off by title finds the one alarm that is on and disables it.
        assertEquals(1, call(YPC, "AlarmPlugin@turnOffAlarmInternal", alarm("gym", 0)).getInt("resultCode"));
        // Now no alarm of that name is on: not found (error 1).
        JSONObject none = call(YPC, "AlarmPlugin@turnOffAlarmInternal", alarm("Gym", 0));
        assertEquals(2, none.getInt("resultCode"));
        assertEquals(1, none.getInt("errorCode"));
    }

    @Test
    public void turnOffWhoseTitleFilterLeavesNoAlarmAnswersNotFound() throws Exception {
        installClock(true);
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Gymnastics", tomorrow));

        // The clock matches "Gym" inside "Gymnastics"; the provider's exact-title filter drops it.
        JSONObject reply = call(YPC, "AlarmPlugin@turnOffAlarmInternal", alarm("Gym", 0));
        assertEquals(2, reply.getInt("resultCode"));
        assertEquals(1, reply.getInt("errorCode"));
        // A title with '&' reaches the clock whole, so that alarm is found and turned off.
        call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Tea & Cake", tomorrow));
        assertEquals(1, call(YPC, "AlarmPlugin@turnOffAlarmInternal", alarm("Tea & Cake", 0)).getInt("resultCode"));
        // An alarm in the past is refused before the clock is asked (error 2).
        assertEquals(2, call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Late", 1000L)).getInt("errorCode"));
    }

    @Test
    public void timerStartedIsStoppedByNameThenNoLongerRunning() throws Exception {
        installClock(true);

        assertEquals(1, call(YPC, "TimerPlugin@setTimer", timer("Tea", 5)).getInt("resultCode"));
        assertEquals(1, call(YPC, "TimerPlugin@stopTimer", timer("tea", 0)).getInt("resultCode"));
        // Stopped timers are skipped when stopping: none left to stop (error 1).
        JSONObject again = call(YPC, "TimerPlugin@stopTimer", timer("Tea", 0));
        assertEquals(2, again.getInt("resultCode"));
        assertEquals(1, again.getInt("errorCode"));
        // A stopped timer can still be cancelled, by its time.
        assertEquals(1, call(YPC, "TimerPlugin@cancelTimer", timer("", 5)).getInt("resultCode"));
        assertEquals(2, call(YPC, "TimerPlugin@cancelTimer", timer("", 5)).getInt("resultCode"));
        // A timer of no length is refused (error 2).
        assertEquals(2, call(YPC, "TimerPlugin@setTimer", timer("Zero", 0)).getInt("errorCode"));
    }

    @Test
    public void cancelAndStopAllAnswerFailureWhenTheClockGivesNoTimerList() throws Exception {
        installClock(false);
        Robolectric.setupContentProvider(SilentClock.class, CLOCK + ".CapsuleProvider");

        assertEquals(2, call(YPC, "TimerPlugin@cancelAllTimer", new Bundle()).getInt("resultCode"));
        assertEquals(2, call(YPC, "TimerPlugin@stopAllTimer", new Bundle()).getInt("resultCode"));
    }

    @Test
    public void clockMissingOrTooOldIsReported() throws Exception {
        assertEquals(7, call(YPC, "AlarmPlugin@setAlarmInternal", alarm("Gym", 1L)).getInt("errorCode"));
        PackageInfo old = new PackageInfo();
        old.packageName = CLOCK;
        old.setLongVersionCode(1232100099L);
        packageManager.installPackage(old);
        assertEquals(8, call(YPC, "TimerPlugin@setTimer", timer("Tea", 5)).getInt("errorCode"));
    }

    @Test
    public void navigationOpensTheDefaultMapAppAtTheDestination() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("mapsAction", "{\"latitude\":37.5,\"longitude\":127.25,\"naviMode\":2}");
        // No app opens geo: links yet.
        JSONObject missing = call(YPC, "NavigationPlugin@startNavigation", extras);
        assertEquals(false, missing.getBoolean("result"));
        assertEquals(3, missing.getInt("errorCode"));

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        packageManager.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        packageManager.addIntentFilterForActivity(maps, geo);

        JSONObject reply = call(YPC, "NavigationPlugin@startNavigation", extras);
        assertEquals(true, reply.getBoolean("result"));
        // A geo: link carries no navigation mode: it is reported as ignored.
        assertEquals(0, reply.getInt("warningCode"));
        assertEquals(1, reply.getJSONArray("ignoredParamTypes").getInt(0));
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.maps", started.getPackage());
        assertEquals(Uri.parse("geo:37.5,127.25?q=37.5%2C127.25"), started.getData());

        extras.putString("mapsAction", "{\"query\":\"City Hall\"}");
        assertEquals(true, call(YPC, "NavigationPlugin@findLocation", extras).getBoolean("result"));
        assertEquals("geo:0,0?q=City%20Hall", shadowOf(context).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedCallerGetsNothingAndTheClockIsNotTouched() throws Exception {
        installClock(true);
        long tomorrow = System.currentTimeMillis() + 86_400_000L;

        assertNull(call("com.example.other", "AlarmPlugin@setAlarmInternal", alarm("Gym", tomorrow)));
        assertNull(call("", "AlarmPlugin@setAlarmInternal", alarm("Gym", tomorrow)));
        // The alarm was never set, so an allowed caller finds nothing to turn off.
        JSONObject reply = call(YPC, "AlarmPlugin@turnOffAlarmInternal", alarm("Gym", 0));
        assertNotNull(reply);
        assertEquals(1, reply.getInt("errorCode"));
    }
}
