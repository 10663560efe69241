/*
 * Serializable base class whose toString reports, in short form, the function interface that the
 * concrete subclass implements.
 */
package qd;

import java.io.Serializable;
import java.util.Objects;

import w4.Checks;

public abstract class AbstractFunction<R> implements Serializable {
    // Renders the implemented function interface, without its package prefix
    @Override
    public String toString() {
        Objects.requireNonNull(ReflectionSupport.instance);
        // Only the first directly implemented interface counts;
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> loses its 21-character
        // prefix and becomes Function1<java.lang.String, kotlin.Unit>.
        String str = getClass().getGenericInterfaces()[0].toString();
        if (str.startsWith("kotlin.jvm.functions.")) {
            str = str.substring(21);
        }
        Checks.checkNotNullValue(str, "Reflection.renderLambdaToString(this)");
        return str;
    }

    public AbstractFunction(int i) {
    }
}
