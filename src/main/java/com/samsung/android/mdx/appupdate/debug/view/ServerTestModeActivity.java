/*
 * Hosts the debug server settings screen, using an activity-scoped DebugAuthViewModel that its
 * fragments read too. On creation it puts a DebugAuthFragment into the container when the stored
 * sign type is not signed in or the back stack is empty. Once a fragment has been pushed, back
 * closes the whole activity.
 */
package com.samsung.android.mdx.appupdate.debug.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.mdx.appupdate.R;
import logging.Logger2;
import com.samsung.android.mdx.appupdate.debug.view.fragment.DebugAuthFragment;
import com.samsung.android.mdx.appupdate.debug.viewmodel.DebugAuthViewModel;

import app.base.BaseActivity;

public class ServerTestModeActivity extends BaseActivity {
    private static final String TAG = "ServerTestModeActivity";

    private DebugAuthViewModel mViewModel;

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With an empty back stack the default back handling runs; once the test-mode fragment is
        // on the back stack, back finishes the activity instead of popping to the password screen.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_fragment_container);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mViewModel = viewModelProvider.get(DebugAuthViewModel.class);

        // A missing LiveData here, or an unset value below, leaves the container empty: no
        // fragment is added.
        if (mViewModel.getSignType() == null) {
            Logger2.d(TAG, "onStart mViewModel.getIsSinged() == null");
            return;
        }

        DebugAuthViewModel.SignType signType = mViewModel.getSignType().getValue();

        if (signType == null) {
            Logger2.d(TAG, "onStart isSinged == null");
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            Logger2.d(TAG, "onStart fragmentManager == null");
            return;
        }

        if (!signType.isSignedIn() || fragmentManager.getBackStackEntryCount() == 0) {
            Fragment fragment = new DebugAuthFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.bridge_fagment_container, fragment, TAG).commit();
        }
    }
}
