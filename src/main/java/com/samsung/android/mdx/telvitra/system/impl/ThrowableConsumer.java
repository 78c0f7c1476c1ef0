/*
 * Routes an RxJava error to a static handler picked by kind. Kinds 0, 1 and 2 reach
 * AppUpdateManagerImpl.handleLtwCheckError, handleYpcCheckError and handlePolicyError; any other
 * kind reaches LocalStoreUpdateManagerImpl.handleLtwCheckError.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    public final int kind;

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object p) {
        switch (kind) {
            case 0:
                AppUpdateManagerImpl.handleLtwCheckError((Throwable) p);
                break;
            case 1:
                AppUpdateManagerImpl.handleYpcCheckError((Throwable) p);
                break;
            case 2:
                AppUpdateManagerImpl.handlePolicyError((Throwable) p);
                break;
            default:
                LocalStoreUpdateManagerImpl.handleLtwCheckError((Throwable) p);
        }
    }
}
