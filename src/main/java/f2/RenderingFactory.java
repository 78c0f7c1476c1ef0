package f2;

/** Renders a lambda as the function type it implements, e.g. "Function1<java.lang.String, kotlin.Unit>". */
public class RenderingFactory {
    private static final String FUNCTIONS_PREFIX = "kotlin.jvm.functions.";

    public String renderLambdaToString(LambdaBase lambda) {
        String result = lambda.getClass().getGenericInterfaces()[0].toString();
        return result.startsWith(FUNCTIONS_PREFIX) ? result.substring(FUNCTIONS_PREFIX.length()) : result;
    }
}
