package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps an AccessibilityNodeInfo so that an action can be performed on it with arguments.
 */
public final class AccessibilityNodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public boolean performAction(int action, Bundle arguments) {
        return info.performAction(action, arguments);
    }
}
