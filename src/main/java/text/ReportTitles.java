package text;

/**
 * One-line text helpers: the two texts joined, first then second.
 */
public final class ReportTitles {

    public static String build(String first, String second) {
        return first + second;
    }

    public static String combine(String first, String second) {
        return first + second;
    }
}
