/*
 * Runs tile actions received by name by dispatching them to the tile view model and reporting the
 * outcome as JSON. initialize fills the view model, activity manager and system data source
 * fields, and wires the manager, a broadcast manager and the data source into the view model.
 * executeAction then maps the action name to a private handler, which forwards to a view model
 * method that returns a result string. That string is wrapped as {"result": ...} and passed to the
 * callback.
 */
package welnetix.tile;

import app.tile.TelviTraTileViewModelImpl;

import app.action.ActionCallback;
import app.action.ActionHandler;
import app.result.ActionResultCallback;
import app.update.TileViewModel;
import app.telvitra.tile.TileComponentProvider;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class WelnetixTileActionHandler extends ActionHandler {

    private static final String TAG = "b";

    /**
     * Null until initialize assigns it, so a known action arriving before initialize throws
     * NullPointerException when its handler calls the view model.
     */
    public TileViewModel viewModel;

    public TelviTraActivityManager activityManager;

    public SystemDataSource systemDataSource;

    /**
     * initialize(context) must run first. Every handler casts viewModel to
     * TelviTraTileViewModelImpl, so any other TileViewModel throws ClassCastException.
     */
    @Override
    public void executeAction(Context context, String actionName, Bundle actionMetaData, ActionCallback callback) {

        String result;
        Logger2.d(TAG, "executeAction : actionName = " + actionName);
        // A null actionName makes the string switch throw NullPointerException; names are matched
        // exactly and case-sensitively.
        switch (actionName) {
            case "Tile.CheckFREDone":
                result = handleCheckFreDone(context);
                break;

            case "LaunchApplication":
                result = handleOpenApplication(context);
                break;

            case "CloseApplication":
                result = handleCloseApplication(context);
                break;

            case "Tile.TurnOn":
                result = handleTurnOn(context);
                break;

            case "Tile.TurnOff":
                result = handleTurnOff(context);
                break;

            // Unmatched names still produce a result: "Tile.Toggle", for example, yields
            // {"result":"unknownError"} instead of an exception.
            default:
                result = "unknownError";
                break;
        }

        Logger2.d(TAG, "executeAction : resultStr = " + result);
        JSONObject jsonObject = new JSONObject();
        // If put fails, the error is logged and the object stays empty, so the callback receives
        // {} with no result key.
        try {
            jsonObject.put("result", result);
        } catch (JSONException ex) {
            Logger2.e(TAG, "jsonObject.put ex = " + ex);
        }
        Logger2.d(TAG, "executeAction : json string = " + jsonObject);

        // A null callback skips delivery; a non-null one must be an ActionResultCallback, or the
        // cast throws ClassCastException.
        if(callback != null) {
            String jsonStr = jsonObject.toString();
            ((ActionResultCallback) callback).onComplete(jsonStr);
        }
    }

    /**
     * Order matters: viewModel is assigned first because each following setter casts it, and
     * activityManager and systemDataSource are set in the same chained assignments that pass them
     * to the view model.
     */
    public void initialize(Context context) {
        Logger2.d(TAG, "initialize : in");

        this.viewModel = TileComponentProvider.provideTelviTraTileViewModel(context);
        TelviTraActivityManager manager = this.activityManager = TileComponentProvider.provideWindowsActivityManager(context);
        ((TelviTraTileViewModelImpl) this.viewModel).setTelviTraActivityManager(manager);
        TileViewModel currentViewModel = this.viewModel;
        TelviTraBroadcastManager broadcastManager = TileComponentProvider.provideTelviTraBroadcastManager(context);
        ((TelviTraTileViewModelImpl) currentViewModel).setTelviTraBroadcastManager(broadcastManager);
    
        SystemDataSource source = systemDataSource = SystemInjection.provideSystemDataSource(context);
        ((TelviTraTileViewModelImpl) this.viewModel).setSystemDataSource(source);
    }

    private String handleCheckFreDone(Context context) {
        Logger2.i(TAG, "handleCheckFreDone");

        return ((TelviTraTileViewModelImpl) viewModel).welnetixCheckFREDone(context);
    }

    private String handleOpenApplication(Context context) {
        Logger2.i(TAG, "handleOpenApplication");

        return ((TelviTraTileViewModelImpl) viewModel).welnetixOpenApplication(context);
    }

    private String handleCloseApplication(Context context) {
        Logger2.i(TAG, "handleOpenApplication");

        return ((TelviTraTileViewModelImpl) viewModel).welnetixCloseApplication(context);
    }

    private String handleTurnOn(Context context) {
        Logger2.i(TAG, "handleTurnOn: in");

        // welnetixOnOff serves both switch actions; the boolean sets the direction, true for
        // Tile.TurnOn and false for Tile.TurnOff.
        return ((TelviTraTileViewModelImpl) viewModel).welnetixOnOff(context, true);
    }

    private String handleTurnOff(Context context) {
        Logger2.i(TAG, "handleTurnOff: in");

        return ((TelviTraTileViewModelImpl) viewModel).welnetixOnOff(context, false);
    }

}
