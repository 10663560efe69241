package app.billing;

/**
 * One Bill_Table row: one item line together with its bill's details. Values are kept as the text
 * stored in the table.
 */
public class Bill {

    public int id;

    public String billNumber,
                  customerName,
                  customerAddress,
                  customerNumber,
                  itemName,
                  quantity,
                  itemDescription,
                  itemSalesRate,
                  itemTaxRate,
                  discount,
                  finalAmount,
                  date,
                  otherDetails,
                  shopName;
}
