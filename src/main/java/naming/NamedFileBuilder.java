package naming;

/**
 * One-line file name helper: "BillNumber", "12" and ".pdf" give "BillNumber12.pdf".
 */
public final class NamedFileBuilder {

    public static String build(String prefix, String name, String extension) {
        return prefix + name + extension;
    }
}
