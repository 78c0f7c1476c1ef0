/*
 * Maps an int type code to a long: 0 gives -2, 3 and 2 give EnumNames.toLongFlag(1) and
 * toLongFlag(2), and any other code gives -1.
 */
package app.diagnostics;

import graphics.compat.EnumNames;

public abstract class UpdateTypes {
    public static long getUpdateType(int type) {
        switch (type) {
            case 0 -> {
                return -2L;
            }
            case 2 -> {
                return EnumNames.toLongFlag(2);
            }
            case 3 -> {
                return EnumNames.toLongFlag(1);
            }
        }
        return -1L;
    }
}
