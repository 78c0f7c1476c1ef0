package app.update;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

/**
 * Sends the tile-state update broadcast to the target app (ForceCloseTileStateExecutorImpl).
 */
public interface TileStateUsecaseExecutor {
    void executeSendUpdateTileStateBroadcast(TelviTraDataSource telviTraDataSource,
            TelviTraActivityManager telviTraActivityManager,
            TelviTraBroadcastManager telviTraBroadcastManager,
            SystemDataSource systemDataSource);
}
