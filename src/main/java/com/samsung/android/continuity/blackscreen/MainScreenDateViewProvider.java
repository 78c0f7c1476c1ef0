/*
 * Gives DateViewForMainScreen its date text view by looking up the main-screen date id inside that
 * view on each call; DateView calls it once, in onFinishInflate.
 */
package com.samsung.android.continuity.blackscreen;

import blackscreen.ids.BlackScreenIds;

import android.widget.TextView;

public final class MainScreenDateViewProvider implements DateViewProvider {
    public final DateViewForMainScreen dateView;

    public MainScreenDateViewProvider(final DateViewForMainScreen dateView) {
        this.dateView = dateView;
    }

    @Override
    public TextView getDateTextView() {
        final TextView view = this.dateView.findViewById(BlackScreenIds.date_for_main_screen);
        return view;
    }
}
