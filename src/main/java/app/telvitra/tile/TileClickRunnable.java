/*
 * Sends a tile click event through the service's TileClickSender when the tile is set. Both kind
 * values take the same path, so kind does not change behaviour.
 */
package app.telvitra.tile;

import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneTileService;

import tileview.TileClickSender;

public final class TileClickRunnable implements Runnable {
    public final int kind;
    public final SeYourPhoneTileService service;

    public TileClickRunnable(SeYourPhoneTileService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                TileClickSender tileUpdater = service.tile;
                // The tile field can be null, and in that case the run does nothing.
                if (tileUpdater != null) {
                    tileUpdater.sendTileClickEvent(service);
                }
                break;
            }
            default: {
                TileClickSender tileClickSender = service.tile;
                if (tileClickSender != null) {
                    tileClickSender.sendTileClickEvent(service);
                }
                break;
            }
        }
    }
}
