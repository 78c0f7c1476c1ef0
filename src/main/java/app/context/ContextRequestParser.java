/*
 * Holds no state; its constructor takes a Kotlin DefaultConstructorMarker and ignores it.
 */
package app.context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContextRequestParser {

    public ContextRequestParser(DefaultConstructorMarker marker) {
    }
}
