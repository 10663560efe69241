package b;

/**
 * One-line text helper: a new builder that starts with the given text.
 */
public final class LabelBuilder {

    public static StringBuilder startWith(String start) {
        return new StringBuilder(start);
    }
}
