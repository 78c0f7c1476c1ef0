/*
 * Builds a vertical debug panel with a title and three radio groups: server type, a remote server
 * choice and a local response choice. Every selection change goes to one listener as (this view's
 * id, server type, test type). Choosing remote shows the remote group and resets the local group
 * to success. Choosing local shows the local group and resets the remote group to the prod server.
 * In the local group, the success choice also shows a version entry area whose text and button the
 * caller reads and handles.
 */
package com.samsung.android.mdx.appupdate.debug.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.samsung.android.mdx.appupdate.R;

public class DebugServerSettingContainerView extends LinearLayout
    implements RadioGroup.OnCheckedChangeListener {

    /**
     * Server-type codes, sent as the listener's second argument; setServerType maps them back to
     * radio buttons.
     */
    private static final int SERVER_TYPE_REMOTE = 0;
    private static final int SERVER_TYPE_LOCAL = 1;
    /**
     * Remote test codes, sent as the third argument when the remote group changes; the local codes
     * 0 to 3 (success, 400, 404, 500) are written as literals instead.
     */
    private static final int REMOTE_SERVER_TYPE_PROD_SERVER = 0;
    private static final int REMOTE_SERVER_TYPE_QA_SERVER = 1;
    private static final int REMOTE_SERVER_TYPE_PROD_SERVER_WITH_TEST_DEVICE = 2;

    /**
     * Passes null attributes, so the title comes from whatever obtainStyledAttributes returns for
     * no attribute set.
     */
    public DebugServerSettingContainerView(Context context) {
        super(context);

        init(context, null);
    }

    public void setTitle(@StringRes int titleResId) {
        mTitleTextView.setText(titleResId);
    }

    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    /**
     * The id argument is the container's own view id, so one listener can tell several panels
     * apart; testType is a remote code or a local code depending on which group changed.
     */
    public interface OnServerTestModeChangedListener {
        public void onServerTestModeChanged(int id, int serverType, int testType);
    }

    public DebugServerSettingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public DebugServerSettingContainerView(
        Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DebugServerSettingContainerView(
        Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private TextView mTitleTextView;
    private RadioGroup mServerTypeSelectorRadioGroup;
    private RadioGroup mRemoteServerTypeSelectorRadioGroup;
    private RadioGroup mLocalServerTypeSelectorRadioGroup;
    /**
     * These four views live inside the local group's layout and are found there during init.
     */
    private View mLocalServiceVersionContainer;
    private EditText mLocalServiceVersionEditField;
    private TextView mLocalServiceVersionCurVersion;
    private Button mLocalServiceVersionEnterBtn;
    /**
     * When null, selection changes still update visibility but are reported to no one.
     */
    private OnServerTestModeChangedListener mListener;

    /**
     * Shows the version area directly because updateLocalServerLayout only runs from the local
     * group's listener, and that listener does not fire when the button was already checked.
     */
    private void checkLocalServerSuccessRadioBtn() {
        mLocalServerTypeSelectorRadioGroup.check(R.id.debug_local_success_radio_btn);
        mLocalServiceVersionContainer.setVisibility(VISIBLE);
    }

    /**
     * Maps a local radio id to 0 to 3; any other id, such as -1 for no selection, falls back to 0,
     * the same as success.
     */
    private int getLocalServerType(int checkedId) {
        int type = SERVER_TYPE_REMOTE;

        if (checkedId == R.id.debug_local_success_radio_btn) {
            type = 0;
        } else if (checkedId == R.id.debug_local_400_error_radio_btn) {
            type = 1;
        } else if (checkedId == R.id.debug_local_404_error_radio_btn) {
            type = 2;
        } else if (checkedId == R.id.debug_local_500_error_radio_btn) {
            type = 3;
        }

        return type;
    }

    /**
     * An unknown id, including -1 for no selection, falls back to the prod server code.
     */
    private int getRemoteServerType(int checkedId) {
        int type = REMOTE_SERVER_TYPE_PROD_SERVER;

        if (checkedId == R.id.debug_remote_prod_server_radio_btn) {
            type = REMOTE_SERVER_TYPE_PROD_SERVER;
        } else if (checkedId == R.id.debug_remote_qa_server_radio_btn) {
            type = REMOTE_SERVER_TYPE_QA_SERVER;
        } else if (checkedId == R.id.debug_remote_test_device_server_radio_btn) {
            type = REMOTE_SERVER_TYPE_PROD_SERVER_WITH_TEST_DEVICE;
        }

        return type;
    }

    /**
     * Anything but the local button, including no selection, counts as remote.
     */
    private int getServerType(int checkedId) {
        if (checkedId == R.id.debug_remote_server_radio_btn) {
            return SERVER_TYPE_REMOTE;
        } else if (checkedId == R.id.debug_local_server_radio_btn) {
            return SERVER_TYPE_LOCAL;
        }

        return SERVER_TYPE_REMOTE;
    }

    /**
     * The hidden group is always reset to its default, so switching back shows success or prod. If
     * that group's listener is attached and its selection actually changes, check() triggers
     * onCheckedChanged for that group, which sends the listener a second callback. Ids other than
     * the two server buttons change nothing.
     */
    private void handleVisibilityOfServerTypeRadioGroup(int checkedId) {
        if (checkedId == R.id.debug_remote_server_radio_btn) {
            mRemoteServerTypeSelectorRadioGroup.setVisibility(View.VISIBLE);
            mLocalServerTypeSelectorRadioGroup.setVisibility(View.GONE);
            checkLocalServerSuccessRadioBtn();
        } else if (checkedId == R.id.debug_local_server_radio_btn) {
            mRemoteServerTypeSelectorRadioGroup.setVisibility(View.GONE);
            mLocalServerTypeSelectorRadioGroup.setVisibility(View.VISIBLE);
            mRemoteServerTypeSelectorRadioGroup
                .check(R.id.debug_remote_prod_server_radio_btn);
        }
    }

    @SuppressLint("SetTextI18n") private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // Resolves the drawable against the current theme so any theme attributes in it are
        // applied.
        setBackground(getResources().getDrawable(R.drawable.debug_radio_group_area_background,
            getContext().getTheme()));

        mTitleTextView = new TextView(getContext());

        // The title is set only when the title_text attribute is present and non-empty; otherwise
        // it stays blank unless the array itself is null.
        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.DebugServerSettingContainerView);

        // The fixed default text is used only when no TypedArray comes back at all.
        if (a != null) {
            String title = a.getString(R.styleable.DebugServerSettingContainerView_title_text);

            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
            }

            a.recycle();
        } else {
            mTitleTextView.setText("Test Mode");
        }

        // One dimension is used for all four sides.
        mTitleTextView.setPaddingRelative(getResources()
                .getDimensionPixelSize(R.dimen.debug_test_mode_textview_padding),
            getResources().getDimensionPixelSize(R.dimen.debug_test_mode_textview_padding),
            getResources().getDimensionPixelSize(R.dimen.debug_test_mode_textview_padding),
            getResources().getDimensionPixelSize(R.dimen.debug_test_mode_textview_padding));
        mTitleTextView.setGravity(Gravity.START);

        // The order of the addView calls sets the vertical order: title, server selector, remote
        // group, local group.
        addView(mTitleTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater layoutInflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The radio groups and the version views are created only when the inflater service is
        // available.
        if (layoutInflater != null) {
            // Inflating with no parent drops the layout root's own size attributes, so each
            // addView supplies full width and wrap-content height.
            mServerTypeSelectorRadioGroup = (RadioGroup) layoutInflater.inflate(
                R.layout.debug_server_type_selector_layout, null);

            addView(mServerTypeSelectorRadioGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mRemoteServerTypeSelectorRadioGroup = (RadioGroup) layoutInflater.inflate(
                R.layout.debug_remote_server_type_radio_button_layout, null);
            addView(mRemoteServerTypeSelectorRadioGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mLocalServerTypeSelectorRadioGroup = (RadioGroup) layoutInflater.inflate(
                R.layout.debug_local_server_type_radio_button_layout, null);
            // The local group starts hidden and becomes visible only when the local server button
            // is chosen.
            mLocalServerTypeSelectorRadioGroup.setVisibility(GONE);

            mLocalServiceVersionContainer =
                mLocalServerTypeSelectorRadioGroup.findViewById(R.id.service_version_edit_field_container);
            mLocalServiceVersionEditField =
                mLocalServerTypeSelectorRadioGroup.findViewById(R.id.service_version_edit_field);
            mLocalServiceVersionEnterBtn =
                mLocalServerTypeSelectorRadioGroup.findViewById(R.id.enter_btn);
            mLocalServiceVersionCurVersion =
                mLocalServerTypeSelectorRadioGroup.findViewById(R.id.cur_version);

            addView(mLocalServerTypeSelectorRadioGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Only the success response uses a version, so the entry area is hidden for the three error
     * choices.
     */
    private void updateLocalServerLayout(int checkedId) {
        if (checkedId == R.id.debug_local_success_radio_btn) {
            mLocalServiceVersionContainer.setVisibility(View.VISIBLE);
        } else {
            mLocalServiceVersionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the field's live Editable, so its contents follow later typing unless the caller
     * copies them.
     */
    public CharSequence getNewLocalServiceVersion() {
        return mLocalServiceVersionEditField.getText();
    }

    /**
     * One handler serves all three groups and tells them apart by the group's view id. For
     * example, picking QA in the remote group while remote is selected reports (id, 0, 1).
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        int viewId = group.getId();

        // A server-type change always reports test code 0 and notifies the listener before the
        // visibility reset. That reset can trigger a follow-up callback from the other group.
        if (viewId == R.id.debug_server_type_radio_group) {
            if (mListener != null) {
                mListener.onServerTestModeChanged(
                    getId(), getServerType(checkedId), REMOTE_SERVER_TYPE_PROD_SERVER);
            }

            handleVisibilityOfServerTypeRadioGroup(checkedId);
        } else if (viewId == R.id.debug_remote_server_type_radio_group) {
            if (mListener != null) {
                mListener.onServerTestModeChanged(getId(), getServerType(
                    mServerTypeSelectorRadioGroup.getCheckedRadioButtonId()),
                    getRemoteServerType(checkedId));
            }
        } else if (viewId == R.id.debug_local_server_type_radio_group) {
            if (mListener != null) {
                mListener.onServerTestModeChanged(getId(), getServerType(
                    mServerTypeSelectorRadioGroup.getCheckedRadioButtonId()),
                    getLocalServerType(checkedId));
            }

            // This runs after the listener call, so the version area follows the new choice even
            // when no listener is set.
            updateLocalServerLayout(checkedId);
        }
    }

    /**
     * Android calls this only after XML inflation, so a view built with a code constructor gets no
     * group listeners from here.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();

        mServerTypeSelectorRadioGroup.setOnCheckedChangeListener(this);
        mRemoteServerTypeSelectorRadioGroup.setOnCheckedChangeListener(this);
        mLocalServerTypeSelectorRadioGroup.setOnCheckedChangeListener(this);
    }

    public void resetRadioGroup() {
        // Prevent from invoking listener's onCheckedChanged() method
        mServerTypeSelectorRadioGroup.setOnCheckedChangeListener(null);
        mServerTypeSelectorRadioGroup.check(R.id.debug_remote_server_radio_btn);
        // Called by hand because the detached listener will not run it: the remote group is shown,
        // the local group is hidden, and the local group is reset to success.
        handleVisibilityOfServerTypeRadioGroup(R.id.debug_remote_server_radio_btn);

        // Only the server-type group was detached, so if the remote group's listener is attached
        // and its selection changes, this check is still reported through onCheckedChanged.
        mRemoteServerTypeSelectorRadioGroup.check(R.id.debug_remote_prod_server_radio_btn);

        // Re-attached whether or not onFinishInflate ever ran, so after a reset the server-type
        // group always reports changes.
        mServerTypeSelectorRadioGroup.setOnCheckedChangeListener(this);
    }

    public void setCurLocalServiceVersion(String version) {
        mLocalServiceVersionCurVersion.setText(version);
    }

    /**
     * Uses the same local codes as getLocalServerType; any value other than 1 to 3 selects
     * success. The error branches hide the version area themselves because check() does not fire
     * the listener when the button is already selected.
     */
    public void setLocalServerType(int type) {
        if (type == 1) {
            mLocalServerTypeSelectorRadioGroup.check(R.id.debug_local_400_error_radio_btn);
            mLocalServiceVersionContainer.setVisibility(GONE);
        } else if (type == 2) {
            mLocalServerTypeSelectorRadioGroup.check(R.id.debug_local_404_error_radio_btn);
            mLocalServiceVersionContainer.setVisibility(GONE);
        } else if (type == 3) {
            mLocalServerTypeSelectorRadioGroup.check(R.id.debug_local_500_error_radio_btn);
            mLocalServiceVersionContainer.setVisibility(GONE);
        } else {
            checkLocalServerSuccessRadioBtn();
        }
    }

    /**
     * The container stores nothing from the field; the click handler reads it through
     * getNewLocalServiceVersion.
     */
    public void setLocalServiceVersionEnterBtnClickListener(View.OnClickListener l) {
        mLocalServiceVersionEnterBtn.setOnClickListener(l);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnServerTestModeChangedListener(OnServerTestModeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Values other than the three remote codes fall back to the prod server, the same as
     * getRemoteServerType.
     */
    public void setRemoteServerType(int type) {
        if (type == REMOTE_SERVER_TYPE_PROD_SERVER) {
            mRemoteServerTypeSelectorRadioGroup.check(R.id.debug_remote_prod_server_radio_btn);
        } else if (type == REMOTE_SERVER_TYPE_QA_SERVER) {
            mRemoteServerTypeSelectorRadioGroup.check(R.id.debug_remote_qa_server_radio_btn);
        } else if (type == REMOTE_SERVER_TYPE_PROD_SERVER_WITH_TEST_DEVICE) {
            mRemoteServerTypeSelectorRadioGroup.check(R.id.debug_remote_test_device_server_radio_btn);
        } else {
            mRemoteServerTypeSelectorRadioGroup.check(R.id.debug_remote_prod_server_radio_btn);
        }
    }

    /**
     * Any value other than SERVER_TYPE_LOCAL selects remote. When the group listener is attached
     * and the choice changes, the visibility of the other groups also updates.
     */
    public void setServerType(int type) {
        if (type == SERVER_TYPE_LOCAL) {
            mServerTypeSelectorRadioGroup.check(R.id.debug_local_server_radio_btn);
        } else {
            mServerTypeSelectorRadioGroup.check(R.id.debug_remote_server_radio_btn);
        }
    }
}
