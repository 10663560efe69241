package qc;

/**
 * Plain holder for one Credit_Table row. Fields are public and the accessors add no checks. Every
 * field starts as null or 0 until set, and insertEntries ignores typeId.
 */
public class CreditEntry {
    public String amount;
    public String shopName;
    public String date;
    public int typeId;
    public String name;
    public String entryType;
    public String hint;
    public String partyGroup;
    public String receiptNumber;

    public String getAmount() {
        return this.amount;
    }

    public String getDate() {
        return this.date;
    }

    public String getHint() {
        return this.hint;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public String getPartyGroup() {
        return this.partyGroup;
    }

    public String getName() {
        return this.name;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getEntryType() {
        return this.entryType;
    }

    public String getReceiptNumber() {
        return this.receiptNumber;
    }

    public void setAmount(String str) {
        this.amount = str;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public void setHint(String str) {
        this.hint = str;
    }

    public void setTypeId(int i) {
        this.typeId = i;
    }

    public void setPartyGroup(String str) {
        this.partyGroup = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setShopName(String str) {
        this.shopName = str;
    }

    public void setEntryType(String str) {
        this.entryType = str;
    }

    public void setReceiptNumber(String str) {
        this.receiptNumber = str;
    }
}
