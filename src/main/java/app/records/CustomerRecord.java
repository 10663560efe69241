package app.records;

/**
 * One row of the saved customer details (CustomerDatabaseHelper): the address and phone number
 * saved under the customer's name.
 */
public class CustomerRecord {
    public int recordId;
    public String key;
    public String address;
    public String mobileNumber;

    public CustomerRecord(int recordId, String address) {
        this.recordId = recordId;
        this.address = address;
    }

    public CustomerRecord(String key, String address, String mobileNumber) {
        this.key = key;
        this.address = address;
        this.mobileNumber = mobileNumber;
    }
}
