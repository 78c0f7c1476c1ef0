package app.telvitra.tile;

import androidx.lifecycle.Observer;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneSettingProvider;

import logging.Logger2;

/**
 * Kind 0 expects TelviTraDataSource.State values and any other kind expects EnabledState. A
 * different type throws ClassCastException. Both kinds end in the same provider update on
 * CONTENT_URI with null values and selection.
 */
public final class SettingObserver implements Observer {

    public final int kind;
    public final SeYourPhoneSettingProvider provider;

    public SettingObserver(SeYourPhoneSettingProvider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public void onChanged(Object change) {
        switch (kind) {
            case 0:
                TelviTraDataSource.State state = (TelviTraDataSource.State) change;
                Logger2.d("SeYourPhoneSettingProvider", "SettingProvider state changed");
                provider.update(SeYourPhoneSettingProvider.CONTENT_URI, null, null, null);
                break;
            default:
                TelviTraDataSource.EnabledState enabledState = (TelviTraDataSource.EnabledState) change;
                Logger2.d("SeYourPhoneSettingProvider", "SettingProvider state changed");
                provider.update(SeYourPhoneSettingProvider.CONTENT_URI, null, null, null);
                break;
        }
    }
}
