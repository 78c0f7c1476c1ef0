package com.samsung.android.mdx.appupdate.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.mdx.appupdate.R;
import com.samsung.android.mdx.appupdate.core.common.ServerEndpoints;
import com.samsung.android.mdx.appupdate.debug.view.ServerTestModeActivity;
import com.samsung.android.mdx.appupdate.debug.view.fragment.DebugAuthFragment;
import com.samsung.android.mdx.appupdate.debug.viewmodel.DebugAuthViewModel;
import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.common.impl.DebugTestModeInjectorImpl;
import com.samsung.android.mdx.appupdate.debug.view.fragment.ServerTestModeFragment;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;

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

        // After a sign-out, the next sign-in still reaches the server and gets its answer.
        viewModel.signOut();
        int afterSignOut = ShadowToast.shownToastCount();
        activity.findViewById(R.id.sign_in).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > afterSignOut);
    }

    /**
     * The test screen lies behind the sign-in: opened while signed out, it closes its activity at
     * once. Its controls are followed through the code: choosing test mode and the QA policy server
     * stores them, and the next policy request of the update manager goes to the pre-production
     * server, whose reply becomes the policy.
     */
    @Test
    public void chosenServerTypeIsStoredAndUsedByNextRequest() throws Exception {
        ServerTestModeActivity activity = Robolectric.buildActivity(ServerTestModeActivity.class).setup().get();
        ServerTestModeFragment fragment = new ServerTestModeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(DebugAuthViewModel.BUNDLE_KEY_SIGN_TYPE, DebugAuthViewModel.SignType.SIGN_TYPE_OWNER_MODE.toInt());
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.bridge_fagment_container, fragment, "server_test_mode_fragment").commitNow();
        assertTrue(activity.isFinishing());

        View screen = fragment.requireView();
        screen.findViewById(R.id.debug_test_mode_radio_btn).performClick();
        View policyContainer = screen.findViewById(R.id.debug_policy_test_mode_container);
        assertEquals(View.VISIBLE, policyContainer.getVisibility());
        policyContainer.findViewById(R.id.debug_remote_qa_server_radio_btn).performClick();

        DebugTestModeInjector injector = new DebugTestModeInjectorImpl(activity);
        assertEquals(1, injector.getDebugActionMode());
        assertEquals(0, injector.getPolicyServerType());
        assertEquals(1, injector.getPolicyTestType());

        try (AppUpdateStubServer prePrd = AppUpdateStubServer.start(0)) {
            prePrd.setPollPeriod(3);
            prePrd.setForceUpdateVersion("service", "2.0.0.0");
            System.setProperty(ServerEndpoints.KEY_POLICY_PREPRD_URL, prePrd.url());
            AppUpdateManagerImpl manager = new AppUpdateManagerImpl(activity);
            manager.requestPolicy("1.0");
            waitFor(() -> manager.getPolicyInfo().getValue() != null);
            assertEquals(3, manager.getPolicyInfo().getValue().getPeriod());
            assertEquals("2.0.0.0", manager.getPolicyInfo().getValue().getForceUpdateServiceVersion());
            assertNotNull(prePrd.getLastPolicyRequest());
            assertNull(server.getLastPolicyRequest());
        } finally {
            System.clearProperty(ServerEndpoints.KEY_POLICY_PREPRD_URL);
        }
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
