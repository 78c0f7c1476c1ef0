package app.update;

import android.content.Context;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

/**
 * The tile view model as the tile service, the settings provider and the tile actions hold it.
 * TelviTraTileViewModelImpl implements it; every other use casts to the Impl.
 */
public interface TileViewModel {
    String welnetixOpenApplication(Context context);

    void setTelviTraDataSource(TelviTraDataSource dataSource);
}
