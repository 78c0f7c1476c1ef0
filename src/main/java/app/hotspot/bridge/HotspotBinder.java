/*
 * A plain Binder; the service passed to the constructor is not stored.
 */
package app.hotspot.bridge;

import android.os.Binder;

import com.samsung.android.mdx.telvitra.interactor.solteren.HotspotRFCommService;

public final class HotspotBinder extends Binder {
    public HotspotBinder(HotspotRFCommService service) {
    }
}
