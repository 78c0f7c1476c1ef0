/*
 * Contract for registering and unregistering update listening and for updating an app update
 * cache.
 */
package app.update;

import android.content.Context;

public interface UpdateInfoListener {
   void registerUpdateInfoListener();

   void unregisterUpdateInfoListener();

   void updateAppUpdateCache(Context context, boolean enabled);
}
