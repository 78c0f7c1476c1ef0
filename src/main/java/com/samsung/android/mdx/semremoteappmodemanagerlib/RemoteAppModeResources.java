/*
 * Empty holder; its private constructor prevents instances.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib;

public final class RemoteAppModeResources {
    private RemoteAppModeResources() {
    }
}
