package text;

/**
 * One-line text helper: a new builder that starts with the given text.
 */
public final class LabelBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return new StringBuilder(start);
    }
}
