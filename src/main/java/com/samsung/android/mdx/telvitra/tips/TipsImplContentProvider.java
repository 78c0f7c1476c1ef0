/*
 * Runs a tip-notification request from a content-provider call: a TipsNotifier tries to show a
 * notification for the caller's just_in_tips_event number, and the outcome is returned as a
 * boolean.
 */
package com.samsung.android.mdx.telvitra.tips;

import notifier.TipsNotifier;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.os.Bundle;

public class TipsImplContentProvider extends BaseContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle bundle) {
        if (checkCallerAvailable(method, arg, bundle)) {
            return null;
        }
        Bundle result = new Bundle();
        // Any other sub-method gets an empty, non-null bundle rather than null.
        if ("tryShowNotification".equals(getSubMethod(method))) {
            Context context = getContext();
            result.putBoolean("tryShowNotificationValue", new TipsNotifier(context).tryShowNotification(bundle.getInt("just_in_tips_event")));
        }
        return result;
    }
}
