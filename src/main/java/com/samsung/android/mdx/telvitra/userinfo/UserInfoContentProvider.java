/*
 * Answers three content-provider queries about the device user: whether a user id is a Knox id,
 * whether it is a Secure Folder id, and whether two-phone mode is on according to two global
 * settings. Each answer is logged, stored in lastResult and returned as a boolean in a new bundle
 * under its own key. Callers that checkCallerAvailable flags, and unknown sub-methods, get null.
 */
package com.samsung.android.mdx.telvitra.userinfo;

import graphics.compat.EnumNames;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.android.knox.SemPersonaManager;

import logging.Logger2;

public class UserInfoContentProvider extends BaseContentProvider {
    /**
     * Overwritten by each answered query of any kind; call is synchronized, so only one call
     * writes it at a time.
     */
    public boolean lastResult;

    @Override
    public synchronized Bundle call(String method, String arg, Bundle bundle) {
        if (checkCallerAvailable(method, arg, bundle)) {
            return null;
        }
        String subMethod = getSubMethod(method);
        // A null sub-method throws NullPointerException here, before the switch is reached.
        subMethod.getClass();
        // Only the two-phone case reads or clears this flag.
        boolean twoPhoneMode = true;
        switch (subMethod) {
            case "isKnoxUser": {
                // A missing userIdValue reads as 0, so user 0 is checked.
                int userId = bundle.getInt("userIdValue");
                Bundle result = new Bundle();
                this.lastResult = SemPersonaManager.isKnoxId(userId);
                Logger2.i("UserInfoContentProvider", EnumNames.buildWithInt(userId, "isKnoxUser: userId = ", " / result = ").append(this.lastResult).toString());
                result.putBoolean("knoxUserValue", this.lastResult);
                return result;
            }
            case "isTwoPhoneModeEnabled": {
                Bundle result = new Bundle();
                Context context = getContext();
                // A missing setting reads as 0 and makes the result false; for example register 1
                // with account 0 gives false.
                int twoRegister = Settings.Global.getInt(context.getContentResolver(), "two_register", 0);
                int twoAccount = Settings.Global.getInt(context.getContentResolver(), "two_account", 0);
                // Two-phone mode needs both the register and the account flag set
                if (twoRegister != 1 || twoAccount != 1) {
                    twoPhoneMode = false;
                }
                Logger2.i("UserInfoContentProvider", "isEnabled: " + twoRegister + " - isTwoPhoneMode: " + twoPhoneMode);
                this.lastResult = twoPhoneMode;
                Logger2.i("UserInfoContentProvider", "isTwoPhoneModeEnabled: result = " + this.lastResult);
                result.putBoolean("twoPhoneModeValue", this.lastResult);
                return result;
            }
            case "isSecureFolderUser": {
                int userId = bundle.getInt("userIdValue");
                Bundle result = new Bundle();
                this.lastResult = SemPersonaManager.isSecureFolderId(userId);
                Logger2.i("UserInfoContentProvider", EnumNames.buildWithInt(userId, "isSecureFolderUser: userId = ", " / result = ").append(this.lastResult).toString());
                result.putBoolean("secureFolderUserValue", this.lastResult);
                return result;
            }
            default:
                return null;
        }
    }
}
