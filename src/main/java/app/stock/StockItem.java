/*
 * Holds one stock entry in public fields with matching accessors. StockDatabase reads and writes
 * only the id, name, quantity, in and out counts, date and godown. The price, tax and note fields
 * are filled only by the ten-argument constructor. Each constructor fills a different subset of
 * fields and leaves the rest null, and modelId stays 0 until it is set.
 */
package app.stock;

public class StockItem {


    /**
     * All counts are kept as text; getTotalQuantity in StockDatabase parses modelQuantity as a
     * double when it totals a model.
     */
    public String date,
                   godown,
                   inToday,
                   outToday,
                   modelQuantity,
                   modelName;

    /**
     * StockDatabase uses this to pick the row on update. A findItem miss leaves it at 0.
     */
    public int modelId;

    /**
     * None of these are written to or read from the stock table by StockDatabase.
     */
    public String   unitPrice,
                     costPrice,
                     sellPrice,
                     discount,
                     tax,
                     notes,
                     total,
                     remarks,
                     memo,
                     balance;



    public StockItem()  {
        //empty constructor
    }



    /**
     * Leaves godown null, so when StockDatabase saves such an item it stores it under the default
     * godown from preferences.
     */
    public StockItem(String modelName, String modelQuantity, String inToday, String outToday, String date) {
        this.modelName=modelName;
        this.modelQuantity=modelQuantity;
        this.inToday=inToday;
        this.outToday=outToday;
        this.date=date;
    }


    public String getTax() {
        return tax;
    }
    public String getDate() {
        return date;
    }

    /**
     * A null godown is treated by StockDatabase as its default godown whenever the item is
     * written.
     */
    public String getGodown() {
        return godown;
    }

    public String getTotal() {
        return total;
    }

    public int getModelId() {
        return modelId;
    }

    public String getInToday() {
        return inToday;
    }

    public String getModelName() {
        return modelName;
    }



    public String getOutToday() {
        return outToday;
    }

    public String getNotes() { return notes; }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getModelQuantity() {
        return modelQuantity;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBalance() {
        return balance;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGodown(String godown) {
        this.godown = godown;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setInToday(String inToday) {
        this.inToday=inToday;
    }

    public void setModelName(String modelName) {
        this.modelName=modelName;
    }

    public void setOutToday(String outToday) {
        this.outToday=outToday;
    }

    public void setModelQuantity(String modelQuantity) {
        this.modelQuantity=modelQuantity;
    }


    /**
     * Fills the pricing fields only; date, godown and the daily in and out counts stay null, and
     * modelId stays 0.
     */
    public StockItem(String modelName, String modelQuantity, String unitPrice, String costPrice, String sellPrice, String discount, String tax,String total,String balance,String notes) {
        this.modelName=modelName;
        this.modelQuantity=modelQuantity;
        this.unitPrice=unitPrice;
        this.costPrice=costPrice;
        this.sellPrice=sellPrice;
        this.discount=discount;
        this.tax=tax;
        this.total=total;
        this.balance=balance;
        this.notes=notes;

    }


}
