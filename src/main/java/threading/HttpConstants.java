/*
 * Supplies the fixed User-Agent string, the same OkHttp identifier on every call.
 */
package threading;

public abstract class HttpConstants {
    public static String userAgent() {
        return "okhttp/3.14.1";
    }
}
