/*
 * Possible resource owners; toString gives each one's lowercase string value rather than the enum
 * name.
 */
package app.measurement;

public enum ResourceOwner {

    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    ResourceOwner(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
