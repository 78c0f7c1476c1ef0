package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastSenderTest {
    private static final class Recorder extends BroadcastReceiver {
        final List<String> got = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            got.add(intent.getAction() + ":" + intent.getStringExtra("v"));
        }
    }

    /** A sent intent reaches the matching receiver through ReceiverHandler on the main looper, and only it. */
    @Test
    public void sentBroadcastIsDeliveredOnTheMainLooperToMatchingReceivers() {
        LocalBroadcastSender sender = LocalBroadcastSender.getInstance(RuntimeEnvironment.getApplication());
        Recorder rationale = new Recorder();
        Recorder other = new Recorder();
        sender.registerReceiver(rationale, new IntentFilter("rationale"));
        sender.registerReceiver(other, new IntentFilter("other"));

        assertTrue(sender.sendBroadcast(new Intent("rationale").putExtra("v", "camera")));
        assertTrue(rationale.got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("rationale:camera"), rationale.got);
        assertTrue(other.got.isEmpty());

        sender.unregisterReceiver(rationale);
        assertFalse(sender.sendBroadcast(new Intent("rationale").putExtra("v", "mic")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rationale.got.size());
    }
}
