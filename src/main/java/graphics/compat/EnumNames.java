/*
 * Turns small integer codes, starting at 1, into names or numbers, and also holds string-building,
 * logging and disposal helpers. Most lookups end in `throw null`, which in Java raises a
 * NullPointerException, so an unknown code fails loudly; getTypeNameNAL and getLifecycleImpactName
 * instead return the four-letter text "null". Every member is static and keeps no state, and the
 * block at the end only re-exposes earlier members under other names, so each alias behaves
 * exactly as the member it calls.
 */
package graphics.compat;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.android.dx.util.Hex;
import com.android.dx.util.AnnotatedOutput;
import app.collect.PairMap;
import app.disposal.Disposable;
import app.disposal.DisposableHelper;
import app.release.Releasable;
import app.release.ReleaseHelper;
import logging.Logger2;
import app.flow.FlowIds;

public abstract class EnumNames {

    /**
     * Codes 1–9 have names and any other code throws, so callers must pass a code inside that
     * range.
     */
    public static String getCondActNameNAL(int cond) {
        switch (cond) {
            case 1:
                return "unknown";
            case 2:
                return "isSatisfied";
            case 3:
                return "onEnabled";
            case 4:
                return "onDisabled";
            case 5:
                return "getLabelParam";
            case 6:
                return "isValid";
            case 7:
                return "isSupport";
            case 8:
                return "getConfigTemplateContents";
            case 9:
                return "getErrorDialogContents";
            default:
                throw null;
        }
    }

    /**
     * Covers codes 1–14; for example 3 gives "instanceId", while 0 or 15 throws.
     */
    public static String getKeyNameNAL(int key) {
        switch (key) {
            case 1:
                return "type";
            case 2:
                return "tag";
            case 3:
                return "instanceId";
            case 4:
                return "labelParams";
            case 5:
                return "parameterValues";
            case 6:
                return "resultBoolean";
            case 7:
                return "resultInt";
            case 8:
                return "outputParams";
            case 9:
                return "configTemplate";
            case 10:
                return "errorDialogContents";
            case 11:
                return "errorDialogTitle";
            case 12:
                return "errorDialogMessage";
            case 13:
                return "errorDialogButtonText";
            case 14:
                return "errorDialogButtonIntent";
            default:
                throw null;
        }
    }

