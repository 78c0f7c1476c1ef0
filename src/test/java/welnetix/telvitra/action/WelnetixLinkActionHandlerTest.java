package welnetix.telvitra.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.condition.LtwConditionHandler;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;
import locator.ServiceLocator;

/**
 * The routines app calls the routine SDK's provider from the manifest, which hands action calls
 * and condition calls to the handlers MdxApplication registers at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class WelnetixLinkActionHandlerTest {
    private static final Uri ROUTINE = Uri.parse("content://com.samsung.android.mdx.telvitra.Routine.Provider");
    private static final String CONNECTED = "condition_tag_ltw_connected";

    private final Application context = RuntimeEnvironment.getApplication();

    private static Bundle request(String tag, String parameterValues) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("parameterValues", parameterValues);
        return bundle;
    }

    private Bundle call(String method, Bundle extras) {
        return context.getContentResolver().call(ROUTINE, method, null, extras);
    }

    @Test
    public void registeredHandlerAnswersLabelValidityAndAction() {
        Bundle off = call("getLabelParam", request("action_tag_ltw_feature", "{\"ltw_on\":false}"));
        assertEquals("Turn off", off.getString("labelParams"));
        Bundle on = call("getLabelParam", request("action_tag_ltw_connection", "{\"ltw_on\":true}"));
        assertEquals("Turn on", on.getString("labelParams"));

        // The companion app is not installed, so the action is not valid: -2, the "not set up" code.
        Bundle valid = call("isValid", request("action_tag_ltw_feature", ""));
        assertEquals(-2, valid.getInt("resultInt"));
        Bundle dialog = call("getErrorDialogContents", errorRequest(-2));
        assertNotNull(dialog.getBundle("errorDialogContents"));

        Bundle performed = call("performAction", request("action_tag_ltw_feature", "{\"ltw_on\":true}"));
        assertEquals(1, performed.getInt("resultInt"));
    }

    @Test
    public void connectedConditionFollowsTheConnectionStateAndEnablingAttachesItsObserver() {
        TelviTraRepository repository = new TelviTraRepository(context);
        repository.setState(TelviTraDataSource.State.STATE_ON_DISCONNECTED);
        assertFalse(call("isSatisfied", request(CONNECTED, "{\"ltw_connected\":true}")).getBoolean("resultBoolean"));
        repository.setState(TelviTraDataSource.State.STATE_ON_CONNECTED);
        assertTrue(call("isSatisfied", request(CONNECTED, "{\"ltw_connected\":true}")).getBoolean("resultBoolean"));
        // Actions only: conditions do not offer it.
        assertNull(call("performAction", request(CONNECTED, "{\"ltw_connected\":true}")));

        LtwConditionHandler handler = (LtwConditionHandler) ServiceLocator.instance.conditionHandler;
        assertNull(handler.observer);
        assertNotNull(call("onEnabled", request(CONNECTED, "{\"ltw_connected\":true}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(handler.observer);
        // The attached observer tells the routines app when the phone leaves the connected state.
        repository.setState(TelviTraDataSource.State.STATE_ON_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CONNECTED, ServiceLocator.instance.getConditionStatusManager().getNotifiedTags().get(0));
    }

    private static Bundle errorRequest(int code) {
        Bundle bundle = request("action_tag_ltw_feature", "");
        bundle.putInt("resultInt", code);
        return bundle;
    }
}
