package naming;

/**
 * One-line file name helper: a name, a time stamp and an extension, e.g. "bills", 1234 and ".pdf"
 * give "bills1234.pdf".
 */
public final class TimestampedNameBuilder {

    public static String build(String name, int time, String extension) {
        return name + time + extension;
    }
}
