/*
 * Broadcast receiver that routes three intent actions to ZenleVelManager. Link data extras go to
 * setRecentBrowserList. The alive signal enables ZenleVel only while TaskInfoManager reports
 * enabled. The context request forwards its extras to notifyListUpdated_forTest. Any other action
 * is only logged.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay.zenlevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.container.TaskInfoManager;

import zenlevel.ZenleVelManager;

import logging.Logger2;

public class ZenleVelEnableReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.i("ZenleVelEnableReceiver", "onReceive : " + action);
        // The constant string is on the left of each comparison, so a null action matches no
        // branch and does not throw.
        if ("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DATA".equals(action)) {
            Bundle extra = intent.getExtras();
            ZenleVelManager.getInstance().setRecentBrowserList(extra);
        } else if ("com.samsung.intent.action.SBROWSER_IS_ALIVE".equals(action)) {
            // Without this check, an alive signal would enable ZenleVel even while the task info
            // manager is off.
            if (TaskInfoManager.getInstance().isEnabled()) {
                ZenleVelManager.getInstance().enableZenleVel(context.getApplicationContext());
            }
        } else if ("com.samsung.intent.action.REQUEST_BROWSER_CONTEXT".equals(action)) {
            ZenleVelManager.getInstance().notifyListUpdated_forTest(context.getApplicationContext(), intent.getExtras());
        }
    }
}
