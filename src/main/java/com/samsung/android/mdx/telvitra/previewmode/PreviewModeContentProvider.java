/*
 * Exposes preview-mode controls to other apps through ContentProvider.call, dispatching on a
 * method name and returning results in a Bundle. Each request is first screened by
 * checkCallerAvailable, and a refused caller gets preview mode switched off plus a closed reason.
 * An accepted request either reads state straight from the PREVIEW_MODE_SERVICE preferences or
 * delegates to the PreviewModeImpl singleton. A request to enable preview mode instead launches
 * PasswordActivity with the caller's extras and changes no state here.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.provider.BaseContentProvider;

public class PreviewModeContentProvider extends BaseContentProvider {

    /**
     * Package and class of the activity launched when a caller asks to enable preview mode.
     */
    static final String LTWS_PACKAGE_NAME = "com.samsung.android.mdx";
    static final String LTW_PREVIEW_MODE_PASSWORD_ACTIVITY = "com.samsung.android.mdx.telvitra.previewmode.PasswordActivity";
    static final String KEY_SYNC_PREVIEW_STATE = "previewModeState";
    static final String KEY_PREVIEW_MODE_VALUE = "previewModeValue";
    static final String KEY_PREVIEW_MODE_BUNDLE = "previewModeBundle";
    static final String KEY_IS_PREVIEWMODE_ENABLED = "isPreviewModeEnabledValue";
    static final String KEY_CLOSED_REASON = "closedReason";
    static final String KEY_POLICYSERVER_VALUE = "policyTestServerValue";
    static final String KEY_SYNC_EXPIRED_DATE_VALUE = "syncExpiredDateValue";

    static final String METHOD_SYNC_PREVIEW_MODE = "syncPreviewMode";
    static final String METHOD_SET_PREVIEWMODE = "setPreviewMode";
    static final String METHOD_IS_PREVIEWMODE_ENABLED = "isPreviewModeEnabled";
    static final String METHOD_SYNC_POLICYTESTSERVER = "syncPolicyTestServerMode";
    static final String METHOD_SET_POLICYTESTSERVER_MODE = "setPolicyTestServerMode";
    static final String METHOD_SYNC_EXPIRED_DATE = "syncExpiredDate";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // A true result refuses the caller: preview mode is switched off and the reason returned.
        if (checkCallerAvailable(method, arg, extras)) {
            // result is still empty at this point, so setPreviewMode reads KEY_PREVIEW_MODE_VALUE
            // as false, takes its disable branch and clears the stored state.
            extras.putBoolean(KEY_PREVIEW_MODE_VALUE, false);
            PreviewModeImpl.getInstance(getContext()).setPreviewMode(result);

            result.putInt(KEY_CLOSED_REASON, PreviewModeClosedReason.SIGNATURE_FAILURE.getValue());
            return result;
        }

        // A name that matches no case falls through and returns an empty Bundle.
        String methodName = getSubMethod(method);
        switch (methodName) {
            case METHOD_SYNC_PREVIEW_MODE:
                // Reads the raw stored flag, whereas METHOD_IS_PREVIEWMODE_ENABLED also requires
                // that the policy expiry date has not passed.
                result.putBoolean(KEY_SYNC_PREVIEW_STATE,
                        getContext().getSharedPreferences(PreviewModeImpl.PREVIEW_MODE_SERVICE,
                                Context.MODE_PRIVATE).getBoolean(PreviewModeImpl.PREVIEW_MODE_STATE, false));
                break;
            case METHOD_SET_PREVIEWMODE:
                boolean previewMode = extras.getBoolean(KEY_PREVIEW_MODE_VALUE);
                // Disabling takes effect at once. Enabling needs a password, so the request is
                // handed to PasswordActivity and this call returns an empty Bundle.
                if (!previewMode) {
                    PreviewModeImpl.getInstance(getContext()).setPreviewMode(extras);
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(LTWS_PACKAGE_NAME, LTW_PREVIEW_MODE_PASSWORD_ACTIVITY));
                    // NEW_TASK is needed because a provider's context is not an activity.
                    // CLEAR_TOP brings an existing PasswordActivity in that task to the top
                    // instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(KEY_PREVIEW_MODE_BUNDLE, extras);
                    getContext().startActivity(intent);
                }
                break;
            case METHOD_IS_PREVIEWMODE_ENABLED:
                result.putBoolean(KEY_IS_PREVIEWMODE_ENABLED,
                        PreviewModeImpl.getInstance(getContext()).isPreviewModeEnabled());
                break;
            case METHOD_SET_POLICYTESTSERVER_MODE:
                PreviewModeImpl.getInstance(getContext()).setPolicyTestServer(extras);
                break;
            case METHOD_SYNC_POLICYTESTSERVER:
                result.putBoolean(KEY_POLICYSERVER_VALUE,
                        PreviewModeImpl.getInstance(getContext()).getPolicyTestServer());
                break;
            case METHOD_SYNC_EXPIRED_DATE:
                // Returns 0 when no expiry date has been stored.
                result.putInt(KEY_SYNC_EXPIRED_DATE_VALUE,
                        getContext().getSharedPreferences(PreviewModeImpl.PREVIEW_MODE_SERVICE,
                                Context.MODE_PRIVATE).getInt(PreviewModeImpl.POLICY_SERVER_EXPIRED_DATE, 0));
                break;
        }
        return result;
    }
}
