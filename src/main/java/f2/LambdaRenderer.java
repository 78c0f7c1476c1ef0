/*
 * Chooses a RenderingFactory once, at class load, for turning lambdas into text: the Kotlin
 * reflection implementation when it can be loaded and cast, and a plain RenderingFactory
 * otherwise.
 */
package f2;

public abstract class LambdaRenderer {
    public static final RenderingFactory factory;

    static {
        RenderingFactory reflectionFactory;
        try {
            reflectionFactory = (RenderingFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            if (reflectionFactory == null) {
                reflectionFactory = new RenderingFactory();
            }
        } catch (ClassCastException | ClassNotFoundException | IllegalAccessException | InstantiationException unused) {
            reflectionFactory = new RenderingFactory();
        }
        factory = reflectionFactory;
    }

    public static String renderLambdaToString(LambdaBase lambdaBase) {
        return factory.renderLambdaToString(lambdaBase);
    }
}
