package maps;

import android.content.Context;

import com.samsung.android.mdx.telvitra.phoneplugin.model.MapResult;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapsAction;

/**
 * A map app that can be asked to navigate to a place. The package is the app the intents go to.
 */
public abstract class MapHandler {
    public String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public abstract MapResult startNavigation(Context context, MapsAction mapsAction);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + packageName + ")";
    }
}
