package app.sales.ui;

/**
 * Running totals of a bill after one added item: amount before tax, tax, and the final total.
 */
public class ItemTotals {
    public double amount;
    public double tax;
    public double total;

    public ItemTotals(double amount, double tax, double total) {
        this.amount = amount;
        this.tax = tax;
        this.total = total;
    }
}
