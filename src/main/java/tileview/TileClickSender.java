package tileview;

import android.content.Context;

import androidx.lifecycle.LiveData;

/**
 * The tile's view: forwards a click and stops observing the tile data.
 */
public interface TileClickSender {
    void sendTileClickEvent(Context context);

    void unregisterObserver(LiveData liveData);
}
