/*
 * Applies one of seven SystemRepository lookups to a system object, using a fixed string argument
 * chosen at construction, so the lookup can be handed around as a Function. The input type depends
 * on kind: kinds 0 to 3 and the default take a PackageManager, kind 4 a PowerManager and kind 5 a
 * Context.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.util.function.Function;

public final class PackageQueryFunction implements Function {
    public final int kind;
    public final String argument;

    public PackageQueryFunction(String str, int kind) {
        this.kind = kind;
        this.argument = str;
    }


    @Override
    public final Object apply(Object packageManager) {
        switch (kind) {
            case 0:
                return SystemRepository.queryPackageInfo((PackageManager) packageManager, argument);
            case 1:
                return SystemRepository.queryApplicationInfo((PackageManager) packageManager, argument);
            case 2:
                return SystemRepository.findReceiversForPermission((PackageManager) packageManager, argument);
            case 3:
                return SystemRepository.checkPackageNotInstalled((PackageManager) packageManager, argument);
            case 4:
                return SystemRepository.createWakeLock(argument, (PowerManager) packageManager);
            case 5:
                return SystemRepository.getSystemServiceByName((Context) packageManager, argument);
            // Any kind other than 0 to 5, including negative values, runs checkInstantApp.
            default:
                return SystemRepository.checkInstantApp((PackageManager) packageManager, argument);
        }
    }
}
