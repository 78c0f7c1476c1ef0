package f2;

import java.io.Serializable;

public abstract class LambdaBase implements FunctionBase, Serializable {
    /**
     * arity is accepted but not kept.
     */
    public LambdaBase(int arity) {
    }

    public String toString() {
        // Delegates to the factory that LambdaRenderer chose once.
        String string = LambdaRenderer.renderLambdaToString(this);
        NullChecks.checkNotNullExpressionValue(string, "renderLambdaToString(...)");
        return string;
    }
}
