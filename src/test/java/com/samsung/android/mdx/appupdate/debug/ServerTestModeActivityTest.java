package com.samsung.android.mdx.appupdate.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.mdx.appupdate.R;
import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import com.samsung.android.mdx.appupdate.debug.view.ServerTestModeActivity;
import com.samsung.android.mdx.appupdate.debug.view.fragment.DebugAuthFragment;
import com.samsung.android.mdx.appupdate.debug.viewmodel.DebugAuthViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.AppUpdateStubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTestModeActivityTest {
    private AppUpdateStubServer server;

    @Before
    public void startServer() throws Exception {
        // lifecycle keeps its AndroidViewModel factory, with the Application it was made for, in a
        // static; each test has a new Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        server = AppUpdateStubServer.start(0);
        server.setForceUpdateVersion("service", "1.0.0.0");
        server.setForceUpdateVersion("library", "1.0.0.0");
        server.setForceUpdateVersion("ypc", "1.0.0.0");
        server.putTargetPackage("com.microsoft.appmanager", true);
        System.setProperty(ServerEndpoints.KEY_POLICY_URL, server.url());
        System.setProperty(ServerEndpoints.KEY_STORE_URL, server.url() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerEndpoints.KEY_POLICY_URL);
        System.clearProperty(ServerEndpoints.KEY_STORE_URL);
        server.close();
    }

    /**
     * The debug screen opens on the password screen; a password is checked against the policy
     * server's test-mode hashes, which the replacement server does not serve, so every password is
     * refused: the sign type stays signed out, nothing is stored and the test screen is not shown.
     * An error reply from the policy server refuses too.
     */
    @Test
    public void authScreenRefusesWrongPassword() {
        ServerTestModeActivity activity = Robolectric.buildActivity(ServerTestModeActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ServerTestModeActivity") instanceof DebugAuthFragment);
        DebugAuthViewModel viewModel = new ViewModelProvider(activity).get(DebugAuthViewModel.class);
        int toasts = ShadowToast.shownToastCount();

        ((EditText) activity.findViewById(R.id.password)).setText("wrong password");
        activity.findViewById(R.id.sign_in).performClick();
        waitFor(() -> server.getLastPolicyRequest() != null);
        settle();

        assertEquals("POST", server.getLastPolicyRequest().method);
        assertEquals(DebugAuthViewModel.SignType.SIGN_TYPE_SIGN_OUT, viewModel.getSignType().getValue());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("server_test_mode_fragment"));
        assertEquals(0, activity.getSharedPreferences("debug_info", Context.MODE_PRIVATE).getInt("test_mode_type_key", 0));

        // The policy server answers 404: the sign-in fails and says so.
        server.setPolicyError(404);
        activity.findViewById(R.id.sign_in).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.debug_authentication_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(DebugAuthViewModel.SignType.SIGN_TYPE_SIGN_OUT, viewModel.getSignType().getValue());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("server_test_mode_fragment"));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
