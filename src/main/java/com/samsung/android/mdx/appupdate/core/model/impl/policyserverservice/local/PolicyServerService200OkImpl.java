/*
 * Supplies a canned successful policy response without any network call. getResponsePolicyInfo
 * returns an Observable backed by a ServiceSubscriber of type 0, so the work happens at
 * subscription, when runResponsePolicyInfo calls emitResponsePolicyInfo. That method fills the
 * root with a TargetPackage service listing two package names and a ForceUpdateVersion service
 * whose service and library entries carry the injector's version. It also adds an app block with
 * poll period 1; without an injector the stream fails instead.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.local;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyAppInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Generates response data without using server service
 */
public class PolicyServerService200OkImpl implements PolicyServerService
{
    public static final String PLC_NM_SERVICE = "service";
    public static final String PLC_NM_LIBRARY = "library";
    public static final String PLC_VAL_PACKAGE_ENABLE = "1";
    public static final String SVC_NM_FORCE_UPDATE_VERSION = "ForceUpdateVersion";
    public static final String SVC_NM_TARGET_PACKAGE = "TargetPackage";
    public static final String PLC_NM_YPC_PACKAGE_NAME = "com.microsoft.appmanager";
    public static final String PLC_NM_SAMPLE_PACKAGE_NAME = "com.samsung.android.mdx.sample";

    /**
     * Source of the version placed in the ForceUpdateVersion entries; it is null after the
     * no-argument constructor, which makes every subscription end in an error.
     */
    private final DebugTestModeInjector mDebugTestModeInjector;

    public PolicyServerService200OkImpl()
    {
        mDebugTestModeInjector = null;
    }

    public PolicyServerService200OkImpl(final DebugTestModeInjector debugTestModeInjector)
    {
        mDebugTestModeInjector = debugTestModeInjector;
    }

    /**
     * Static entry used by ServiceSubscriber to reach the private emit method. It rethrows any
     * throwable unchecked, so subscribe need not declare Exception, and Observable.create routes
     * such a throw to onError.
     */
    public static void runResponsePolicyInfo(final PolicyServerService200OkImpl impl,
                                             final PolicyRootInfo rootInfo,
                                             final ObservableEmitter emitter)
    {
        try
        {
            impl.emitResponsePolicyInfo(rootInfo, emitter);
        }
        catch (final Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Observable<PolicyRootInfo> getResponsePolicyInfo(final Map<String, String> headers,
                                                            final RequestBody body)
    {
        // One root is created per call and shared by every subscription of the returned
        // Observable, so a later subscriber gets the same instance refilled with new lists.
        final PolicyRootInfo rootInfo = new PolicyRootInfo();

        return Observable.create(new ServiceSubscriber(0, this, rootInfo));
    }

    private void emitResponsePolicyInfo(final PolicyRootInfo rootInfo,
                                        final ObservableEmitter emitter) throws Exception
    {
        if (mDebugTestModeInjector == null)
        {
            // Fails with IllegalArgumentException instead of emitting a partial root.
            emitter.onError(new IllegalArgumentException("There is no service version!!!"));
            emitter.onComplete();
            return;
        }

        // TargetPackage
        final PolicyServiceInfo mTargetService = new PolicyServiceInfo();
        mTargetService.setServiceName(SVC_NM_TARGET_PACKAGE);
        final List<ServiceDetailInfo> targetInfos = new ArrayList<>();
        {
            // YPC package
            final ServiceDetailInfo ypcInfo = new ServiceDetailInfo();
            ypcInfo.setPolicyName(PLC_NM_YPC_PACKAGE_NAME);
            ypcInfo.setPolicyValue(PLC_VAL_PACKAGE_ENABLE);
            targetInfos.add(ypcInfo);

            // sample package
            final ServiceDetailInfo sampleInfo = new ServiceDetailInfo();
            sampleInfo.setPolicyName(PLC_NM_SAMPLE_PACKAGE_NAME);
            sampleInfo.setPolicyValue(PLC_VAL_PACKAGE_ENABLE);
            targetInfos.add(sampleInfo);
        }
        mTargetService.setServiceDetailInfos(targetInfos);

        // ForceUpdateVersion
        final String serviceVersion = mDebugTestModeInjector.getPolicyServiceVersion();
        final PolicyServiceInfo mForceUpdateService = new PolicyServiceInfo();
        mForceUpdateService.setServiceName(SVC_NM_FORCE_UPDATE_VERSION);
        final List<ServiceDetailInfo> forceUpdateInfos = new ArrayList<>();
        {
            // service
            final ServiceDetailInfo serviceDetailInfo = new ServiceDetailInfo();
            serviceDetailInfo.setPolicyValue(serviceVersion);
            serviceDetailInfo.setPolicyName(PLC_NM_SERVICE);
            forceUpdateInfos.add(serviceDetailInfo);

            // library
            final ServiceDetailInfo libraryDetailInfo = new ServiceDetailInfo();
            libraryDetailInfo.setPolicyValue(serviceVersion);
            libraryDetailInfo.setPolicyName(PLC_NM_LIBRARY);
            forceUpdateInfos.add(libraryDetailInfo);
        }
        mForceUpdateService.setServiceDetailInfos(forceUpdateInfos);


        // Set services to rootInfo
        final List<PolicyServiceInfo> serviceInfos = new ArrayList<>();
        serviceInfos.add(mTargetService);
        serviceInfos.add(mForceUpdateService);
        rootInfo.setPolicyServiceInfos(serviceInfos);

        // Set app to rootInfo
        final PolicyAppInfo appInfo = new PolicyAppInfo();
        // Only the poll period is set, so the app name, version fields and current version block
        // stay null in the emitted root.
        final int pollPeriod = 1;
        appInfo.setPollPeriod(pollPeriod);
        rootInfo.setPolicyAppInfo(appInfo);

        emitter.onNext(rootInfo);
        emitter.onComplete();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original throwable propagate unchanged. The return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
