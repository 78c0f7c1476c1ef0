package threading;

import java.util.Locale;

/**
 * Formats thread names the way NamedRunnable needs them: String.format in the US locale, so that
 * numbers in a name do not change with the device language.
 */
final class StringFormatter {
    private StringFormatter() {
    }

    static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
