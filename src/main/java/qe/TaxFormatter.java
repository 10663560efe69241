package qe;

public final class TaxFormatter {
    /**
     * Returns a fresh buffer, so callers can keep appending to it.
     */
    public static StringBuffer concat(String first, String second) {
        return new StringBuffer().append(first).append(second);
    }

    /**
     * The prefix followed by the value in the given DecimalFormat pattern.
     */
    public static String format(String pattern, double value, StringBuilder prefix) {
        return new StringBuilder(prefix).append(new java.text.DecimalFormat(pattern).format(value)).toString();
    }
}
