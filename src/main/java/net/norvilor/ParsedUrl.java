/*
 * Builds an immutable URL from a mutable Builder. The constructor resolves an unset port to the
 * scheme's default, percent-decodes the path segments and stores the Builder's rendered string,
 * which alone drives equals, hashCode and toString. Decoding first scans for an escape and copies
 * into a TextBuffer only when one is found, turning %XX pairs into raw bytes and optionally '+'
 * into a space.
 */
package net.norvilor;

import buffer.TextBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An HTTP or HTTPS URL built from a scheme, host, port and path segments. */
public final class ParsedUrl {

    public final String host;

    /**
     * The value is -1 when no port was set and the scheme is neither http nor https.
     */
    public final int port;

    /** Decoded path segments. */
    public final List<String> pathSegments;

    public final String url;

    private ParsedUrl(Builder builder) {
        // Results of these empty decodes are not used
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);
        this.host = builder.host;
        this.port =
                (builder.port != -1) ? builder.port : defaultPort(builder.scheme);
        // Decoding uses plusIsSpace false, so '+' stays literal in path segments.
        this.pathSegments = decodeAll(builder.pathSegments, false);
        StringBuilder result = new StringBuilder();
        // The stored url uses the Builder's segments as given, not the decoded ones.
        result.append(builder.toString());
        this.url = result.toString();
    }

    /**
     * If no escape character appears within the range from pos up to limit, a plain substring is
     * returned without any buffer. For "a%20b", "a" is copied and the rest is decoded.
     */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || (c == '+' && plusIsSpace)) {
                TextBuffer out = new TextBuffer();
                out.writeUtf8(encoded, pos, i);
                percentDecode(out, encoded, i, limit, plusIsSpace);
                return out.readUtf8();
            }
        }

        // No character was escaped.
        return encoded.substring(pos, limit);
    }

    private static void percentDecode(TextBuffer out, String encoded, int pos, int limit,
                                      boolean plusIsSpace) {
        int codePoint;
        // The loop advances by charCount, so a surrogate pair is read and copied as one code
        // point.
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = encoded.codePointAt(i);
            if (codePoint == '%' && i + 2 < limit) {
                int d1 = hexDigitValue(encoded.charAt(i + 1));
                int d2 = hexDigitValue(encoded.charAt(i + 2));
                if (d1 != -1 && d2 != -1) {
                    // The two hex digits form one byte: "%41" gives 4 shifted left by 4, plus 1,
                    // which is 65.
                    out.writeByte((d1 << 4) + d2);
                    // Adding 2 here, plus the loop's step of 1 for '%', skips the whole
                    // three-character escape.
                    i += 2;
                    continue;
                }
            } else if (codePoint == '+' && plusIsSpace) {
                out.writeByte(' ');
                continue;
            }
            // An invalid escape such as "%zz" reaches here, so the '%' is copied literally.
            out.writeUtf8CodePoint(codePoint);
        }
    }

    /**
     * Null entries stay null, and the returned list cannot be modified.
     */
    public final List<String> decodeAll(List<String> encodedNames, boolean plusIsSpace) {
        int size = encodedNames.size();
        List<String> result = new ArrayList<>(size);
        for (String encoded : encodedNames) {
            result.add(encoded != null ? percentDecode(encoded, 0, encoded.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }

    /** Returns 0..15 if {@code c} is a hex digit and -1 otherwise. */
    public static int hexDigitValue(char c) {
        // For example, 'b' gives 10 + 1 = 11, and 'G' gives -1.
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return 10 + c - 'a';
        if (c >= 'A' && c <= 'F') return 10 + c - 'A';
        return -1;
    }

    /**
     * The match is case-sensitive, so "HTTP" returns -1.
     */
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else if (scheme.equals("https")) {
            return 443;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object other) {
        // URLs built differently compare equal when they render alike; for example, http with an
        // explicit port 80 equals http with no port.
        return other instanceof ParsedUrl && ((ParsedUrl) other).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    /**
     * Incrementally constructs a ParsedUrl.
     */
    public static final class Builder {
        public String host;
        public String scheme;
        public int port = -1;
        public final List<String> pathSegments = new ArrayList<>();

        public Builder() {
            // Starts with one empty segment, so a fresh Builder renders a single "/" after the
            // host.
            pathSegments.add("");
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            // A colon marks an IPv6 literal, which is wrapped in brackets.
            if (host.indexOf(':') != -1) {
                result.append('[');
                result.append(host);
                result.append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port != -1 ? port : defaultPort(scheme);
            // The port is written only when it differs from the scheme default; for example, https
            // with 8443 appends ":8443", and 443 appends nothing.
            if (effectivePort != defaultPort(scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            int size = pathSegments.size();
            // Each segment is prefixed with '/' and appended unencoded.
            for (int i = 0; i < size; i++) {
                result.append('/');
                result.append(pathSegments.get(i));
            }

            return result.toString();
        }
    }
}
