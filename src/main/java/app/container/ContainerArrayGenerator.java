/*
 * Builds an empty AppExecutionContainer array of the requested length, for use as an IntFunction
 * array generator.
 */
package app.container;

import java.util.function.IntFunction;

/**
 * Creates arrays of AppExecutionContainer.
 */
public final class ContainerArrayGenerator implements IntFunction {
    @Override
    public final Object apply(int size) {
        return new AppExecutionContainer[size];
    }
}
