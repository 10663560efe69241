package app.sync;

import com.google.gson.JsonObject;

/**
 * Utility for extracting a string value from a JSON field.
 */
public final class JsonStrings {

    /**
     * Reads the primitive string of the named field from the given payload.
     */
    public static String readString(JsonObject payload, String field) {
        return payload.get(field).getAsJsonPrimitive().getAsString();
    }
}
