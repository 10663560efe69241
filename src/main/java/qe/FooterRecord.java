/*
 * Footer text record with sid 21; clone builds a new record from the same text, and toString wraps
 * the text in [FOOTER] and [/FOOTER] lines.
 */
package qe;

public final class FooterRecord extends TextRecord implements Cloneable {
    @Override
    public short getSid() {
        return 21;
    }

    public FooterRecord(String str) {
        super(str);
    }

    @Override
    public Object clone() {
        return new FooterRecord(text);
    }

    @Override
    public String toString() {
        return TaxFormatter.concat("[FOOTER]\n", "    .footer = ").append(text).append("\n").append("[/FOOTER]\n").toString();
    }
}
