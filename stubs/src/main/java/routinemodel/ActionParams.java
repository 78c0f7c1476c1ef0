package routinemodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the routine SDK's action parameters: named values carried as a JSON object.
 */
public final class ActionParams {
    private final JSONObject values;

    private ActionParams(JSONObject values) {
        this.values = values;
    }

    public static ActionParams newInstance() {
        return new ActionParams(new JSONObject());
    }

    /**
     * An empty or malformed string gives empty parameters.
     */
    public static ActionParams fromJsonString(String json) {
        if (json == null || json.isEmpty()) {
            return newInstance();
        }
        try {
            return new ActionParams(new JSONObject(json));
        } catch (JSONException e) {
            return newInstance();
        }
    }

    public void put(String key, boolean value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return values.optBoolean(key, defaultValue);
    }

    public String toJsonString() {
        return values.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
