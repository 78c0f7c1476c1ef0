package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallRepositoryTest {
    @Test
    public void listenerHearsCallStateChanges() {
        Application app = RuntimeEnvironment.getApplication();
        CallDataSource calls = SystemInjection.provideCallDataSource(app);
        List<Boolean> heard = new ArrayList<>();
        calls.addCallStateListener(heard::add);

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isCalling());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true, false), heard);
        calls.close();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(2, heard.size());
    }
}
