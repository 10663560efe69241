package app.util;

/**
 * One-line text helper: a new builder holding the text followed by the suffix.
 */
public final class TextBuilder {

    public static StringBuilder withSuffix(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }
}
