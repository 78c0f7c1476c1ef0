/*
 * Adapter that lets the activity manager report toggle changes to the tile service, passing both
 * flags unchanged to semFireToggleStateChanged.
 */
package app.telvitra.tile;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneTileService;

public final class TileToggleStateManager implements TelviTraActivityManager.ToggleStateManager {
    public final SeYourPhoneTileService service;

    public TileToggleStateManager(SeYourPhoneTileService service) {
        this.service = service;
    }

    @Override
    public void fireToggleStateChanged(boolean isEnabled, boolean isAvailable) {
        service.semFireToggleStateChanged(isEnabled, isAvailable);
    }
}
