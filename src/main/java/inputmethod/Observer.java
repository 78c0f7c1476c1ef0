package inputmethod;

import android.os.Bundle;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Receives content that an input method commits (an image, a file) into a view.
 */
public interface Observer {
    boolean commitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
}
