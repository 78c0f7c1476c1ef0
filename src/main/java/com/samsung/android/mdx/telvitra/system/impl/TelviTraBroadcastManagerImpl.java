/*
 * Sends explicit broadcasts to fixed receiver classes inside a given package, for a tile click, a
 * tile state update request and a package replacement. Each method takes a fresh intent from the
 * SystemDataSource passed in and marks it for foreground delivery. It then sets the component,
 * action and extras and broadcasts through the application context. The class keeps no other
 * state, so the calls can come in any order.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

public class TelviTraBroadcastManagerImpl implements TelviTraBroadcastManager {
    private static final String TAG = "TelviTraBroadcastManagerImpl";

    /**
     * Actions the receivers match on; the two tile actions go to the tile receiver and the replace
     * action goes to the package receiver.
     */
    private static final String ACTION_ON_TILE_CLICK =
            "com.samsung.android.mdx.telvitra.Tile.onClick";
    private static final String ACTION_ONUPDATE_TILE_STATE =
            "com.samsung.android.mdx.telvitra.Tile.onUpdateTileState";
    private static final String ACTION_ON_REPLACE_PACKAGE =
            "com.samsung.android.mdx.telvitra.Package.onReplaced";

    /**
     * Extra keys the receivers read for the tile state, the entry and the replaced package name.
     */
    private static final String EXTRA_TILE_STATE = "windows_link_tile_state";
    private static final String EXTRA_TILE_ENTRY = "windows_link_tile_entry";
    private static final String EXTRA_REPLACED_PACKAGE_NAME = "windows_link_replaced_package_name";

    /**
     * Receiver classes looked up inside the packageName given to each call.
     */
    private static final String TILE_BROADCAST_CLASS_NAME =
            "com.samsung.android.sdk.mdx.telvitra.tileservice.TelviTraTileBroadcastReceiver";
    private static final String PACKAGE_BROADCAST_CLASS_NAME =
            "com.samsung.android.sdk.mdx.telvitra.TelviTraPackageBroadcastReceiver";

    /**
     * Only the application context is kept, not the context passed to the constructor.
     */
    private final Context mAppContext;

    public TelviTraBroadcastManagerImpl(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    @Override
    public void sendOnClickBroadcast(final String entry,
                                            final String packageName,
                                            final TelviTraDataSource.State state,
                                            final SystemDataSource system) {
        Logger2.d(TAG, "NAL+ sendOnClickBroadcast: in / entry = " + entry + ", state = " + state);
        Intent intent = system.getIntent();
        // Foreground delivery lets the receiver run at foreground priority; setFlags also drops
        // any flags the supplied intent had.
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setComponent(
                new ComponentName(packageName, TILE_BROADCAST_CLASS_NAME));
        intent.setAction(ACTION_ON_TILE_CLICK);
        // The state goes out as its toInt value, so the receiver gets an int; a null state throws
        // here.
        intent.putExtra(EXTRA_TILE_STATE, state.toInt());
        intent.putExtra(EXTRA_TILE_ENTRY, entry);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void sendOnReplacePackageBroadcast(final String packageName,
                                              final String replacedPackageName,
                                              final SystemDataSource system) {
        Logger2.d(TAG, "sendOnReplacePackageBroadcast: in");
        Intent intent = system.getIntent();
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setComponent(
                new ComponentName(packageName, PACKAGE_BROADCAST_CLASS_NAME));
        intent.setAction(ACTION_ON_REPLACE_PACKAGE);
        intent.putExtra(EXTRA_REPLACED_PACKAGE_NAME, replacedPackageName);
        mAppContext.sendBroadcast(intent);
    }

    @Override
    public void sendOnUpdateTileStateBroadcast(final String packageName,
                                               final SystemDataSource system) {
        Logger2.d(TAG, "NAL+ sendOnUpdateTileStateBroadcast: in");
        Intent intent = system.getIntent();
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setComponent(
                new ComponentName(packageName, TILE_BROADCAST_CLASS_NAME));
        intent.setAction(ACTION_ONUPDATE_TILE_STATE);
        // No extras are added; the action alone tells the receiver to refresh the tile state.
        mAppContext.sendBroadcast(intent);
    }
}
