package app.interactor;

import com.samsung.android.mdx.telvitra.interactor.InputInjectorService;
import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

/**
 * Passes screen-reader changes on to the injector while injection is on. After unbind the injector
 * reference is null and the change is ignored.
 */
public final class AccessibilityCallback implements AccessibilityDataSource.AccessibilityListener {
    public final InputInjectorService service;

    public AccessibilityCallback(InputInjectorService service) {
        this.service = service;
    }

    @Override
    public void onScreenReaderEnabled() {
        setScreenReaderEnabled(true);
    }

    @Override
    public void onScreenReaderDisabled() {
        setScreenReaderEnabled(false);
    }

    private void setScreenReaderEnabled(boolean enabled) {
        InputInjectorManager manager = service.inputInjectorManager;
        if (manager != null) {
            manager.setIsScreenReaderEnabled(enabled);
        }
    }
}
