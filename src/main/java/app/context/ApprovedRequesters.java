/*
 * Holds a static, initially empty map of approved context requesters and a companion instance,
 * both created once when the class loads.
 */
package app.context;

import java.util.HashMap;
import java.util.Map;

public abstract class ApprovedRequesters {

    public static final HashMap APPROVED_CONTEXT_REQUESTERS;

    public static final ApprovedRequestersCompanion companion;

    static {
        companion = new ApprovedRequestersCompanion(null);
        APPROVED_CONTEXT_REQUESTERS = new HashMap();
    }

    /**
     * Returns the static map itself, so changes made through it show up in the field.
     */
    public static final Map access$getAPPROVED_CONTEXT_REQUESTERS$cp() {
        return APPROVED_CONTEXT_REQUESTERS;
    }
}
