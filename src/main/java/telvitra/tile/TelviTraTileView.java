/*
 * Pushes observed tile state into a quick settings Tile and forwards tile clicks to a view model.
 * A single observer of kind 0 carries state from LiveData to updateTile.
 */
package telvitra.tile;

import tileview.TileClickSender;

import app.tile.TelviTraTileViewModelImpl;
import app.update.TileViewModel;

import android.content.Context;
import android.service.quicksettings.Tile;

import androidx.lifecycle.LiveData;

import logging.Logger2;

public final class TelviTraTileView implements TileClickSender {
    /**
     * May be null, in which case updateTile logs an error and changes nothing.
     */
    public final Tile tile;
    public TileViewModel viewModel;

    public TelviTraTileView(Tile mTile) {
        Logger2.d("TelviTraTileViewImpl", "TelviTraTileViewImpl const: in Tile = " + mTile);
        tile = mTile;
    }

    public void updateTile(int state, String label, String contentDescription) {
        Logger2.i("TelviTraTileViewImpl", "updateTile state = " + state);
        if (this.tile == null) {
            Logger2.e("TelviTraTileViewImpl", "mTile is null");
            return;
        }
        this.tile.setState(state);
        this.tile.setLabel(label);
        this.tile.setContentDescription(contentDescription);
        this.tile.updateTile();
    }

    /**
     * There is one observer instance per view, so removeObserver finds the same object that
     * observeForever added.
     */
    public final TelviTraObserver observer = new TelviTraObserver(this, 0);

    /**
     * observeForever is not tied to a lifecycle, so updates keep arriving until unregisterObserver
     * is called.
     */
    public void registerObserver(LiveData lifecycleOwner) {
        lifecycleOwner.observeForever(observer);
    }

    @Override
    public void unregisterObserver(LiveData lifecycleOwner) {
        lifecycleOwner.removeObserver(observer);
    }

    @Override
    public void sendTileClickEvent(Context context) {
        // Clicks before a view model is set are ignored. Any view model that is not
        // TelviTraTileViewModelImpl fails the cast.
        if (viewModel != null) {
            ((TelviTraTileViewModelImpl) viewModel).sendTileClickedMessage(context);
        }
    }

    /**
     * Until this is called, clicks are dropped.
     */
    public void setTelviTraTileViewModel(TileViewModel mViewModel) {
        this.viewModel = mViewModel;
    }
}
