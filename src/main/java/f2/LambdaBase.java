/*
 * A base for Kotlin-style function objects whose toString delegates to LambdaRenderer; the arity
 * argument is accepted but not stored.
 */
package f2;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase implements FunctionBase, Serializable {
    public LambdaBase(int arity) {
    }

    public String toString() {
        String string = LambdaRenderer.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(string, "renderLambdaToString(...)");
        return string;
    }
}
