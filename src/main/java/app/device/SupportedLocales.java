/*
 * Constant data for DeviceUtils: the locale tags that getSystemLocale keeps whole (it cuts any
 * other tag to its first two characters) and the phone and tablet suffixes added to finder page
 * names.
 */
package app.device;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class SupportedLocales {

    public static final ArrayList supportedLocales = new ArrayList(Arrays.asList(new String[]{"az-AZ", "be-BY", "bn-BD", "bn-IN", "en-CA", "en-PH", "en-US", "en-ZG", "es-US", "et-EE", "eu-ES", "fr-CA", "gl-ES", "gu-IN", "hy-AM", "is-IS", "ka-GE", "kk-KZ", "km-KH", "kn-IN", "ky-KG", "lo-LA", "mk-MK", "ml-IN", "mn-MN", "mr-IN", "my-MM", "my-ZG", "ne-NP", "pa-IN", "pl-SP", "pt-BR", "si-LK", "te-IN", "ug-CN", "zh-CN", "zh-HK", "zh-TW"}));
    public static final String phoneSuffix = ".phone";
    public static final String tabletSuffix = ".tablet";

}
