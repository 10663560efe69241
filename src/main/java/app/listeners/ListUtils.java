/*
 * Empties mainTable in place and returns a new, empty ArrayList.
 */
package app.listeners;

import java.util.ArrayList;

public final class ListUtils {

    public static ArrayList clearLists(ArrayList mainTable) {
        ArrayList backupTable = new ArrayList<>();

        // Clear both lists
        mainTable.clear();
        backupTable.clear();

        return backupTable;
    }

}
