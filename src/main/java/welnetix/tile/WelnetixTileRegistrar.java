/*
 * Sets up action routing for the tile. It initializes the shared ActionRouter, builds and
 * initializes one WelnetixTileActionHandler, then registers that handler under each supported
 * action name.
 */
package welnetix.tile;

import android.content.Context;

import app.router.ActionRouter;
import logging.Logger2;

public final class WelnetixTileRegistrar {

    private static final String TAG = "a";

    public void initialize(Context context) {
        Logger2.d(TAG, "initialize : in");
        // ActionRouter.initialize runs before getInstance; if getInstance still returns null, the
        // handler is built and initialized but never registered.
        ActionRouter.initialize(context);

        ActionRouter actionRouter = ActionRouter.getInstance();
        WelnetixTileActionHandler welnetixTileHandler = new WelnetixTileActionHandler();
        // The handler is initialized before registration, so its view model is in place before the
        // router can send it any action.
        welnetixTileHandler.initialize(context);

        if (actionRouter != null) {
            // One handler instance serves all five names. Each name needs a matching case in
            // WelnetixTileActionHandler.executeAction, or it yields "unknownError".
            actionRouter.addActionHandler("Tile.TurnOn", welnetixTileHandler);
            actionRouter.addActionHandler("Tile.TurnOff", welnetixTileHandler);
            actionRouter.addActionHandler("Tile.CheckFREDone", welnetixTileHandler);
            actionRouter.addActionHandler("LaunchApplication", welnetixTileHandler);
            actionRouter.addActionHandler("CloseApplication", welnetixTileHandler);
        }
    }

}
