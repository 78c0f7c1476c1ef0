/*
 * A Handler that drops every Message it is sent, while Runnables posted to it still run.
 */
package clipboard;

import android.os.Handler;
import android.os.Message;

public final class EmptyMessageHandler extends Handler {
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
    }
}
