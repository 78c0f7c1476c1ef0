/*
 * Single RxJava Consumer that routes each emitted value to one of several static handlers, chosen
 * by caseId, and passes the stored target as the handler's first argument. Case 0 treats the value
 * as a sign-in Throwable, case 1 treats it as a PolicyRootInfo, and any other id treats it as a
 * StubUpdateCheckInfo. A target or value of the wrong type fails with ClassCastException.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.telvitra.previewmode.PreviewModeImpl;
import com.samsung.android.mdx.telvitra.system.impl.LocalStoreUpdateManagerImpl;

import io.reactivex.functions.Consumer;

public final class ResultDispatchConsumer implements Consumer {
    public final int caseId;
    public final Object target;

    public ResultDispatchConsumer(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                DebugAuthViewModel.onSignInError((DebugAuthViewModel) this.target, (Throwable) obj);
                return;
            case 1:
                PreviewModeImpl.applyPolicyRoot((PreviewModeImpl) this.target, (PolicyRootInfo) obj);
                return;
            default:
                LocalStoreUpdateManagerImpl.handleLtwCheckSuccess((LocalStoreUpdateManagerImpl) this.target, (StubUpdateCheckInfo) obj);
                return;
        }
    }
}
