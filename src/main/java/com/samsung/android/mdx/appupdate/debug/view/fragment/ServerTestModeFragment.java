/*
 * Settings screen for server test mode, reached after a debug sign-in succeeds. It reads the sign
 * type from its arguments and fills a policy and a store DebugServerSettingContainerView from
 * values stored in a fragment-scoped ServerTestModeViewModel. Later edits go back to that
 * ViewModel through click, radio and OnServerTestModeChangedListener callbacks. An action-mode
 * radio group switches between real mode, which clears the stored settings and hides both
 * containers, and test mode, whose visible controls depend on whether the sign type is owner mode.
 * A sign-out seen through the shared DebugAuthViewModel finishes the activity.
 */
package com.samsung.android.mdx.appupdate.debug.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.mdx.appupdate.R;
import logging.Logger2;
import com.samsung.android.mdx.appupdate.debug.view.widget.DebugServerSettingContainerView;
import com.samsung.android.mdx.appupdate.debug.viewmodel.DebugAuthViewModel;
import com.samsung.android.mdx.appupdate.debug.viewmodel.ServerTestModeViewModel;

public class ServerTestModeFragment extends Fragment implements DebugServerSettingContainerView.OnServerTestModeChangedListener {

    private static final String TAG = "ServerTestModeFragment";

    private DebugAuthViewModel mDebugAuthViewModel;
    private ServerTestModeViewModel mServerTestModeViewModel;
    /**
     * Guest mode applies both before onCreateView runs and when the argument is absent.
     */
    private DebugAuthViewModel.SignType mSignType = DebugAuthViewModel.SignType.SIGN_TYPE_GUEST_MODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        mDebugAuthViewModel = viewModelProvider.get(DebugAuthViewModel.class);
        // The auth ViewModel is activity-scoped, so a sign-out made here reaches the same LiveData
        // the password screen observes; the test-mode ViewModel below is scoped to this fragment
        // only.
        mDebugAuthViewModel.getSignType().observe(this, new DebugSignOutObserver());

