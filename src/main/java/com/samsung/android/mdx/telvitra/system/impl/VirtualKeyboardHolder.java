/*
 * Lazily builds one KeyboardManager on the first request and returns that same instance to every
 * later caller; synchronization keeps concurrent first calls from creating two.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import com.samsung.android.keyboardlib.KeyboardManager;

import keyboard.KeyboardManagerInterface;

public class VirtualKeyboardHolder {
    private static KeyboardManagerInterface sKeyboardManager;

    public static synchronized KeyboardManagerInterface getKeyboardManager() {
        if (VirtualKeyboardHolder.sKeyboardManager == null) {
            VirtualKeyboardHolder.sKeyboardManager = new KeyboardManager();
        }
        return VirtualKeyboardHolder.sKeyboardManager;
    }
}
