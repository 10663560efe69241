package words;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Spells an amount of rupees in words for the PDF exports, in the Indian system (thousand, lakh,
 * crore). For example "1130.0" gives "Rupees One Thousand One Hundred Thirty Only", "-12.5" gives
 * "Minus Rupees Twelve and Fifty Paise Only".
 */
public class NumberToWords {

    public static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    public static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    /**
     * The most digits the whole part may have; a longer amount is returned as given.
     */
    public final int maxDigits;

    public NumberToWords(int maxDigits) {
        this.maxDigits = maxDigits;
    }

    /**
     * The amount, as written by String.valueOf(double) or stored as text, in words. Paise are
     * rounded to two places. Text that is not a number is returned as given.
     */
    public String toWords(String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return amount;
        }
        String sign = value.signum() < 0 ? "Minus " : "";
        value = value.abs();
        BigDecimal whole = value.setScale(0, RoundingMode.DOWN);
        if (whole.toPlainString().length() > maxDigits) {
            return amount;
        }
        long rupees = whole.longValue();
        int paise = value.subtract(whole).movePointRight(2).intValue();
        StringBuilder words = new StringBuilder(sign).append("Rupees ");
        words.append(rupees == 0 ? "Zero" : spell(rupees));
        if (paise > 0) {
            words.append(" and ").append(spell(paise)).append(" Paise");
        }
        return words.append(" Only").toString();
    }

    /**
     * A positive number in words; amounts of a hundred crore or more spell the crores in turn.
     */
    public static String spell(long n) {
        StringBuilder words = new StringBuilder();
        if (n >= 10000000L) {
            words.append(spell(n / 10000000L)).append(" Crore ");
            n %= 10000000L;
        }
        if (n >= 100000L) {
            words.append(spell(n / 100000L)).append(" Lakh ");
            n %= 100000L;
        }
        if (n >= 1000L) {
            words.append(spell(n / 1000L)).append(" Thousand ");
            n %= 1000L;
        }
        if (n >= 100L) {
            words.append(UNITS[(int) (n / 100L)]).append(" Hundred ");
            n %= 100L;
        }
        if (n >= 20L) {
            words.append(TENS[(int) (n / 10L)]).append(' ').append(UNITS[(int) (n % 10L)]);
        } else {
            words.append(UNITS[(int) n]);
        }
        return words.toString().trim();
    }
}
