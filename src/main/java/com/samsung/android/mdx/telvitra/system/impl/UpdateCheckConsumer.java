/*
 * Passes each emitted StubUpdateCheckInfo to AppUpdateManagerImpl for the manager given at
 * construction. Kind 0 goes to handleYpcUpdateInfo, and any other kind to handleLwsUpdateInfo. A
 * value of another type throws ClassCastException.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;

import io.reactivex.functions.Consumer;

public final class UpdateCheckConsumer implements Consumer {
    public final int kind;
    public final AppUpdateManagerImpl manager;

    public UpdateCheckConsumer(AppUpdateManagerImpl manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object p) {
        switch (kind) {
            case 0:
                AppUpdateManagerImpl.handleYpcUpdateInfo(this.manager, (StubUpdateCheckInfo) p);
                break;
            default:
                AppUpdateManagerImpl.handleLwsUpdateInfo(this.manager, (StubUpdateCheckInfo) p);
        }
    }
}
