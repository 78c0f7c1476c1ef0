/*
 * Picks one of eight tests by the type given at construction and applies it to the tested object.
 * The object must be of the type that test casts to, or a ClassCastException is thrown.
 */
package com.samsung.android.continuity.blackscreen;

import android.view.KeyEvent;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;

import java.util.function.Predicate;

import app.container.AppExecutionContainer;

public final class FilterPredicate implements Predicate {
    public final int type;

    public FilterPredicate(int type) {
        this.type = type;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 expect a KeyEvent and compare its key code or its action with a
                // fixed value.
                return ((KeyEvent) obj).getKeyCode() == 26;
            case 1:
                return ((KeyEvent) obj).getAction() == 1;
            case 2:
                // Types 2 to 6 delegate to static checks on policy info objects and device-info
                // strings.
                return AppUpdateManagerImpl.isPolicyEnabled((ServiceDetailInfo) obj);
            case 3:
                return AppUpdateManagerImpl.isPreviewFeaturesPolicy((PolicyServiceInfo) obj);
            case 4:
                return DeviceInfoManagerImpl.isMncComplete((String) obj);
            case 5:
                return DeviceInfoManagerImpl.isMccComplete((String) obj);
            case 6:
                return DeviceInfoManagerImpl.isNotEmpty((String) obj);
            default:
                // Every type outside 0 to 6, including negative ones, lands here and expects a
                // container whose task id is not -1.
                return ((AppExecutionContainer) obj).getTaskId() != -1;
        }
    }
}
