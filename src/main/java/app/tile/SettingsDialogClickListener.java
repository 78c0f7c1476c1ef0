/*
 * One click listener shared by three dialogs; the kind code chooses the owner type and the meaning
 * of the extra argument. For kind 0 the owner is the stub package step, and the argument is a
 * Context used to open the system app details screen for the step's target package. For kind 1 the
 * owner is an ActionSettingActivity, and the argument is a RadioButton whose checked state becomes
 * the action parameter returned as the activity result. For any other kind the owner is
 * SeYourPhoneStoreBridgeActivity, and the argument is a package name whose details screen opens
 * before the activity finishes.
 */
package app.tile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity;

import routinemodel.ActionParams;
import routine.ActionResultBuilder;
import routineui.ActionSettingActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object owner;

    public SettingsDialogClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                StubApkCheckStep stubApkCheckStep = (StubApkCheckStep) owner;
                stubApkCheckStep.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + stubApkCheckStep.targetPackage));
                ((Context) argument).startActivity(intent);
                // Reported as a failure because opening settings does not itself enable the
                // package, so the step is not yet satisfied.
                stubApkCheckStep.notifyResult(false);
                return;
            case 1:
                ActionSettingActivity activity = (ActionSettingActivity) owner;
                activity.getClass();
                ActionParams params = ActionParams.newInstance();
                params.put(activity.getParameterKey(), ((RadioButton) argument).isChecked());
                ActionResultBuilder resultBuilder = new ActionResultBuilder();
                resultBuilder.setParameterValues(params);
                resultBuilder.build().sendActivityResult(activity);
                activity.finish();
                return;
            default:
                Uri storeUri = SeYourPhoneStoreBridgeActivity.TILE_PROVIDER_URI;
                SeYourPhoneStoreBridgeActivity seYourPhoneStoreBridgeActivity = (SeYourPhoneStoreBridgeActivity) owner;
                seYourPhoneStoreBridgeActivity.getClass();
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.setData(Uri.parse("package:" + ((String) argument)));
                seYourPhoneStoreBridgeActivity.startActivity(settingsIntent);
                seYourPhoneStoreBridgeActivity.finish();
                return;
        }
    }
}
