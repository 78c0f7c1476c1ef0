/*
 * Reports whether Build.BRAND or Build.MANUFACTURER, read once when the class loads, equals the
 * literal brand name ignoring case; if either value is null the result is false.
 */
package app.brand;

import android.os.Build;

public abstract class DeviceBrand {

	public static final String brand = android.os.Build.BRAND;
	public static final String manufacturer = android.os.Build.MANUFACTURER;

	public static boolean isSamsungDevice() {

		if (brand == null || manufacturer == null) {
			return false;
		}

		if (brand.compareToIgnoreCase("Samsung") == 0 || manufacturer.compareToIgnoreCase("Samsung") == 0) {
			return true;
		}

		return false;
	}
}
