/*
 * Answers device queries for callers that pass the base class check, choosing a handler by the
 * sub-method name taken from the method string. Queries cover fold state, signal levels, the RAM
 * expansion setting, installed RAM rounded to a standard size, and display metrics scaled to a
 * requested resolution, each packed into a new Bundle under fixed keys. Two actions, opening the
 * RAM expansion settings screen and writing the last ANR to a caller's descriptor, return null, as
 * do unknown names. applyPhysicalDisplaySize is used both while picking the largest display and on
 * the final metrics.
 */
package com.samsung.android.mdx.telvitra.deviceinfo;

import graphics.compat.EnumNames;

import app.provider.BaseContentProvider;
import app.provider.DeviceVersionInfo;

import app.device2.FoldStateManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SemSystemProperties;
import android.telephony.SignalStrength;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.android.feature.SemCarrierFeature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.semremoteappmodemanagerlib.FrameworkUtils;

import java.util.Objects;

import remote.RemoteAppModeHolder;

public class DeviceInfoContentProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A true result from the base class check rejects the call before any sub-method runs, so
        // the caller gets null.
        if (checkCallerAvailable(method, arg, extras)) {
            return null;
        }

        String submethod = getSubMethod(method);
        Bundle result;

        switch (submethod) {
            case "isFolded":
                result = new Bundle();
                // Without a context the fold state cannot be read, so the answer falls back to not
                // folded rather than failing.
                if (getContext() == null) {
                    result.putBoolean("foldedValue", false);
                } else {
                    FoldStateManager manager = new FoldStateManager(getContext());
                    boolean isFolded = manager.isFoldedOrTableMode();
                    EnumNames.logBoolean("isFolded : ", "DeviceInfoContentProvider", isFolded);
                    result.putBoolean("foldedValue", isFolded);
                }
                return result;
            case "getVendorRssiLevel": {
                // Assumes the caller put a SignalStrength under this key; the level comes from the
                // framework helper, not from this class.
                SignalStrength signalStrength = (SignalStrength) extras.get("parcelSignalStrength");
                result = new Bundle();
                int level = FrameworkUtils.getVendorLevel(signalStrength);
                result.putInt("KEY_BUNDLE_RSSI_LEVEL", level);
                return result;
            }
            case "getMAXRssiLevel": {
                // The maximum stays 4 on releases before Q and whenever the carrier feature lookup
                // throws, since any Throwable is only logged.
                int maxLevel = 4;
                try {
                    if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.Q) {
                        maxLevel = SemCarrierFeature.getInstance().getInt(0, "CarrierFeature_SystemUI_ConfigMaxRssiLevel", 4, false);
                    }
                } catch (Throwable e) {
                    Log.i("DeviceInfoContentProvider", e.toString());
                }

                result = new Bundle();
                result.putInt("KEY_BUNDLE_RSSI_LEVEL", maxLevel);
                return result;
            }
            case "isRAMPlusOn": {
                // A missing setting reads as -1 and a missing context leaves 0, so both report the
                // feature as off; only a positive size counts as on.
                int ram_expand_size = 0;
                if (getContext() != null) {
                    ram_expand_size = android.provider.Settings.Global.getInt(getContext().getContentResolver(), "ram_expand_size", -1);
                }
                result = new Bundle();
                result.putBoolean("RAMPlusOnValue", ram_expand_size > 0);
                return result;
            }
            case "getHWRamSize": {
                result = new Bundle();
                long ramSize = 512;
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                }
                // Total memory is converted from bytes to MiB and rounded up to the next standard
                // bucket, for example 5600 MiB exceeds 4096 so it becomes 6144 MiB.
                long totalMem = mi.totalMem / (1024 * 1024);
                if (totalMem > 12 * 1024) {
                    ramSize = 16 * 1024;
                } else if (totalMem > 8 * 1024) {
                    ramSize = 12 * 1024;
                } else if (totalMem > 6 * 1024) {
                    ramSize = 8 * 1024;
                } else if (totalMem > 4 * 1024) {
                    ramSize = 6 * 1024;
                } else if (totalMem > 3 * 1024) {
                    ramSize = 4 * 1024;
                } else if (totalMem > 2 * 1024) {
                    ramSize = 3 * 1024;
                } else if (totalMem > 1536) {
                    ramSize = 2 * 1024;
                } else if (totalMem > 1 * 1024) {
                    ramSize = 1 * 1024 + 512;
                } else if (totalMem > 768) {
                    ramSize = 1024;
                } else if (totalMem > 512) {
                    ramSize = 700;
                }
                // The bucket goes back to bytes and then to whole GiB: 6144 MiB gives 6.0 and then
                // 6. Buckets under 1024 MiB, including the 512 default used when memory info stays
                // zero, truncate to 0.
                ramSize = ramSize * 1024 * 1024;
                long defaultRamSize = (long) (ramSize / (1024f * 1024f * 1024f));
                result.putInt("KEY_BUNDLE_HW_MEM_SIZE", (int) defaultRamSize);
                return result;
            }
            case "openRAMPlusSetting": {
                if (getContext() == null) {
                    break;
                }
                Intent intent = new Intent();
                // The package comes from a floating feature string, and a fixed default is used
                // when that lookup returns null.
                intent.setAction("com.samsung.android.sm.ACTION_RAM_PLUS_SETTINGS");
                String lool_package_name = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SMARTMANAGER_CONFIG_PACKAGE_NAME");
                if (lool_package_name == null) {
                    // Default : "com.samsung.android.lool"
                    lool_package_name = "com.samsung.android.lool";
                }
                intent.setPackage(lool_package_name);
                // NEW_TASK is required because a provider's context is not an activity, and an
                // activity cannot be started from such a context without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
                break;
            }
            case "getLastAnr": {
                ParcelFileDescriptor fd = (ParcelFileDescriptor) extras.get("parcelFileDescriptor");
                if (fd != null) {
                    // The remote app mode manager is initialised with this context before each
                    // request, and the ANR data is written into the caller's descriptor for a
                    // fixed package. Nothing is done when no descriptor was passed.
                    RemoteAppModeHolder.getRemoteAppModeManager().init(getContext());
                    RemoteAppModeHolder.getRemoteAppModeManager().getLastAnr("com.microsoft.appmanager", fd);
                }
                break;
            }
            case "getRecappedDisplayMetricForAAoW": {
                int requiredResolution = extras.getInt("KEY_BUNDLE_DISPLAY_REQUIRED_RESOLUTION");

                DisplayMetrics result_metrics = new DisplayMetrics();
                Context context = getContext();
                Objects.requireNonNull(context, "Context must not be null.");
                Display display = null;
                // The labelled block lets the default-display fallback leave the search at once,
                // which skips the largest-display scan.
                findDisplay:
                try {
                    DisplayManager displayManager = (DisplayManager) Objects.requireNonNull(context.getSystemService(Context.DISPLAY_SERVICE));
                    Display[] builtInDisplays = displayManager.getDisplays("com.samsung.android.hardware.display.category.BUILTIN");
                    // If the built-in category yields nothing, the default display is used
                    // whenever the window manager is available. All displays are scanned only when
                    // the window manager is also unavailable.
                    if (builtInDisplays == null || builtInDisplays.length == 0) {
                        // try to get default display
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        if (wm != null) {
                            display = wm.getDefaultDisplay();
                            break findDisplay;
                        }

                        // cases where there is no DISPLAY_CATEGORY_BUILTIN category, check all displays
                        builtInDisplays = displayManager.getDisplays();
                    }

                    // The display with the largest width plus height wins, measured after the
                    // physical-size override, so that on API 34 and later the comparison uses mode
                    // sizes.
                    int maxDisplaySize = -1;
                    for (Display d : builtInDisplays) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        d.getRealMetrics(metrics);
                        applyPhysicalDisplaySize(metrics, d);
                        int displaySize = metrics.widthPixels + metrics.heightPixels;
                        if (displaySize > maxDisplaySize) {
                            display = d;
                            maxDisplaySize = displaySize;
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                }

                if (display != null) {
                    display.getRealMetrics(result_metrics);
                    applyPhysicalDisplaySize(result_metrics, display);
                }

                int maxWidth = result_metrics.widthPixels;
                int maxHeight = result_metrics.heightPixels;
                // Scaling happens only when both sides exceed the requested size. The shorter side
                // is mapped to that size and the longer one keeps the aspect ratio. For example,
                // 1440x3200 with 1080 requested gives a divisor of 1440, a width of 1080 and a
                // height of 2400.
                if (maxWidth > requiredResolution && maxHeight > requiredResolution) {
                    // scaling down
                    int divisor = Math.min(maxWidth, maxHeight);
                    int scaledWidth = (maxWidth * requiredResolution / divisor);
                    int scaledHeight = (maxHeight * requiredResolution / divisor);

                    // Odd results are lowered by one so both dimensions are even.
                    maxHeight = scaledHeight % 2 != 0 ? scaledHeight - 1 : scaledHeight;
                    maxWidth = scaledWidth % 2 != 0 ? scaledWidth - 1 : scaledWidth;

                    // Every density value is multiplied by the same ratio, requested size over the
                    // shorter side, which is 0.75 in the 1440 to 1080 example.
                    result_metrics.density = result_metrics.density * requiredResolution / (float) divisor;
                    result_metrics.densityDpi = result_metrics.densityDpi * requiredResolution / divisor;
                    result_metrics.scaledDensity = result_metrics.scaledDensity * requiredResolution / (float) divisor;
                    result_metrics.xdpi = result_metrics.xdpi * requiredResolution / (float) divisor;
                    result_metrics.ydpi = result_metrics.ydpi * requiredResolution / (float) divisor;
                }

                String characteristics = SemSystemProperties.get("ro.build.characteristics");
                // Tablet builds report landscape, with the long side as width. Every other build
                // reports portrait, with the short side as width, whatever the current rotation
                // is.
                if (characteristics != null && characteristics.contains("tablet")) {
                    result_metrics.widthPixels = Math.max(maxWidth, maxHeight);
                    result_metrics.heightPixels = Math.min(maxWidth, maxHeight);
                } else {
                    result_metrics.widthPixels = Math.min(maxWidth, maxHeight);
                    result_metrics.heightPixels = Math.max(maxWidth, maxHeight);
                }

                result = new Bundle();
                result.putInt("KEY_BUNDLE_DISPLAY_WIDTH", result_metrics.widthPixels);
                result.putInt("KEY_BUNDLE_DISPLAY_HEIGHT", result_metrics.heightPixels);
                result.putFloat("KEY_BUNDLE_DISPLAY_DENSITY", result_metrics.density);
                result.putInt("KEY_BUNDLE_DISPLAY_DENSITY_DPI", result_metrics.densityDpi);
                result.putFloat("KEY_BUNDLE_DISPLAY_SCALED_DENSITY", result_metrics.scaledDensity);
                result.putFloat("KEY_BUNDLE_DISPLAY_X_DPI", result_metrics.xdpi);
                result.putFloat("KEY_BUNDLE_DISPLAY_Y_DPI", result_metrics.ydpi);
                return result;
            }
            default:
                break;
        }

        return null;
    }

    /**
     * On API 34 and later, overwrites the width and height with the physical size of the display's
     * active mode, which replaces the real-metrics size. On older releases, or when there is no
     * mode, the metrics are left unchanged.
     */
    public static void applyPhysicalDisplaySize(DisplayMetrics metrics, Display display) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (display.getMode() != null) {
                metrics.widthPixels = display.getMode().getPhysicalWidth();
                metrics.heightPixels = display.getMode().getPhysicalHeight();
            }
        }
    }
}
