/*
 * Wraps the platform AccessibilityNodeInfo.AccessibilityAction in a compat object and builds a
 * table of standard actions once, when the class initializes. Each instance holds one platform
 * action, either passed in or built from an id and label, and getId, getLabel, equals and hashCode
 * all read through to that wrapped action. The static block reads the SDK level once. For actions
 * that exist only on newer releases it passes null, so the constructor falls back to building an
 * action from the framework resource id. Four of the built entries are published as the scroll
 * constants.
 */
package app.accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * The four scroll constants are assigned inside the static block, so they are set before
     * outside code can read them. Forward and backward wrap actions built from the raw ids 4096
     * and 8192, while up and down wrap the platform's predefined actions.
     */
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    /**
     * The wrapped platform action is never null for instances built by these constructors, because
     * a null argument is replaced. getId and getLabel cast it to
     * AccessibilityNodeInfo.AccessibilityAction.
     */
    public final Object action;

    /**
     * Returns false for every view and bundle, reporting the action as not performed.
     */
    public boolean perform(View view, Bundle bundle) { return false; }

    static {
        // The first 22 entries use ids 1, 2, 4 and so on up to 2097152, each double the last, with
        // a null label, so each wraps a fresh platform action built from that id.
        new AccessibilityActionCompat(1, null);
        new AccessibilityActionCompat(2, null);
        new AccessibilityActionCompat(4, null);
        new AccessibilityActionCompat(8, null);
        new AccessibilityActionCompat(16, null);
        new AccessibilityActionCompat(32, null);
        new AccessibilityActionCompat(64, null);
        new AccessibilityActionCompat(128, null);
        // With a null action the four-argument form behaves like the two-argument one. The
        // constructor does not keep the class argument, so it has no effect on the built action.
        new AccessibilityActionCompat(null, 256, null, MovementGranularityAction.class);
        new AccessibilityActionCompat(null, 512, null, MovementGranularityAction.class);
        new AccessibilityActionCompat(null, 1024, null, HtmlElementAction.class);
        new AccessibilityActionCompat(null, 2048, null, HtmlElementAction.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192, null);
        new AccessibilityActionCompat(16384, null);
        new AccessibilityActionCompat(32768, null);
        new AccessibilityActionCompat(65536, null);
        new AccessibilityActionCompat(null, 131072, null, SetSelectionAction.class);
        new AccessibilityActionCompat(262144, null);
        new AccessibilityActionCompat(524288, null);
        new AccessibilityActionCompat(1048576, null);
        new AccessibilityActionCompat(null, 2097152, null, SetTextAction.class);
        // The SDK level is read once here and drives every version check below.
        int sdkInt = Build.VERSION.SDK_INT;
        // From here on the platform's predefined actions are passed in directly, with the matching
        // android.R.id resource id as the fallback id.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition,
                null, ScrollToPositionAction.class);
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null);
        // Below API 29 the ternary yields null, so the constructor builds a new action from
        // android.R.id.accessibilityActionPageUp with a null label. On API 28, for example,
        // getId() then returns that resource id.
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, SetProgressAction.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, MoveWindowAction.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP, android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP, android.R.id.accessibilityActionHideTooltip, null, null);
        // The same fallback applies below API 30 here, and below 32 and 33 for the drag and
        // text-suggestion actions further down.
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null);
    }

    /**
     * Convenience form that wraps a new platform action with this id and label.
     */
    public AccessibilityActionCompat(int actionId, CharSequence label) {
        this(null, actionId, label, null);
    }

    // A null action is replaced by a platform action built from the id and label.
    public AccessibilityActionCompat(Object action, int actionId, CharSequence label, Class klass) {
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }
    }

    /**
     * Reads the id through the wrapped action. If the four-argument constructor was given an
     * object that is not a platform AccessibilityAction, this cast throws ClassCastException, and
     * so does the one in getLabel.
     */
    public int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getId();
    }

    public CharSequence getLabel() {
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getLabel();
    }

    /**
     * The hash comes from the wrapped action, which keeps it consistent with equals for hash-based
     * collections; a null action hashes to 0.
     */
    @Override
    public int hashCode() {
        Object value = action;
        int hash = 0;
        if (value != null) {
            hash = value.hashCode();
        }
        return hash;
    }

    /**
     * The wrapped action's own equals decides the result, not the identity of the wrappers. Two
     * wrappers around equal platform actions compare equal even when they were built by different
     * constructors.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof AccessibilityActionCompat)) {
            return false;
        }
        object = (AccessibilityActionCompat) object;
        Object thisAction = action;
        Object otherAction = ((AccessibilityActionCompat) object).action;
        if (thisAction == null) {
            if (otherAction == null) {
                return true;
            }
            return false;
        }
        return thisAction.equals(otherAction);
    }
}