        mServerTestModeViewModel = new ViewModelProvider(this).get(ServerTestModeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing "signType" key falls back to guest mode's int form.
        int temp = bundle.getInt("signType", DebugAuthViewModel.SignType.SIGN_TYPE_GUEST_MODE.toInt());
        mSignType = DebugAuthViewModel.SignType.valueOf(temp);
        Logger2.i(TAG, "onCreateView: signType = " + mSignType.toString());
        return inflater.inflate(R.layout.debug_server_test_mode_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Finishing the activity, rather than popping this fragment, goes straight past the password
     * screen.
     */
    private void goToPrev() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initViews(View view) {
        Button prevButton = view.findViewById(R.id.prev);
        prevButton.setOnClickListener(v -> goToPrev());

        Button signOutButton = view.findViewById(R.id.sign_out);
        signOutButton.setOnClickListener(v -> {
            mDebugAuthViewModel.signOut();
        });

        // A guest sign-in clears the stored test settings before they are read below, so the
        // containers show the cleared state.
        if (mSignType == DebugAuthViewModel.SignType.SIGN_TYPE_GUEST_MODE) {
            mServerTestModeViewModel.clear();
            Toast.makeText(getActivity(), R.string.debug_sign_in_guest_mode, Toast.LENGTH_LONG).show();
        }

        // Policy Server Test Mode UI Setting
        DebugServerSettingContainerView policyServerSettingContainerView = view.findViewById(R.id.debug_policy_test_mode_container);
        int storedPolicyServerType = mServerTestModeViewModel.getPolicyServerType();
        policyServerSettingContainerView.setServerType(storedPolicyServerType);
        // Server type 0 means the remote server: the stored test type selects the remote option
        // and the local selector gets 0. Any other server type puts the test type on the local
        // selector instead. For example, stored server type 1 with test type 3 gives remote 0 and
        // local 3.
        if (storedPolicyServerType == 0) {
            policyServerSettingContainerView.setRemoteServerType(mServerTestModeViewModel.getPolicyTestType());
            policyServerSettingContainerView.setLocalServerType(0);
        } else { // local test server
            policyServerSettingContainerView.setRemoteServerType(0);
            policyServerSettingContainerView.setLocalServerType(mServerTestModeViewModel.getPolicyTestType());
        }
        policyServerSettingContainerView.setCurLocalServiceVersion(mServerTestModeViewModel.getPolicyServiceVersion());
        // A null entry leaves both the shown version and the stored version unchanged.
        policyServerSettingContainerView.setLocalServiceVersionEnterBtnClickListener(v -> {
            CharSequence newLocalServiceVersion = policyServerSettingContainerView.getNewLocalServiceVersion();
            if (newLocalServiceVersion != null) {
                policyServerSettingContainerView.setCurLocalServiceVersion(newLocalServiceVersion.toString());
                mServerTestModeViewModel.setPolicyServiceVersion(newLocalServiceVersion.toString());
            }
        });

        // Store Server Test Mode UI Setting
        DebugServerSettingContainerView storeServerSettingContainerView = (DebugServerSettingContainerView) view.findViewById(R.id.debug_store_test_mode_container);
        int storedStoreServerType = mServerTestModeViewModel.getStoreServerType();
        storeServerSettingContainerView.setServerType(storedStoreServerType);
        // Same remote/local split as the policy container, using the store values.
        if (storedStoreServerType == 0) {
            storeServerSettingContainerView.setRemoteServerType(mServerTestModeViewModel.getStoreTestType());
            storeServerSettingContainerView.setLocalServerType(0);
        } else {
            storeServerSettingContainerView.setRemoteServerType(0);
            storeServerSettingContainerView.setLocalServerType(mServerTestModeViewModel.getStoreTestType());
        }
        storeServerSettingContainerView.setCurLocalServiceVersion(mServerTestModeViewModel.getStoreServiceVersion());
        storeServerSettingContainerView.setLocalServiceVersionEnterBtnClickListener(v -> {
            CharSequence newLocalServiceVersion = storeServerSettingContainerView.getNewLocalServiceVersion();
            if (newLocalServiceVersion != null) {
                storeServerSettingContainerView.setCurLocalServiceVersion(newLocalServiceVersion.toString());
                mServerTestModeViewModel.setStoreServiceVersion(newLocalServiceVersion.toString());
            }
        });

        // The server-type group and the QA button are looked up inside the store container. So for
        // non-owner sign-ins only those two store controls are hidden, while the policy container
        // is hidden as a whole.
        RadioGroup serverTypeRadioGroup = storeServerSettingContainerView.findViewById(R.id.debug_server_type_radio_group);
        RadioGroup actionModeRadioGroup = view.findViewById(R.id.debug_appupdate_action_mode_radio_group);
        RadioButton debugQaServerRadioBtn = storeServerSettingContainerView.findViewById(R.id.debug_remote_qa_server_radio_btn);

        int debugActionMode = mServerTestModeViewModel.getDebugActionMode();
        // Action mode 0 checks the real-mode button and leaves container visibility as the layout
        // sets it. Any other value checks test mode and applies the owner or non-owner visibility.
        if (debugActionMode == 0) {
            actionModeRadioGroup.check(R.id.debug_real_mode_radio_btn);
        } else {
            actionModeRadioGroup.check(R.id.debug_test_mode_radio_btn);
            if (mSignType == DebugAuthViewModel.SignType.SIGN_TYPE_OWNER_MODE) { // Owner mode
                policyServerSettingContainerView.setVisibility(View.VISIBLE);
                storeServerSettingContainerView.setVisibility(View.VISIBLE);
                serverTypeRadioGroup.setVisibility(View.VISIBLE);
                debugQaServerRadioBtn.setVisibility(View.VISIBLE);
            } else {
                storeServerSettingContainerView.setVisibility(View.VISIBLE);
                policyServerSettingContainerView.setVisibility(View.GONE);
                serverTypeRadioGroup.setVisibility(View.GONE);
                debugQaServerRadioBtn.setVisibility(View.GONE);
            }
        }

        // The listeners are attached after the initial check() calls above. That way, restoring
        // the stored mode does not run the change handler and clear or rewrite the stored
        // settings.
        policyServerSettingContainerView.setOnServerTestModeChangedListener(this);
        storeServerSettingContainerView.setOnServerTestModeChangedListener(this);

        actionModeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.debug_real_mode_radio_btn) {
                // Switching to real mode resets both containers' radio selections, hides them and
                // calls clear() on the test-mode ViewModel.
                policyServerSettingContainerView.resetRadioGroup();
                storeServerSettingContainerView.resetRadioGroup();

                // Hide all container views when action mode is real mode.
                policyServerSettingContainerView.setVisibility(View.GONE);
                storeServerSettingContainerView.setVisibility(View.GONE);

                mServerTestModeViewModel.clear();
            } else if (checkedId == R.id.debug_test_mode_radio_btn) { // test mode
                if (mSignType == DebugAuthViewModel.SignType.SIGN_TYPE_OWNER_MODE) { // Owner mode
                    policyServerSettingContainerView.setVisibility(View.VISIBLE);
                    storeServerSettingContainerView.setVisibility(View.VISIBLE);
                    serverTypeRadioGroup.setVisibility(View.VISIBLE);
                    debugQaServerRadioBtn.setVisibility(View.VISIBLE);
                } else {
                    storeServerSettingContainerView.setVisibility(View.VISIBLE);
                    policyServerSettingContainerView.setVisibility(View.GONE);
                    serverTypeRadioGroup.setVisibility(View.GONE);
                    debugQaServerRadioBtn.setVisibility(View.GONE);
                }
                // Test mode stores action mode 1, which the next opening of this screen reads back
                // as test mode.
                mServerTestModeViewModel.setDebugActionMode(1);
            }
        });
    }

    @Override
    public void onServerTestModeChanged(int viewId, int serverType, int testType) {
        // Container callbacks are routed by the container's view id; an id matching neither
        // container is ignored.
        if (viewId == R.id.debug_policy_test_mode_container) {
            mServerTestModeViewModel.setPolicyServerTestMode(serverType, testType);
        } else if (viewId == R.id.debug_store_test_mode_container) {
            mServerTestModeViewModel.setStoreServerTestMode(serverType, testType);
        }
    }

    public class DebugSignOutObserver implements Observer<DebugAuthViewModel.SignType> {
        @Override
        public void onChanged(DebugAuthViewModel.SignType signType) {
            // A null value is ignored. A signed-out value shows a toast and finishes the activity,
            // while a signed-in value needs no action here.
            if (signType == null) {
                return;
            }
            if (!signType.isSignedIn()) {
                Toast.makeText(getActivity(), R.string.debug_sign_out_success, Toast.LENGTH_LONG).show();
                goToPrev();
            }
        }
    }
}
