/*
 * Reports whether the sales code is one of the listed codes, reading persist.omc.sales_code first
 * and ro.csc.sales_code when that is empty.
 */
package app.device2;

import android.os.SemSystemProperties;

public abstract class RegionUtils {
    public static final String[] CHN_SALES_CODES = new String[]{"CHM", "CHU", "CTC", "CHC", "CHN", "CBK"};

    public static boolean isChnModel() {
        String salesCode = SemSystemProperties.get("persist.omc.sales_code", "");
        if (salesCode.isEmpty()) {
            salesCode = SemSystemProperties.get("ro.csc.sales_code", "");
        }

        String[] salesCodeList = CHN_SALES_CODES;
        // Exact, case-sensitive match; an empty code matches nothing and gives false.
        for (String code : salesCodeList) {
            if (code.equals(salesCode)) {
                return true;
            }
        }

        return false;
    }
}
