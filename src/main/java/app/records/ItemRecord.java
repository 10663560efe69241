package app.records;

/**
 * One row of the saved customer details (ItemDatabaseHelper): itemName holds the address and
 * itemCode the phone number saved under the customer's name.
 */
public class ItemRecord {
    public int recordId;
    public String key;
    public String itemName;
    public String itemCode;

    public ItemRecord(int recordId, String itemName) {
        this.recordId = recordId;
        this.itemName = itemName;
    }

    public ItemRecord(String key, String itemName, String itemCode) {
        this.key = key;
        this.itemName = itemName;
        this.itemCode = itemCode;
    }
}
