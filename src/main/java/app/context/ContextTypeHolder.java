/*
 * Keeps a requested context type in a string-keyed map and reads it back by parsing the stored
 * value's text.
 */
package app.context;

import java.util.HashMap;

public final class ContextTypeHolder {
    public final HashMap values;

    public ContextTypeHolder() {
        super();
        this.values = new HashMap();
    }

    public final int getType() {
        int type;
        Object raw = this.values.get("requestedContextType");
        // A missing key gives -1; after setType(3), the stored Integer's text "3" parses back to
        // 3.
        return (raw == null || (raw = raw.toString()) == null || (type = Integer.parseInt(((String) raw))) == -1) ? -1 : type;
    }

    public final void setType(int type) {
        this.values.put("requestedContextType", Integer.valueOf(type));
    }
}
