/*
 * Mutable holder for one Credit_Table row, with one field per column, exposed both as public
 * fields and through getters and setters. CreditDatabase fills it and reads it directly. Unset
 * fields keep Java defaults, so an entry from findEntriesByShop carries only five values.
 */
package qc;

public class CreditEntry {
    public String amount;
    public String shopName;
    public String date;
    /**
     * Zero when unset; insertEntry and insertEntries never write it, while insertEntriesWithType
     * stores it as the row key.
     */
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setPartyGroup(String partyGroup) {
        this.partyGroup = partyGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }
}
