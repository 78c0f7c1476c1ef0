/*
 * RxJava Consumer that forwards each emitted value to a static handler on the stored target,
 * together with a string fixed at construction. caseId 0 sends a ServiceDetailInfo to
 * DebugAuthViewModel.onPolicyMatched. Every other id sends a PolicyRootInfo to
 * AppUpdateManagerImpl.acceptPolicyResponse, so a mismatched id and target fail with
 * ClassCastException.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;

import io.reactivex.functions.Consumer;

public final class TaggedInfoConsumer implements Consumer {
    public final int caseId;
    public final Object target;
    public final String argument;

    public TaggedInfoConsumer(Object obj, String str, int caseId) {
        this.caseId = caseId;
        this.target = obj;
        this.argument = str;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                DebugAuthViewModel.onPolicyMatched((DebugAuthViewModel) this.target, this.argument, (ServiceDetailInfo) obj);
                return;
            default:
                AppUpdateManagerImpl.acceptPolicyResponse((AppUpdateManagerImpl) this.target, this.argument, (PolicyRootInfo) obj);
                return;
        }
    }
}
