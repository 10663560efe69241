/*
 * Holds one row of the credit table in public fields, which are also reachable through getters and
 * setters. category is not written by any insert in CreditDatabase; only the name and date lookups
 * fill it. typeId stays 0 until it is set.
 */
package app.credit.db;

public class CreditEntry {

    public String amount;
    public String date;
    public String entryType;
    public int typeId;
    public String shopName;
    public String name;
    public String category;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getEntryType() {
        return entryType;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getName() {
        return name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
