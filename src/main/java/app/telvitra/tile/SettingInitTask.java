/*
 * Starts update-info tracking for the settings provider: it registers the listener first, then
 * refreshes the app update cache with a false flag, using the provider's context.
 */
package app.telvitra.tile;

import com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneSettingProvider;

public final class SettingInitTask implements Runnable {

    public final SeYourPhoneSettingProvider provider;

    public SettingInitTask(SeYourPhoneSettingProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.appUpdateInfoManager.registerUpdateInfoListener();
        provider.appUpdateInfoManager.updateAppUpdateCache(provider.getContext(), false);
    }
}
