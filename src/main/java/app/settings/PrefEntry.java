/*
 * Holds one setting as a key and its value, boxed as Object so string, int and boolean settings
 * share one type.
 */
package app.settings;

public class PrefEntry {
    public String key;
    public Object value;

    public PrefEntry(){}

    public PrefEntry(String key,Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

}
