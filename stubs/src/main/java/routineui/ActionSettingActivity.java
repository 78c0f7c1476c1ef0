package routineui;

import android.app.Activity;

/**
 * Stand-in for the routine SDK's base of an action setting screen: the screen names the parameter
 * it sets.
 */
public abstract class ActionSettingActivity extends Activity {
    public abstract String getParameterKey();
}
