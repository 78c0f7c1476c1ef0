/*
 * Observer that refreshes the tile whenever either of two watched values changes. Kind 0 expects a
 * TelviTraDataSource.State and any other kind expects an EnabledState. Both branches log the new
 * value and call updateTileLiveData on the view model, so the only difference between them is the
 * cast. A value of the wrong type for the kind throws ClassCastException before anything is
 * logged.
 */
package app.tile;

import androidx.lifecycle.Observer;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import logging.Logger2;

public final class TileStateObserver implements Observer {
    public final int kind;
    public final TelviTraTileViewModelImpl owner;

    public TileStateObserver(TelviTraTileViewModelImpl telviTraTileViewModelImpl, int i) {
        this.kind = i;
        this.owner = telviTraTileViewModelImpl;
    }

    @Override
    public final void onChanged(Object obj) {
        TelviTraDataSource.State state;
        TelviTraDataSource.EnabledState enabledState;
        switch (kind) {
            case 0:
                state = (TelviTraDataSource.State) obj;
                TelviTraTileViewModelImpl stateViewModel = this.owner;
                stateViewModel.getClass();
                Logger2.i("TelviTraTileViewModelImpl", "State is changed + " + state);
                stateViewModel.updateTileLiveData();
                return;
            default:
                enabledState = (TelviTraDataSource.EnabledState) obj;
                TelviTraTileViewModelImpl enabledViewModel = this.owner;
                enabledViewModel.getClass();
                Logger2.i("TelviTraTileViewModelImpl", "State is changed + " + enabledState);
                enabledViewModel.updateTileLiveData();
                return;
        }
    }
}
