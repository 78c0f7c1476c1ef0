/*
 * A clickable text span that turns a tap into an accessibility action on a node wrapper, tagging
 * that action with this span's id.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoWrapper actionHandler;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoWrapper infoCompat, int actionId) {
        this.spanId = spanId;
        this.actionHandler = infoCompat;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle is built on every click, and the span id is sent in it under
        // ACCESSIBILITY_CLICKABLE_SPAN_ID.
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        actionHandler.performAction(actionId, bundle);
    }
}
