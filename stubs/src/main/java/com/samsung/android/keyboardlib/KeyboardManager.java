package com.samsung.android.keyboardlib;

import keyboard.KeyboardManagerInterface;

/**
 * Stand-in for Samsung's keyboard library, which creates a native virtual keyboard device. It keeps the name of
 * the device it has open (null: none).
 */
public class KeyboardManager implements KeyboardManagerInterface {
    private String openedDeviceName;

    public KeyboardManager() {
    }

    @Override
    public synchronized void openNativeInputDevice(String name) {
        openedDeviceName = name;
    }

    @Override
    public synchronized void closeNativeInputDevice() {
        openedDeviceName = null;
    }
}
