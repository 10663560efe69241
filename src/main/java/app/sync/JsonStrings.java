package app.sync;

import p9.s_2;

/**
 * Utility for extracting a string value from a JSON field.
 */
public final class JsonStrings {

    /**
     * Reads the primitive string of the named field from the given payload.
     */
    public static String readString(s_2 payload, String field) {
        return payload.i(field).h().l();
    }
}
