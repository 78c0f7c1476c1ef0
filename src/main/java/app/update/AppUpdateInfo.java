/*
 * Mutable holder for one package's update status, where the package name is final but the two
 * public flags can change through setters or direct writes.
 */
package app.update;

public final class AppUpdateInfo {
   public boolean hasStoreUpdate;
   public final String packageName;
   public boolean isMandatoryUpdate;

   public AppUpdateInfo(String packageName) {
      this.packageName = packageName;
      // A new instance reports neither a store update nor a mandatory update until a setter
      // changes it.
      this.hasStoreUpdate = false;
      this.isMandatoryUpdate = false;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public boolean hasStoreUpdate() {
      return this.hasStoreUpdate;
   }

   public boolean isMandatoryUpdate() {
      return this.isMandatoryUpdate;
   }

   public void setHasStoreUpdate(boolean hasStoreUpdate) {
      this.hasStoreUpdate = hasStoreUpdate;
   }

   public void setIsMandatoryUpdate(boolean isMandatoryUpdate) {
      this.isMandatoryUpdate = isMandatoryUpdate;
   }
}
