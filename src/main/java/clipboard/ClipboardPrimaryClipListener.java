/*
 * Forwards each change of the clipboard's primary clip to a provider, passing along the target
 * package name that the provider's repository reports at that moment.
 */
package clipboard;

import android.content.ClipboardManager;

import com.samsung.android.mdx.telvitra.interactor.clipboard.ClipboardRedirectorContentProvider;

public final class ClipboardPrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ClipboardRedirectorContentProvider provider;

    public ClipboardPrimaryClipListener(ClipboardRedirectorContentProvider clipboardRedirectorContentProvider) {
        this.provider = clipboardRedirectorContentProvider;
    }

    @Override // android.content.ClipboardManager.OnPrimaryClipChangedListener
    public final void onPrimaryClipChanged() {
        ClipboardRedirectorContentProvider clipboardRedirectorContentProvider = this.provider;
        // The package name is fetched on every change, not stored at construction, so each message
        // carries whatever target the repository holds when the clip changes.
        clipboardRedirectorContentProvider.sendOnPrimaryClipChangedMessage(clipboardRedirectorContentProvider.telviTraRepository.getTargetPackageName());
    }
}
