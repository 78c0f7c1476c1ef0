/*
 * Holds the app_name string resource id in a nested, non-instantiable string class.
 */
package com.samsung.android.mdx.logger;

public final class LoggerResources {
    private LoggerResources() {
    }

    public static final class string {
        public static int app_name = 2131623973;

        private string() {
        }
    }
}
