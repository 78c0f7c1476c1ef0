package app.context;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The Kotlin companion object of ApprovedRequesters; it holds no state. */
public final class ApprovedRequestersCompanion {
    public ApprovedRequestersCompanion(DefaultConstructorMarker marker) {
    }
}
