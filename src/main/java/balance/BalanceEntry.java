package balance;

/**
 * One BALANCE_TABLE row: a party's balance on one date in one shop. Values other than the id are
 * kept as text.
 */
public class BalanceEntry {

    /**
     * PARTY_ID of the row; 0 for an entry not read from the table.
     */
    public int id;

    /**
     * balance is the stored CLOSING_BALANCE. openingBalance is not read or written by BalanceDao:
     * screens set it in memory, and where it is set they show it in place of balance.
     */
    public String partyName,
                  balance,
                  openingBalance,
                  date,
                  shopName;

    public BalanceEntry() {
        //empty constructor
    }

    public BalanceEntry(String balance, String date, int id, String partyName) {
        this.balance = balance;
        this.date = date;
        this.id = id;
        this.partyName = partyName;
    }
}
