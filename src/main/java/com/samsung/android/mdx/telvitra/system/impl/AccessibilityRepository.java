/*
 * Tracks whether a screen reader is on by watching the secure setting that lists enabled
 * accessibility services, and tells registered listeners when that answer flips. The constructor
 * registers the object as a content observer on that setting and records the first result. Each
 * onChange re-reads the setting, splits it into component names and looks for either of two
 * screen-reader components. Listeners hear only on a change of state, through ActionConsumer built
 * with 4 when a reader turns on and 5 when it turns off. close clears the listeners and
 * unregisters the observer.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import graphics.compat.EnumNames;

import android.content.ComponentName;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import app.provider.DeviceVersionInfo;

import blackscreen.controller.ActionConsumer;

import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public class AccessibilityRepository extends ContentObserver
        implements AccessibilityDataSource {
    private static final String TAG = "AccessibilityRepository";
    private static final String COMPONENT_NAME_VOICE_ASSISTANT =
            "com.samsung.android.app.talkback/com.samsung.android.app.talkback.TalkBackService";
    private static final String COMPONENT_NAME_VOICE_ASSISTANT_P_OS =
            "com.samsung.accessibility/com.samsung.android.app.talkback.TalkBackService";
    private static final String COMPONENT_NAME_GOOGLE_TALKBACK =
            "com.google.android.marvin.talkback/.TalkBackService";

    /**
     * Copy-on-write list, so listeners may be added or removed while onChange is iterating it
     * without a ConcurrentModificationException.
     */
    private final List<AccessibilityListener> mListeners = new CopyOnWriteArrayList<>();
    private final Context mAppContext;
    /**
     * Last screen-reader state reported. The constructor sets it, and onChange changes it only
     * when listeners exist and the state has flipped.
     */
    private boolean mWasScreenReaderEnabled;

    /**
     * Check if accessibility service is enabled
     *
     * @param serviceName of which the status will check.
     * @return {@code true} if enabled, {@code false} if no.
     */
    private boolean isAccessibilityServiceEnabled(String serviceName) {
        // unflattenFromString gives null for a malformed string. No parsed entry equals null, so
        // such a name is reported as not enabled.
        return isAccessibilityServiceEnabled(ComponentName.unflattenFromString(serviceName));
    }

    private boolean isAccessibilityServiceEnabled(ComponentName componentName) {
        Set<ComponentName> enabledServices = getEnabledServicesFromSettings();
        // An absent or empty setting means no services are enabled, so this returns early and
        // skips the log.
        if (enabledServices.isEmpty()) {
            return false;
        }
        Logger2.i(TAG, "enabledServices: " + enabledServices);
        for (ComponentName enabledService : enabledServices) {
            // ComponentName.equals compares package and class. The short form "pkg/.Cls" is
            // expanded to "pkg/pkg.Cls" when parsed, so the short-form constant matches the full
            // name stored in the setting.
            if (enabledService.equals(componentName)) {
                return true;
            }
        }
        return false;
    }

    public AccessibilityRepository(Context context, Handler handler) {
        // The handler decides which thread onChange runs on.
        super(handler);
        mAppContext = context.getApplicationContext();
        // notifyForDescendants is false, so only this exact setting URI triggers onChange.
        mAppContext.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                false, this);
        // The baseline is taken after registering, so the first onChange compares against the
        // state at construction.
        mWasScreenReaderEnabled = isScreenReaderEnabled();
    }

    private Set<ComponentName> getEnabledServicesFromSettings() {
        final String enabledServicesSetting = Settings.Secure.getString(
                mAppContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Null means the setting was never written. It is treated as no services enabled.
        if (enabledServicesSetting == null) {
            return Collections.emptySet();
        }
        final Set<ComponentName> enabledServices = new HashSet<>();
        final TextUtils.SimpleStringSplitter colonSplitter =
                new TextUtils.SimpleStringSplitter(':');

        colonSplitter.setString(enabledServicesSetting);

        // For example "a/a.B:c/.D" yields two components. Empty or malformed segments unflatten to
        // null and are dropped.
        while (colonSplitter.hasNext()) {
            final String componentNameString = colonSplitter.next();
            final ComponentName enabledService =
                    ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }

    private boolean isGoogleTalkBackEnabled() {
        return isAccessibilityServiceEnabled(COMPONENT_NAME_GOOGLE_TALKBACK);
    }

    private boolean isVoiceAssistantEnabled() {
        // From API 28 the voice assistant is looked up under a different package name.
        if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.P) {
            return isAccessibilityServiceEnabled(COMPONENT_NAME_VOICE_ASSISTANT_P_OS);
        }
        return isAccessibilityServiceEnabled(COMPONENT_NAME_VOICE_ASSISTANT);
    }

    @Override
    public void addAccessibilityListener(AccessibilityListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void close() {
        removeAllAccessibilityListeners();
        // After close the list is empty, so any late onChange returns before notifying anyone.
        mAppContext.getContentResolver().unregisterContentObserver(this);
    }

    public boolean isListnersEmpty() {
        return mListeners.isEmpty();
    }

    @Override
    public boolean isScreenReaderEnabled() {
        return isVoiceAssistantEnabled() || isGoogleTalkBackEnabled();
    }

    @Override
    public void onChange(boolean selfChange) {
        boolean isScreenReaderEnabled = isScreenReaderEnabled();
        EnumNames.logBoolean("isScreenReaderEnabled: ", TAG, isScreenReaderEnabled);
        // With no listeners the stored state is not updated. A listener added later is compared
        // against the older baseline.
        if (mListeners.isEmpty()) {
            return;
        }
        // Example: stored false and now true sends code 4 to every listener and stores true. A
        // setting change that leaves the result the same notifies nobody.
        if (!mWasScreenReaderEnabled && isScreenReaderEnabled){
            mListeners.forEach(new ActionConsumer(4));
            mWasScreenReaderEnabled = true;
        } else if (mWasScreenReaderEnabled && !isScreenReaderEnabled) {
            mListeners.forEach(new ActionConsumer(5));
            mWasScreenReaderEnabled = false;
        }
    }

    @Override
    public void removeAccessibilityListener(AccessibilityListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeAllAccessibilityListeners() {
        mListeners.clear();
    }

    public boolean wasScreenReaderEnabled() {
        return mWasScreenReaderEnabled;
    }
}
