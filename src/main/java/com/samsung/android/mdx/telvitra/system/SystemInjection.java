/*
 * Acts as a static factory for the system-facing data sources and chooses some implementations by
 * SDK level. Most methods build a new object on each call. The input injector manager and the
 * mirroring state repository are created lazily once and then shared, with creation guarded by the
 * class lock. The cover source is delegated to CoverRepository.getInstance.
 */
package com.samsung.android.mdx.telvitra.system;

import app.provider.DeviceVersionInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;
import com.samsung.android.mdx.telvitra.system.arch.CallDataSource;
import com.samsung.android.mdx.telvitra.system.arch.CoverDataSource;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.MirroringStateRepository;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AccessibilityRepository;
import com.samsung.android.mdx.telvitra.system.impl.CallRepositoryROrPrior;
import com.samsung.android.mdx.telvitra.system.impl.CallRepositorySOrLater;
import com.samsung.android.mdx.telvitra.system.impl.CoverRepository;
import com.samsung.android.mdx.telvitra.system.impl.InputInjectorManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.MirroringStateRepositoryImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemPropertyWrapperImpl;
import com.samsung.android.mdx.telvitra.system.impl.SystemRepository;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

/**
 * System dependencies are injected from this class.
 */
public class SystemInjection {
    /**
     * Shared instance created on first request; it is null until then.
     */
    private static MirroringStateRepository mirroringStateRepositoryImpl;
    /**
     * Shared instance built with the context of the first caller; contexts passed on later calls
     * are not used.
     */
    private static InputInjectorManagerImpl inputInjectorManager;

    public static AccessibilityDataSource provideAccessibilityDataSource(Context context) {
        // The handler is bound to the main looper whatever thread makes the call.
        return new AccessibilityRepository(context, new Handler(Looper.getMainLooper()));
    }

    public static CallDataSource provideCallDataSource(Context context) {
        // SDK 31 and above get the S-or-later implementation; SDK 30 and below get the R-or-prior
        // one.
        if (DeviceVersionInfo.getSDKVersion() >= 31) {
            return new CallRepositorySOrLater(context);
        } else {
            return new CallRepositoryROrPrior(context);
        }
    }

    public static CoverDataSource provideCoverDataSource(Context context) {
        return CoverRepository.getInstance(context);
    }

    public synchronized static InputInjectorManager provideInputInjectorManager(Context context) {
        if (inputInjectorManager == null) {
            inputInjectorManager = new InputInjectorManagerImpl(context);
        }
        return inputInjectorManager;
    }

    public synchronized static MirroringStateRepository provideMirroringStateRepository() {
        if (mirroringStateRepositoryImpl == null) {
            mirroringStateRepositoryImpl = new MirroringStateRepositoryImpl();
        }
        return mirroringStateRepositoryImpl;
    }

    public static SystemDataSource provideSystemDataSource(Context context) {
        return new SystemRepository(context);
    }

    public static SystemPropertyWrapper provideSystemPropertyWrapper(Context context) {
        // Each wrapper gets a fresh system data source rather than a shared one.
        return new SystemPropertyWrapperImpl(context, provideSystemDataSource(context));
    }

    public static TelviTraDataSource provideTelviTraDataSource(Context context) {
        return new TelviTraRepository(context);
    }
}
