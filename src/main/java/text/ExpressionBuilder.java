package text;

/**
 * One-line text helper: appends two texts to a builder and returns the whole text.
 */
public final class ExpressionBuilder {

    public static String build(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
