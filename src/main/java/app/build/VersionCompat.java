package app.build;

import android.os.Build;

import java.util.Locale;

/**
 * Description: Utils for SDK version
 */
public abstract class VersionCompat {

	@Deprecated
	public static boolean isAtLeastR() {
		return Build.VERSION.SDK_INT >= 30;
	}

	/**
	 * True on API 33, or on an API 32 preview whose codename sorts at or after Tiramisu.
	 */
	public static boolean isAtLeastT() {
		return (Build.VERSION.SDK_INT >= 33) || (Build.VERSION.SDK_INT >= 32 && isAtLeastPreReleaseCodename("Tiramisu", Build.VERSION.CODENAME));
	}

	/**
	 * Locale.ROOT keeps the uppercasing independent of the device language.
	 */
	public static boolean isAtLeastPreReleaseCodename(String codename, String buildCodename) {
		// Special case "REL", which means the build is not a pre-release build.
		if ("REL".equals(buildCodename)) {
			return false;
		}

		// Otherwise lexically compare them. Return true if the build codename is equal to or
		// greater than the requested codename.
		return buildCodename.toUpperCase(Locale.ROOT).compareTo(codename.toUpperCase(Locale.ROOT)) >= 0;
	}
}
