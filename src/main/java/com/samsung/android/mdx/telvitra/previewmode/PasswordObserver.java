/*
 * Forwards each LiveData change to a PasswordActivity handler chosen by kind: kind 0 goes to
 * applyExpiredDateResult, and any other kind goes to applyPasswordResult.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import androidx.lifecycle.Observer;

public final class PasswordObserver implements Observer {

    public final int kind;
    public final PasswordActivity activity;

    public PasswordObserver(PasswordActivity passwordActivity, int kind) {
        this.kind = kind;
        this.activity = passwordActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Every value is cast to Boolean, so the observed LiveData must carry Boolean.
        switch (this.kind) {
            case 0:
                PasswordActivity.applyExpiredDateResult(this.activity, (Boolean) value);
                return;
            default:
                PasswordActivity.applyPasswordResult(this.activity, (Boolean) value);
                return;
        }
    }
}
