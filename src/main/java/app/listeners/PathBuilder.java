/*
 * Appends base, then the separator, then the path to the caller's builder, and returns the
 * builder's whole contents, including any text it already held.
 */
package app.listeners;

import java.io.File;

public final class PathBuilder {

    public static String appendPath(File base, StringBuilder stringBuilder, String slash, String path) {
        stringBuilder.append(base.toString());
        stringBuilder.append(slash);
        stringBuilder.append(path);
        return stringBuilder.toString();
    }
}
