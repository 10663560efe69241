package lists;

import java.util.ArrayList;

/**
 * One-line list helpers: each returns a new, empty list.
 */
public final class ListFactory {

    public static <T> ArrayList<T> create() {
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
