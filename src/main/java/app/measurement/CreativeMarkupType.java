/*
 * Markup kinds whose toString gives the lowercase string value instead of the constant name.
 */
package app.measurement;

public enum CreativeMarkupType {

    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    CreativeMarkupType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
