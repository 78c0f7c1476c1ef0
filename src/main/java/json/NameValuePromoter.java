/*
 * Turns a JsonReader's pending name state into a matching value state, so the current name can be
 * read as a value. Each of three name states maps to one value state, and any other state throws
 * IllegalStateException.
 */
package json;

import java.io.IOException;

import internal.JsonReaderAccess;

public final class NameValuePromoter extends JsonReaderAccess {
    public void promoteNameToValue(JsonReader jsonReader) throws IOException {
        int i = jsonReader.peekState;
        // A cached state of 0 means none has been computed yet, so computePeekState runs first and
        // the check sees the next token.
        if (i == 0) {
            i = jsonReader.computePeekState();
        }
        if (i == 13) {
            jsonReader.peekState = 9;
        } else if (i == 12) {
            jsonReader.peekState = 8;
        } else if (i == 14) {
            jsonReader.peekState = 10;
        } else {
            throw new IllegalStateException("Expected a name but was " + jsonReader.peek() + jsonReader.locationSuffix());
        }
    }
}
