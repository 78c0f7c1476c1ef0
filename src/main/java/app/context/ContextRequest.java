/*
 * Stores the fields of a context request in a string-keyed map. Typed setters put boxed values
 * under fixed keys, and the getters read them back by parsing their string form. getContentValues
 * flattens the whole map into ContentValues for sending.
 */
package app.context;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ContextRequest {
    public final HashMap values = new HashMap();

    public final ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        Iterator it = this.values.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Object value = this.values.get(key);
            // Double, Boolean and Long keep their types, while anything else becomes text; for
            // example, the Integer from setType(2) is sent as "2", and a null put straight into
            // the public map becomes "null".
            if (value instanceof Double) {
                contentValues.put(key, (Double) value);
            } else if (value instanceof Boolean) {
                contentValues.put(key, (Boolean) value);
            } else if (value instanceof Long) {
                contentValues.put(key, (Long) value);
            } else {
                contentValues.put(key, String.valueOf(value));
            }
        }
        return contentValues;
    }

    public final long getCreateTime() {
        long time;
        Object raw = this.values.get("createTime");
        // Returns -1 when the key is missing and otherwise the parsed value; setCreateTime(1500)
        // stores 1500L, whose text "1500" parses back to 1500. Text that is not a number throws
        // NumberFormatException.
        return (raw == null || (raw = raw.toString()) == null || (time = Long.parseLong((String) raw)) == -1) ? -1L : time;
    }

    public final int getType() {
        Object raw = this.values.get("requestedContextType");
        // A missing type gives 0 here, unlike ContextTypeHolder, which gives -1.
        return (raw == null || (raw = raw.toString()) == null) ? 0 : Integer.parseInt((String) raw);
    }

    public final long getLastUpdatedTime() {
        long time;
        Object raw = this.values.get("lastUpdatedTime");
        // This follows the same rules as getCreateTime: a missing key gives -1, and text that is
        // not a number throws.
        return (raw == null || (raw = raw.toString()) == null || (time = Long.parseLong((String) raw)) == -1) ? -1L : time;
    }

    public final boolean hasAppId() {
        // This checks only whether the key is present, not what value it holds.
        return this.values.containsKey("packageName");
    }

    public final boolean hasLifeTime() {
        return this.values.containsKey("lifeTime");
    }

    public final void setAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.values.put("packageName", appId);
    }

    public final void setCreateTime(long createTime) {
        this.values.put("createTime", Long.valueOf(createTime));
    }

    // A null value removes the key.
    public final void setCustomValue(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value == null) {
            this.values.remove(key);
        } else {
            this.values.put(key, value);
        }
    }

    public final void setLastUpdatedTime(long lastUpdatedTime) {
        this.values.put("lastUpdatedTime", Long.valueOf(lastUpdatedTime));
    }

    public final void setLifeTime(long lifeTime) {
        this.values.put("lifeTime", Long.valueOf(lifeTime));
    }

    public final void setType(int type) {
        this.values.put("requestedContextType", Integer.valueOf(type));
    }

    public final void setVersion(double version) {
        this.values.put("version", Double.valueOf(version));
    }
}
