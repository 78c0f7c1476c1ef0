/*
 * Content provider call handler that first lets the base class screen the request. It then answers
 * the getRecentTasks and getRecentAllTasks sub-methods with the recent task list under the key
 * RecentAppTask, on API level 29 or higher.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay.appsonwindows.appexecutioncontainer;

import app.provider.BaseContentProvider;
import app.provider.DeviceVersionInfo;

import android.os.Bundle;

import logging.Logger2;
import app.display.ResizeUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskInfoManagerContentProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String request, Bundle args){

        // When the base check returns true, the caller gets a null Bundle. Otherwise it gets a
        // Bundle that stays empty unless a recognized sub-method fills it.
        if(checkCallerAvailable(method, request, args)) {
            return null;
        }
        Bundle result = new Bundle();
        String subMethod = getSubMethod(method);
        switch (subMethod) {
            case "getRecentTasks":
            case "getRecentAllTasks":
                if (DeviceVersionInfo.getSDKVersion() >= 29) {
                    List recentTasks = new ResizeUtil().getRecentTaskInfo(getContext());
                    if (recentTasks != null) {
                        Logger2.i("TaskInfoManager",
                                "getRecentTasks() size : " + recentTasks.size());
                    }
                    // Both sub-method names produce the same list. Below API 29, or for any other
                    // name, the Bundle stays empty. A null list is stored as a null entry under
                    // the key.
                    result.putParcelableArrayList("RecentAppTask",
                            (ArrayList) recentTasks);
                }
            default:
                break;
        }
        return result;
    }
}
