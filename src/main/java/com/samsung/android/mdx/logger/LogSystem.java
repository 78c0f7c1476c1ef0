/*
 * Process-wide singleton, created lazily through LazyHolder on the first getInstance call. It
 * holds a weak reference to the app context set by init. At construction it records whether the
 * build type is anything other than "user".
 */
package com.samsung.android.mdx.logger;

import app.security.ValueExtractor;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class LogSystem {
    private static WeakReference<Context> sWeakAppContext;
    boolean ENG = (!"user".equals(Build.TYPE));

    private LogSystem() {
    }

    public static class LazyHolder {
        public static final LogSystem INSTANCE = new LogSystem();

        private LazyHolder() {
        }
    }

    public static LogSystem getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static void init(Context context) {
        sWeakAppContext = new WeakReference<>(context);
    }

    public Context getAppContext() {
        // Yields null until init has been called.
        return (Context) Optional.ofNullable(sWeakAppContext).map(new ValueExtractor(3)).orElse(null);
    }

    public boolean isEngMode() {
        return this.ENG;
    }

    public Info newInfo() {
        return new Info();
    }
}
