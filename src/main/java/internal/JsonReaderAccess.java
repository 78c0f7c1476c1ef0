package internal;

import java.io.IOException;

import json.JsonReader;

/** Lets a reader take a pending object member name as a plain string value. */
public abstract class JsonReaderAccess {
    public abstract void promoteNameToValue(JsonReader jsonReader) throws IOException;
}
