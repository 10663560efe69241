package app.cache;

/**
 * One account group of Group_Table_database.
 */
public class AccountGroupRow {

    public String groupName,
                  groupNature,
                  note;
}
