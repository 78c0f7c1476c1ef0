package welnetix.telvitra.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import clipboard.RoutineActions;
import locator.ServiceLocator;

/**
 * The routine SDK's dispatch of action calls to the handler MdxApplication registers at start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class WelnetixLinkActionHandlerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private static Bundle request(String tag, String parameterValues) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("parameterValues", parameterValues);
        return bundle;
    }

    @Test
    public void registeredHandlerAnswersLabelValidityAndAction() {
        assertTrue(ServiceLocator.instance.actionHandler instanceof WelnetixLinkActionHandler);

        Bundle off = RoutineActions.callActionHandler(context, "getLabelParam",
                request("action_tag_ltw_feature", "{\"ltw_on\":false}"));
        assertEquals("Turn off", off.getString("labelParams"));
        Bundle on = RoutineActions.callActionHandler(context, "getLabelParam",
                request("action_tag_ltw_connection", "{\"ltw_on\":true}"));
        assertEquals("Turn on", on.getString("labelParams"));

        // The companion app is not installed, so the action is not valid: -2, the "not set up" code.
        Bundle valid = RoutineActions.callActionHandler(context, "isValid", request("action_tag_ltw_feature", ""));
        assertEquals(-2, valid.getInt("resultInt"));
        Bundle dialog = RoutineActions.callActionHandler(context, "getErrorDialogContents", errorRequest(-2));
        assertNotNull(dialog.getBundle("errorDialogContents"));

        Bundle performed = RoutineActions.callActionHandler(context, "performAction",
                request("action_tag_ltw_feature", "{\"ltw_on\":true}"));
        assertEquals(1, performed.getInt("resultInt"));
    }

    private static Bundle errorRequest(int code) {
        Bundle bundle = request("action_tag_ltw_feature", "");
        bundle.putInt("resultInt", code);
        return bundle;
    }
}
