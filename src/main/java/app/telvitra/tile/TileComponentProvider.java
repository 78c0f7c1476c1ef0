/*
 * Static factories that build the tile's components from a Context and wire each one through
 * setters before returning it. Every call creates new objects, so two calls return separate
 * instances. The composite providers reuse the simple ones; for example, provideAppComponent uses
 * provideDeviceInfoManager and provideTelviTraDataSource.
 */
package app.telvitra.tile;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.system.impl.AppUpdateManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.DeviceInfoManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraActivityManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraBroadcastManagerImpl;
import com.samsung.android.mdx.telvitra.system.impl.TelviTraRepository;

import app.tile.AppUpdateViewModelImpl;
import app.tile.ForceCloseTileStateExecutorImpl;
import app.tile.TileViewUseCaseExecutor;
import app.tile.TelviTraTileViewModelImpl;
import app.update.TileViewModel;
import factory.ProviderFactory;

public abstract class TileComponentProvider {

    /**
     * The view model is fully wired through its setters before it is returned. It gets its own
     * DeviceInfoManagerImpl and TelviTraRepository.
     */
    public static AppUpdateViewModelImpl provideAppComponent(Context context) {
        AppUpdateViewModelImpl appUpdateViewModel = new AppUpdateViewModelImpl();

        appUpdateViewModel.setAppUpdateManager(new AppUpdateManagerImpl(context));
        appUpdateViewModel.setDeviceInfoManager(provideDeviceInfoManager(context));
        appUpdateViewModel.setTelviTraDataSource(provideTelviTraDataSource(context));
        appUpdateViewModel.setSystemDataSource(SystemInjection.provideSystemDataSource(context));
        return appUpdateViewModel;
    }

    /**
     * Returns a DeviceInfoManagerImpl with both its system property wrapper and its system data
     * source taken from SystemInjection.
     */
    public static DeviceInfoManagerImpl provideDeviceInfoManager(Context context) {
        DeviceInfoManagerImpl deviceInfoManager = new DeviceInfoManagerImpl(context);
        deviceInfoManager.setSystemPropertyWrapper(SystemInjection.provideSystemPropertyWrapper(context));
        deviceInfoManager.setSystemDataSource(SystemInjection.provideSystemDataSource(context));
        return deviceInfoManager;
    }

    public static TelviTraBroadcastManager provideTelviTraBroadcastManager(Context context) {
        return new TelviTraBroadcastManagerImpl(context);
    }

    /**
     * Returns a new TelviTraRepository on every call, so callers that must share one data source
     * need to keep the returned instance.
     */
    public static TelviTraDataSource provideTelviTraDataSource(Context context) {
        return new TelviTraRepository(context);
    }

    /**
     * Declared to return the TileViewModel interface, but the object is always a
     * TelviTraTileViewModelImpl with all five collaborators set.
     */
    public static TileViewModel provideTelviTraTileViewModel(Context context) {
        TelviTraTileViewModelImpl telviTraTileViewModel = new TelviTraTileViewModelImpl();

        // The use-case executors are built directly without a context, while the security and
        // allowed-package managers come from ProviderFactory.
        telviTraTileViewModel.setTileViewUseCaseExecutor(new TileViewUseCaseExecutor());
        telviTraTileViewModel.setCareYourPhoneForceCloseUsecase(new ForceCloseTileStateExecutorImpl());
        telviTraTileViewModel.setTelviTraDataSource(provideTelviTraDataSource(context));
        telviTraTileViewModel.setSecurityManager(ProviderFactory.provideSecurityManager(context));
        telviTraTileViewModel.setAllowedPackageManager(ProviderFactory.provideAllowedPackageManager(context));

        return telviTraTileViewModel;
    }

    public static TelviTraActivityManager provideWindowsActivityManager(Context context) {
        // Returns a TelviTraActivityManagerImpl with only its system data source set.
        TelviTraActivityManagerImpl telviTraActivityManager = new TelviTraActivityManagerImpl(context);
        telviTraActivityManager.setSystemDataSource(SystemInjection.provideSystemDataSource(context));
        return telviTraActivityManager;
    }
}
