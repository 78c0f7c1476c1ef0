/*
 * Shows a password screen for turning on preview mode. Sign-in is enabled only after two
 * policy-server checks report true, and wrong entries are limited to ten across launches through a
 * counter kept in shared preferences. onCreate reads the incoming bundle, wires the text listener
 * and the two observers on PreviewModeImpl, and restores the stored counter. sendPassword adds the
 * typed password to that bundle, hands it to PreviewModeImpl.setPreviewMode and acts on the
 * returned string. Both a successful sign-in and a back press broadcast PREVIEW_ACTION with a
 * closed-reason extra and then finish the activity.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

public class PasswordActivity extends BaseActivity {

    /**
     * Preferences key for the failed-attempt count; the count survives restarts and resets to 0
     * only on a successful sign-in.
     */
    static final String PASSWORD_TRY_COUNT = "passwordTryCount";
    static final String KEY_USER_PASSWORD = "userPassword";
    static final String KEY_PREVIEW_MODE_BUNDLE = "previewModeBundle";
    static final String PREVIEW_ACTION = "com.samsung.android.preview.action";
    static final String KEY_CLOSED_REASON = "closedReason";
    private SharedPreferences mSharedPreferences;

    private Bundle mBundle;

    private Button mButton;
    private TextView mErrorMessage;
    private EditText mEditText;

    private PreviewModeImpl mPreviewModeImpl;

    /**
     * Both flags start false in onCreate and only ever become true; sign-in is enabled only when
     * both are true.
     */
    private Boolean policyServerExpiredDateChecker;
    private Boolean policyServerPasswordChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSharedPreferences = getApplicationContext().getSharedPreferences(
                "PREVIEW_MODE_SERVICE",
                MODE_PRIVATE);

        policyServerExpiredDateChecker = false;
        policyServerPasswordChecker = false;

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.password_activity);

        Intent intent = getIntent();
        mBundle = intent.getBundleExtra(KEY_PREVIEW_MODE_BUNDLE);

        mButton = findViewById(IdRes.sign_in);
        mErrorMessage = findViewById(IdRes.error_message);
        mEditText = findViewById(IdRes.user_password);
        mEditText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Empty text always disables the button, while non-empty text enables it only when
            // both checks have passed. The state is recomputed only on text changes, so checks
            // that finish after typing take effect on the next edit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = s.toString();

                if (password.equals("")) {
                    mButton.setEnabled(false);
                    mButton.setAlpha(0.4f);
                } else {
                    if (policyServerExpiredDateChecker && policyServerPasswordChecker) {
                        mButton.setEnabled(true);
                        mButton.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPreviewModeImpl = PreviewModeImpl.getInstance(getApplicationContext());

        mPreviewModeImpl.getPreviewModeValue();

        mPreviewModeImpl.policyServerExpiredDateChecker.observe(this, aBoolean -> {
            if (aBoolean) {
                policyServerExpiredDateChecker = true;
            }
        });

        // With a non-test policy server, a true password check also counts as the expiry check, so
        // this one result is enough.
        mPreviewModeImpl.policyServerPasswordChecker.observe(this, aBoolean -> {
            if (aBoolean) {
                policyServerPasswordChecker = true;
                if (!mPreviewModeImpl.getPolicyTestServer()) {
                    policyServerExpiredDateChecker = true;
                }
            }
        });

        // The stored count sets the starting state: 10 or more locks the field and shows Exceed
        // attempts, 1 to 9 shows the count as, for example, Left attempts (3/10), and 0 leaves the
        // message empty.
        int tryCount = 0;
        String errorStrToDisplay = "";

        if (mSharedPreferences != null) {
            tryCount = mSharedPreferences.getInt(PASSWORD_TRY_COUNT, 0);
        }

        if (tryCount >= 10) {
            errorStrToDisplay = "Exceed attempts";
            mEditText.setClickable(false);
            mEditText.setFocusable(false);
            mEditText.setEnabled(false);
            mEditText.setFocusableInTouchMode(false);
        } else if(tryCount > 0) {
            errorStrToDisplay = "Left attempts (" + tryCount + "/10)";
            mEditText.setClickable(true);
            mEditText.setFocusable(true);
            mEditText.setEnabled(true);
            mEditText.setFocusableInTouchMode(true);
        }

        mErrorMessage.setText(errorStrToDisplay);
        mErrorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the launching intent had no bundle. The password is written into the
     * shared bundle under userPassword before setPreviewMode is called, and the returned string
     * selects the branch; any other value is ignored.
     */
    public void sendPassword(View v) {
        String editTextString = mEditText.getText().toString();

        if (mBundle != null) {
            mBundle.putString(KEY_USER_PASSWORD, editTextString);
            String result = mPreviewModeImpl.setPreviewMode(mBundle);
            switch (result) {
                // Broadcasts SUCCESS, resets the failed-attempt count and closes the screen.
                case "set_preview_true":
                    mErrorMessage.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(PREVIEW_ACTION);
                    intent.putExtra(
                            KEY_CLOSED_REASON,
                            PreviewModeClosedReason.SUCCESS.getValue());
                    getApplicationContext().sendBroadcast(intent);

                    if (mSharedPreferences != null) {
                        mSharedPreferences.edit().putInt(PASSWORD_TRY_COUNT, 0).apply();
                    }

                    finish();
                    break;
                // A connection failure disables sign-in without touching the attempt count; the
                // button comes back on the next text change if both checks are still true.
                case "set_preview_fail":
                    mButton.setEnabled(false);
                    mButton.setAlpha(0.4f);
                    mErrorMessage.setText(StringRes.preview_mode_connection_error_message);
                    mErrorMessage.setVisibility(View.VISIBLE);
                    break;
                // Reads the stored count, adds one and writes it back; for example, a stored 9
                // becomes 10, which locks the field and button and shows Exceed attempts (10/10).
                case "set_preview_false":
                    int count = 0;
                    String errorStrToDisplay;

                    if (mSharedPreferences != null) {
                        count = mSharedPreferences.getInt(PASSWORD_TRY_COUNT, 0);
                    }

                    // Clearing the text fires onTextChanged with empty text, which disables the
                    // button until the user types again.
                    mEditText.getText().clear();
                    mEditText.requestFocus();

                    count = count + 1;
                    errorStrToDisplay = "Wrong Password (" + count + "/10)";

                    if (count >= 10) {
                        mButton.setEnabled(false);
                        mButton.setAlpha(0.4f);
                        mEditText.setClickable(false);
                        mEditText.setFocusable(false);
                        mEditText.setEnabled(false);
                        mEditText.setFocusableInTouchMode(false);
                        errorStrToDisplay = "Exceed attempts (" + count + "/10)";
                    }

                    mErrorMessage.setText(errorStrToDisplay);
                    mErrorMessage.setVisibility(View.VISIBLE);

                    if (mSharedPreferences != null) {
                        mSharedPreferences.edit().putInt(PASSWORD_TRY_COUNT, count).apply();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back sends CANCELED through the same broadcast before closing, so a close by back also
     * reports a closed reason.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PREVIEW_ACTION);
        intent
                .putExtra(KEY_CLOSED_REASON
                        , PreviewModeClosedReason.CANCELED.getValue()
                );

        getApplicationContext().sendBroadcast(intent);
        finish();
    }

    // The bodies of the checker observers in onCreate, for PasswordObserver.
    static void applyExpiredDateResult(PasswordActivity activity, Boolean aBoolean) {
        // Same as the expired-date observer in onCreate: a false value leaves the flag unchanged.
        if (aBoolean) {
            activity.policyServerExpiredDateChecker = true;
        }
    }

    /**
     * Same as the password observer in onCreate, including setting the expiry flag when
     * getPolicyTestServer returns false.
     */
    static void applyPasswordResult(PasswordActivity activity, Boolean aBoolean) {
        if (aBoolean) {
            activity.policyServerPasswordChecker = true;
            if (!activity.mPreviewModeImpl.getPolicyTestServer()) {
                activity.policyServerExpiredDateChecker = true;
            }
        }
    }
}
