/*
 * Gives DateViewForCoverScreen its date text view by looking up the cover-screen date id inside
 * that view; DateView calls it in onFinishInflate, after super, when the child views exist.
 */
package com.samsung.android.continuity.blackscreen;

import blackscreen.ids.BlackScreenIds;

import android.widget.TextView;

public final class CoverScreenDateViewProvider implements DateViewProvider {
    public final DateViewForCoverScreen dateView;

    public CoverScreenDateViewProvider(final DateViewForCoverScreen dateView) {
        this.dateView = dateView;
    }

    @Override
    public TextView getDateTextView() {
        final TextView view = this.dateView.findViewById(BlackScreenIds.date_for_cover_screen);
        return view;
    }
}
