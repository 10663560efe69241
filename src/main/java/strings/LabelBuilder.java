package strings;

/**
 * One-line text helper: a new builder that starts with the given text.
 */
public final class LabelBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
