/*
 * Collects a context, text and icon through chained setters, then builds a container. The
 * container holds a main-screen black screen and, only when the cover-screen device check passes,
 * a cover-screen black screen with the same text and icon.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class BlackScreenBuilder {
    public String text;
    public Drawable icon;
    public Context context;

    /**
     * The context is required and a null one throws NullPointerException with the given message.
     * Text and icon may be left null and are passed on as they are.
     */
    public BlackScreenContainer build() {
        Context context = this.context;
        Objects.requireNonNull(context, "Context must not be null.");
        MainScreenBlackScreen mainScreenBlackScreen = new MainScreenBlackScreen(context);
        mainScreenBlackScreen.setText(this.text);
        mainScreenBlackScreen.setIcon(this.icon);
        BlackScreenContainer blackScreenContainer = new BlackScreenContainer();
        // When the check fails, coverView stays null. The container's other methods repeat the
        // same check before they touch it.
        if (BlackScreenContainer.isDeviceSupportForCoverScreen()) {
            CoverScreenBlackScreen coverScreenBlackScreen = new CoverScreenBlackScreen(context);
            coverScreenBlackScreen.setText(this.text);
            coverScreenBlackScreen.setIcon(this.icon);
            blackScreenContainer.coverView = coverScreenBlackScreen;
        }
        blackScreenContainer.primaryView = mainScreenBlackScreen;
        return blackScreenContainer;
    }

    public BlackScreenBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public BlackScreenBuilder setIcon(Drawable drawable) {
        this.icon = drawable;
        return this;
    }

    public BlackScreenBuilder setText(String text) {
        this.text = text;
        return this;
    }
}
