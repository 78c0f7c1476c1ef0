/*
 * Shows no UI: it turns the launcher shortcut off through LauncherShortcutHelper with false and
 * finishes at once.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import android.os.Bundle;

import app.base.BaseActivity;

import app.telvitra.tile.LauncherShortcutHelper;

public class RemoveShortcutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherShortcutHelper helper = new LauncherShortcutHelper(this);

        helper.applyEnabledState(false);

        finish();
    }
}
