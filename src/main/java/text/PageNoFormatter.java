package text;

/**
 * One-line text helper: a text followed by a number, e.g. "Page No. " and 2 give "Page No. 2".
 */
public final class PageNoFormatter {

    public static String format(String text, int number) {
        return text + number;
    }
}
