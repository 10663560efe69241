package qe;

public final class TaxFormatter {
    /**
     * Returns a fresh buffer, so callers can keep appending to it.
     */
    public static StringBuffer concat(String str, String str2) {
        return new StringBuffer().append(str).append(str2);
    }
}
