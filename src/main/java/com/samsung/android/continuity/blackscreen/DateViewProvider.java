/*
 * Lets a DateView get its date text view from whichever screen-specific layout it was inflated
 * with.
 */
package com.samsung.android.continuity.blackscreen;

import android.widget.TextView;

public interface DateViewProvider {
    TextView getDateTextView();
}