    /**
     * An unknown code does not throw here: it returns the string "null", not a null reference, so
     * callers comparing against null will never match.
     */
    public static String getTypeNameNAL(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    return "null";
                } else {
                    return "CUSTOM";
                }
            } else {
                return "DEFAULT";
            }
        } else {
            return "NONE";
        }
    }

    /**
     * Codes 1–7; the list types write their element type in braces, as in "LIST{NUMBER}" for 6.
     */
    public static String getTypeNameNAL1(int type) {
        switch (type) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "BOOLEAN";
            case 3:
                return "NUMBER";
            case 4:
                return "STRING";
            case 5:
                return "LIST{BOOLEAN}";
            case 6:
                return "LIST{NUMBER}";
            case 7:
                return "LIST{STRING}";
            default:
                throw null;
        }
    }

    /**
     * Codes 1–6 only; 7 or 0 throws.
     */
    public static String getTypeNameNAL2(int type) {
        switch (type) {
            case 1:
                return "USB";
            case 2:
                return "MESSAGE";
            case 3:
                return "CALL";
            case 4:
                return "PICTURE";
            case 5:
                return "COPY";
            case 6:
                return "MIRRORING";
            default:
                throw null;
        }
    }

    /**
     * Same fallback as getTypeNameNAL: 1, 2 and 3 map to names and anything else returns the
     * string "null".
     */
    public static String getLifecycleImpactName(int impact) {
        if (impact != 1) {
            if (impact != 2) {
                if (impact != 3) {
                    return "null";
                }
                return "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }

    // Finds the constant among the six values whose ordinal matches
    public static int fromOrdinal(int ordinal) {
        // Scans the six values in the order FlowIds gives them and returns the first whose ordinal
        // equals the argument.
        for (int value : FlowIds.values(6)) {
            if (FlowIds.ordinal(value) == ordinal) {
                return value;
            }
        }
        // Reaching here means no value matched; 0 is the not-found result rather than an
        // exception.
        return 0;
    }

    /**
     * Returns its input unchanged for 1–9 and throws otherwise, so it works as a range check;
     * identity and errorCodeValue both route here.
     */
    public static int getCondActValue(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                throw null;
        }
    }

    /**
     * Two-valued code: 1 gives 0L, 2 gives 1L, anything else throws.
     */
    public static long getLongValue(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return 1L;
        }
        return 0L;
    }

    /**
     * Codes 5–9 return the same names as getCondActNameNAL; codes 2–4 differ.
     */
    public static String getActionNameNAL(int action) {
        switch (action) {
            case 1:
                return "unknown";
            case 2:
                return "getCurrentParam";
            case 3:
                return "performAction";
            case 4:
                return "recoverAction";
            case 5:
                return "getLabelParam";
            case 6:
                return "isValid";
            case 7:
                return "isSupport";
            case 8:
                return "getConfigTemplateContents";
            case 9:
                return "getErrorDialogContents";
            default:
                throw null;
        }
    }

    /**
     * 1 gives -1 and 2 gives 0; other codes throw.
     */
    public static int getResultCode(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return 0;
        }
        return -1;
    }

    /**
     * 1 gives -1 and 2 gives 1, so the result can be used as a multiplier; other codes throw.
     */
    public static int getSign(int type) {
        if (type != 1) {
            if (type != 2) {
                throw null;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Only codes 1–3 are accepted; 4 or 0 throws.
     */
    public static String getCategoryNameNAL(int category) {
        if (category != 1) {
            if (category != 2) {
                if (category != 3) {
                    throw null;
                }
                return "action";
            }
            return "condition";
        }
        return "unknown";
    }

    /**
     * Stores the two flags as a Pair under key and returns result untouched, so a caller can
     * record the entry and yield the char in one expression.
     */
    public static Character putPair(Boolean first, Boolean second, PairMap map, Character key, char result) {
        map.put(key, new Pair<>(first, second));
        return result;
    }

    /**
     * The text comes first despite the parameter order; appendInt(5, "id=") gives "id=5".
     */
    public static String appendInt(int value, String text) {
        return new StringBuilder(text).append(value).toString();
    }

    public static String appendLong(String text, long value) {
        return new StringBuilder(text).append(value).toString();
    }

    /**
     * The fragment goes through StringBuilder.append(Object), so its toString() is used and a null
     * fragment appears as "null".
     */
    public static String appendFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    // Appends the value as hex and annotates the output with the built text
    public static void annotateHex(int value, StringBuilder builder, AnnotatedOutput annotator, int amount) {
        // The caller's builder is changed in place and keeps the hex text afterwards; annotate
        // receives the whole builder contents, including anything already in it.
        builder.append(Hex.u4(value));
        annotator.annotate(amount, builder.toString());
    }

    /**
     * Throws ClassCastException for any non-null argument and does nothing for null.
     */
    public static void throwIfNotNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Note the argument order: message, then tag; for example ("isOn = ", TAG, true) logs "isOn =
     * true" under TAG.
     */
    public static void logInfo(String message, String tag, boolean value) {
        Logger2.i(tag, new StringBuilder(message).append(value).toString());
    }

    public static void disposeAll(Disposable first, Disposable second, Disposable third, Disposable fourth, Disposable fifth) {
        // Disposes the five in argument order through DisposableHelper.
        DisposableHelper.dispose(first);
        DisposableHelper.dispose(second);
        DisposableHelper.dispose(third);
        DisposableHelper.dispose(fourth);
        DisposableHelper.dispose(fifth);
    }

    public static void releaseAll(Releasable first, Releasable second, Releasable third, Releasable fourth, Releasable fifth) {
        // Releases the five in argument order through ReleaseHelper.
        ReleaseHelper.release(first);
        ReleaseHelper.release(second);
        ReleaseHelper.release(third);
        ReleaseHelper.release(fourth);
        ReleaseHelper.release(fifth);
    }

    /**
     * Gives the same result as the two-argument concat.
     */
    public static String join(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    // Names that callers use for the members above.
    public static void logBoolean(String message, String tag, boolean value) { logInfo(message, tag, value); }
    /**
     * Same as logBoolean; both forward to logInfo with identical arguments.
     */
    public static void BOOLEAN(String message, String tag, boolean value) { logInfo(message, tag, value); }
    public static StringBuilder buildWithStrings(String first, String second, String third) { return newBuilderWithStrings(first, second, third); }
    public static StringBuilder buildWithInt(int value, String prefix, String suffix) { return newBuilderWithInt(value, prefix, suffix); }
    /**
     * Overloads the two-argument concat above; the argument count alone picks which one runs.
     */
    public static String concat(String first, String second, String third) { return concatThree(first, second, third); }
    public static String concatTwo(String first, String second) { return concat(first, second); }
    public static String concatInt(int value, String text) { return appendInt(value, text); }
    /**
     * Returns the input for 1–9 and throws for anything else, through getCondActValue.
     */
    public static int identity(int type) { return getCondActValue(type); }
    public static int errorCodeValue(int type) { return getCondActValue(type); }
    public static String getFieldName(int key) { return getKeyNameNAL(key); }
    public static String getActionName(int action) { return getActionNameNAL(action); }
    /**
     * Keeps getLongValue's mapping, so toLongFlag(2) is 1L.
     */
    public static long toLongFlag(int type) { return getLongValue(type); }
    /**
     * toSignFlag(1) is -1 and toSignFlag(2) is 1, as in getSign.
     */
    public static int toSignFlag(int type) { return getSign(type); }
    /**
     * toIntFlag(1) is -1 and toIntFlag(2) is 0, as in getResultCode.
     */
    public static int toIntFlag(int type) { return getResultCode(type); }
}
