/*
 * Runs the deferred work of local stub Observables, chosen by an integer type. Type 0 passes the
 * policy stub and its root to PolicyServerService200OkImpl.runResponsePolicyInfo; every other
 * value goes to StoreServerService200OkImpl.emitUpdateCheckResponse. owner and arg are cast to the
 * types each branch expects, so a mismatched pair throws ClassCastException at subscription, which
 * Observable.create delivers as an error.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.local.StoreServerService200OkImpl;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ServiceSubscriber implements ObservableOnSubscribe
{
    public final int type;
    public final Object owner;
    public final Object arg;

    public ServiceSubscriber(final int type, final Object arg1, final Object arg2)
    {
        this.type = type;
        owner = arg1;
        arg = arg2;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter)
    {
        switch (type)
        {
            case 0:
                PolicyServerService200OkImpl.runResponsePolicyInfo(
                        (PolicyServerService200OkImpl) owner, (PolicyRootInfo) arg, emitter);
                return;
            default:
                StoreServerService200OkImpl.emitUpdateCheckResponse(
                        (StoreServerService200OkImpl) owner, (StubUpdateCheckInfo) arg, emitter);
        }
    }
}
