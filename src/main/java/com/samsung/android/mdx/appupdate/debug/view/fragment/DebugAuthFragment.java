/*
 * Password screen for the debug server mode. It shares the activity's DebugAuthViewModel, sends
 * the typed password to signIn from the button, and observes the sign type. A signed-in value
 * shows a success toast and pushes ServerTestModeFragment with the sign type passed as an int
 * argument. Any other value, null included, shows a failure toast.
 */
package com.samsung.android.mdx.appupdate.debug.view.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.mdx.appupdate.R;
import com.samsung.android.mdx.appupdate.debug.viewmodel.DebugAuthViewModel;

public class DebugAuthFragment extends Fragment {

    private static final String SERVER_TEST_MODE_FRAGMENT_TAG = "server_test_mode_fragment";

    private DebugAuthViewModel mViewModel;
    private EditText mPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // The ViewModel is scoped to the activity, so this fragment, the hosting activity and
        // ServerTestModeFragment all see the same sign type.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());
        mViewModel = viewModelProvider.get(DebugAuthViewModel.class);
        mViewModel.getSignType().observe(this, new AuthSignInObserver());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_auth_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void goToTestUI(DebugAuthViewModel.SignType signType) {
        // The tag lookup stops repeated signed-in emissions from stacking a second test-mode
        // fragment. Adding it to the back stack is what makes the activity's back handling finish
        // rather than take the default path.
        if (getFragmentManager() != null
                && getFragmentManager().findFragmentByTag(SERVER_TEST_MODE_FRAGMENT_TAG) == null) {
            Bundle bundle = new Bundle();
            // The sign type travels as its int form under the key "signType";
            // ServerTestModeFragment reads it back with valueOf.
            bundle.putInt("signType", signType.toInt());
            Fragment fragment = new ServerTestModeFragment();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .addToBackStack(SERVER_TEST_MODE_FRAGMENT_TAG)
                    .add(R.id.bridge_fagment_container, fragment, SERVER_TEST_MODE_FRAGMENT_TAG).commit();
        }
    }

    // Handles a click on the sign-in button of the given fragment.
    public static void onSignInClick(DebugAuthFragment fragment, View view) {
        // Does the same as the sign-in button listener, but as a static method, so
        // StoreBridgeClickListener can dispatch to it with type 0.
        if (fragment.mPassword.getText() != null) {
            fragment.mViewModel.signIn(fragment.mPassword.getText().toString());
        }
    }

    private void initViews(View view) {
        mPassword = (view.findViewById(R.id.password));
        // Combining the text class with the password variation masks the typed characters.
        mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signInButton = view.findViewById(R.id.sign_in);
        signInButton.setOnClickListener(v -> {
            if (mPassword.getText() != null) {
                mViewModel.signIn(mPassword.getText().toString());
            }
        });
        mPassword.requestFocus();
    }

    public class AuthSignInObserver implements Observer<DebugAuthViewModel.SignType> {
        @Override
        public void onChanged(DebugAuthViewModel.SignType signType) {
            if (signType != null && signType.isSignedIn()) {
                Toast.makeText(getActivity(), R.string.debug_sign_in_success, Toast.LENGTH_LONG).show();
                goToTestUI(signType);
            } else {
                Toast.makeText(getActivity(), getString(R.string.debug_authentication_fail), Toast.LENGTH_LONG).show();
            }
        }
    }
}
