/*
 * Provides one Predicate class whose test is picked by an integer kind fixed at construction, so a
 * single type can serve several stream filters. For kinds 0 to 5 the captured target is a String,
 * matched against feature names, string prefixes, or policy-server service and detail records. Any
 * other kind ignores the target and checks the owning user of a recent task through reflection.
 * Callers must pass an element of the type their kind casts to, or test throws ClassCastException.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import android.app.ActivityManager;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.semremoteappmodemanagerlib.utils.ReflectionUtils;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;

import logging.Logger2;

import java.util.function.Predicate;

public final class PreviewFilter implements Predicate {

    public final int kind;
    public final Object target;

    public PreviewFilter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                // The prefix match is case-sensitive on the target but lowercases the feature
                // name, so target "camera_x" passes for feature name "Camera".
                return ((String) this.target).startsWith(((AppUpdateManager.PreviewFeature) value).getFeatureName().toLowerCase());
            case 1:
                return ((String) this.target).startsWith(((AppUpdateManager.PreviewFeature) value).getFeatureName().toLowerCase());
            case 2:
                return ((String) this.target).startsWith((String) value);
            case 3:
                // Kinds 3 to 5 leave the matching rule entirely to AppUpdateManager.PolicyUtil.
                return AppUpdateManager.PolicyUtil.matchServiceInfo((String) this.target, (PolicyServiceInfo) value);
            case 4:
                return AppUpdateManager.PolicyUtil.checkServiceInfo((String) this.target, (PolicyServiceInfo) value);
            case 5:
                return AppUpdateManager.PolicyUtil.matchDetailInfo((String) this.target, (ServiceDetailInfo) value);
            default: {
                ActivityManager.RecentTaskInfo taskInfo = (ActivityManager.RecentTaskInfo) value;
                // Stays false when reflection fails, so a task whose user cannot be read is
                // excluded rather than included.
                boolean taskIncluded = false;
                try {
                    // Only tasks of user 0 are included
                    boolean included = ReflectionUtils.getFieldInt(taskInfo, "userId") == 0;
                    Logger2.i("VirtualDisplayInfoHelper", "getRecentTaskInfo() taskIncluded : " + included);
                    taskIncluded = included;
                } catch (NoSuchFieldException e) {
                    Logger2.e("VirtualDisplayInfoHelper",
                            "getRecentTaskInfo() Exception : Cannot find lastActiveTime field");
                } catch (IllegalAccessException e) {
                    Logger2.e("VirtualDisplayInfoHelper", "getRecentTaskInfo() Exception : IllegalAccessException");
                }
                return taskIncluded;
            }
        }
    }
}
