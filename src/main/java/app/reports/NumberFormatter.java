/*
 * Parses a numeric string, adds delta to the value, and formats the sum with the given
 * DecimalFormat.
 */
package app.reports;

import java.text.DecimalFormat;

public final class NumberFormatter {

    public static String format(String input, double delta, DecimalFormat decimalFormat) {
        final double value = Double.parseDouble(input);
        return decimalFormat.format(value + delta);
    }
}
