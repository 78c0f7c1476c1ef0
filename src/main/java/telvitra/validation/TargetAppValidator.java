/*
 * Decides whether the configured target package can be acted on, combining package facts from the
 * system data source with the stored state and enabled state.
 */
package telvitra.validation;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.telvitra.tile.TileComponentProvider;

public abstract class TargetAppValidator {

    public static boolean isValid(Context context) {
        TelviTraDataSource telviTraDataSource = TileComponentProvider.provideTelviTraDataSource(context);
        String targetPackageName = telviTraDataSource.getTargetPackageName();

        SystemDataSource systemDataSource = SystemInjection.provideSystemDataSource(context);
        // The checks run left to right and stop at the first false, so an uninstalled or stub
        // package never reaches the state checks. The result is true only when the state is
        // neither STATE_DEFAULT nor STATE_FRE and the enabled state is not STATE_DISABLED.
        return !systemDataSource.isStubApplication(targetPackageName)
            && systemDataSource.isPackageInstalled(targetPackageName)
            && systemDataSource.isPackageEnabled(targetPackageName)
            && telviTraDataSource.getState() != TelviTraDataSource.State.STATE_DEFAULT
            && telviTraDataSource.getState() != TelviTraDataSource.State.STATE_FRE
            && telviTraDataSource.getEnabledState() != TelviTraDataSource.EnabledState.STATE_DISABLED;
    }

}
