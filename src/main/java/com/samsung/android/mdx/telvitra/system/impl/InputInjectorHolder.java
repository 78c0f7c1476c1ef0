/*
 * Hands out one of two process-wide input injectors, chosen by whether the virtual display
 * registry has a display for the given id. It also forwards the screen reader state to the Sem
 * injector.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import app.mirroring.VirtualDisplayRegistry;

import android.content.Context;

public class InputInjectorHolder {
    private static SemInputInjector sSemInputInjector;
    private static VDMInputInjector sVDMInputInjector;

    /**
     * Each injector is created on first need and then reused for every display of its kind. Only
     * the Sem injector receives the context.
     */
    public static InputInjector getProperInputInjector(Context context, int displayId) {
        if (VirtualDisplayRegistry.getInstance().hasVirtualDisplayFor(displayId)) {
            if (sVDMInputInjector == null) {
                sVDMInputInjector = new VDMInputInjector();
            }
            return sVDMInputInjector;
        } else {
            if (sSemInputInjector == null) {
                sSemInputInjector = new SemInputInjector(context);
            }
            return sSemInputInjector;
        }
    }

    public static boolean isInputRedirectionToMDNeeded(final int displayId) {
        boolean isNeeded = true;
        if (VirtualDisplayRegistry.getInstance().hasVirtualDisplayFor(displayId)) {
            VirtualDisplayRegistry.getInstance().get();
            throw new NullPointerException();
        }
        return isNeeded;
    }

    /**
     * Does nothing until getProperInputInjector has created the Sem injector, and the value is not
     * kept for later.
     */
    public static void setIsScreenReaderEnabled(boolean isScreenReaderEnabled) {
        if (sSemInputInjector != null) {
            sSemInputInjector.setIsScreenReaderEnabled(isScreenReaderEnabled);
        }
    }
}
